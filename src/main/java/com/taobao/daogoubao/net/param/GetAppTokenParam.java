/*
 * Adds the username to the session and app fields inherited from BaseParam.
 */
package com.taobao.daogoubao.net.param;

public class GetAppTokenParam extends BaseParam {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
