// Stand-in for the IM channel SDK's account: its id, sign-in parameters and issued token.
package com.alibaba.mobileim.channel;

public class EgoAccount {

	private final LoginParam loginParam = new LoginParam();
	private String id;
	private String token;

	public LoginParam getLoginParam() {
		return loginParam;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	void setToken(String token) {
		this.token = token;
	}
}
