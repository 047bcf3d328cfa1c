/*
 * Data part of the password-login reply. Besides the session values it shares with the auto-login
 * reply (sid, cookies, ecode, userId, logintime), it carries a token, a TOP session and a time
 * value, and a check-code id and URL.
 */
package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysLoginResponseData implements IMTOPDataObject {

	private String checkCodeId;
	private String checkCodeUrl;
	private String cookies;
	private String ecode;
	private long logintime;
	private String sid;
	/**
	 * time and logintime are two separate long fields; nothing here relates one to the other.
	 */
	private long time;
	private String token;
	/**
	 * topSession is a separate value from sid; both are kept as given.
	 */
	private String topSession;
	private String userId;

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}

	public String getCheckCodeUrl() {
		return checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}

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

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTopSession() {
		return topSession;
	}

	public void setTopSession(String topSession) {
		this.topSession = topSession;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
