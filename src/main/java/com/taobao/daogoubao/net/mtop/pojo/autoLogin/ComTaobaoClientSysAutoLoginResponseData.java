/*
 * Data part of the auto-login reply as an mtop data object: the new session values (sid, cookies,
 * ecode) plus the user's nick, id and login time.
 */
package com.taobao.daogoubao.net.mtop.pojo.autoLogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysAutoLoginResponseData implements IMTOPDataObject {

	/**
	 * cookies is one String here, whereas AutoLoginResult keeps cookies as an ArrayList of
	 * strings.
	 */
	private String cookies;
	private String ecode;
	private long logintime;
	private String nick;
	private String sid;
	/**
	 * userId is a String here, while the sales-info data holds userId as a long.
	 */
	private String userId;

	public String getCookies() {
		return cookies;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public long getLogintime() {
		return logintime;
	}

	public void setLogintime(long logintime) {
		this.logintime = logintime;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
