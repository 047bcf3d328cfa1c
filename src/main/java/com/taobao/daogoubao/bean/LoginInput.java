/*
 * Immutable bundle of what the login form submits, fixed by the single constructor.
 */
package com.taobao.daogoubao.bean;

/**
 * 登录表单的输入
 */
public class LoginInput {

	private String username;
	private String password;
	private String checkCode;
	private String checkCodeId;
	private String token;

	/**
	 * Values are stored as given with no checks, so any of them may be null.
	 */
	public LoginInput(String username, String password, String checkCode, String checkCodeId, String token) {
		this.username = username;
		this.password = password;
		this.checkCode = checkCode;
		this.checkCodeId = checkCodeId;
		this.token = token;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public String getToken() {
		return token;
	}
}
