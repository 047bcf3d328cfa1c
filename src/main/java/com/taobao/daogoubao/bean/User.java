/*
 * Plain bean with one field per stored value; it does no encryption itself, so password must be
 * set already encrypted.
 */
package com.taobao.daogoubao.bean;

/**
 * 记住的密码(xUtils数据库实体)，username为主键，password为AES密文
 */
public class User {

	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
