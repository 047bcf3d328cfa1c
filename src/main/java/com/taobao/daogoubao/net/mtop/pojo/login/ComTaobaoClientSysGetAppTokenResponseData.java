/*
 * Holds the token and public key from the app-token reply; both are plain strings with setters and
 * stay null until filled.
 */
package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysGetAppTokenResponseData implements IMTOPDataObject {

	private String pubKey;
	private String token;

	public String getPubKey() {
		return pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
