/*
 * App-side outcome of an auto-login: the session values (sid, ecode, userId, login time), the
 * cookies as a list, the username and a success flag. Unlike the reply data, cookies is an
 * ArrayList and there is no nick field.
 */
package com.taobao.daogoubao.net.result;

import java.util.ArrayList;

public class AutoLoginResult {

	private String sid;
	private long logintime;
	private String username;
	private String ecode;
	private String userId;
	/**
	 * cookies is an ArrayList and is null until set.
	 */
	private ArrayList<String> cookies;
	/**
	 * success starts false, so a result never marked successful reads as a failed login.
	 */
	private boolean success;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public long getLogintime() {
		return logintime;
	}

	public void setLogintime(long logintime) {
		this.logintime = logintime;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<String> getCookies() {
		return cookies;
	}

	public void setCookies(ArrayList<String> cookies) {
		this.cookies = cookies;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
