/*
 * Immutable input for a login: all three values are fixed in the constructor and only read back,
 * so changing one means building a new instance.
 */
package com.taobao.daogoubao.bean;

/**
 * 旺信登录的输入：自动登录时用保存的token，否则用用户名和密码
 */
public class WxLoginInput {

	private boolean autoLogin;
	private String username;
	private String password;

	public WxLoginInput(boolean autoLogin, String username, String password) {
		this.autoLogin = autoLogin;
		this.username = username;
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
