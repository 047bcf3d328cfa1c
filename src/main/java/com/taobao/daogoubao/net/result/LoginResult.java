/*
 * Login result. Besides the inherited code and prompt, it keeps the return code, check-code id and
 * image URL, token, cookies, session ids, user id, user name and two times. It is Serializable, so
 * its stored form follows these fields.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 登录结果，登录成功后序列化保存(SpUser)
 */
public class LoginResult extends BaseResult implements Serializable {

	/**
	 * A fixed value of 1 lets earlier serialized logins be read back after compatible field
	 * changes. Removing or retyping a field can still break reading them.
	 */
	private static final long serialVersionUID = 1L;

	private String retCode;
	private String checkCodeId;
	private String checkCodeUrl;
	private String token;
	/**
	 * The cookie list starts empty and has no setter; callers add cookies to the list that
	 * getCookies returns.
	 */
	private ArrayList<String> cookies = new ArrayList<String>();
	private String ecode;
	private long logintime;
	private String sid;
	private long time;
	private String topSession;
	private String userId;
	private String username;

	/**
	 * Empty, so no login fields are parsed from JSON here; all of them arrive through setters.
	 */
	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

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

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public ArrayList<String> getCookies() {
		return cookies;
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

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
