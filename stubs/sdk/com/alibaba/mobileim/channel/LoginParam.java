// Stand-in for the IM channel SDK's sign-in parameters.
package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.constant.WXType;

public class LoginParam {

	private WXType.WXPwdType pwdType = WXType.WXPwdType.password;
	private String password;
	private String token;

	public WXType.WXPwdType getPwdType() {
		return pwdType;
	}

	public void setPwdType(WXType.WXPwdType pwdType) {
		this.pwdType = pwdType;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
