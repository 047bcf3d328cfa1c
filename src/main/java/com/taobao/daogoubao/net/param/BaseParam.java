/*
 * Shared fields for parameter classes: a session id, a ttid, and the app key and secret.
 * CartDeleteParam, GetAppTokenParam and QueryConsumeIdParam extend it; RefundParam and
 * ConfirmParam do not.
 */
package com.taobao.daogoubao.net.param;

/**
 * 接口参数的基类
 */
public class BaseParam {

	private String sid;
	private String ttid;
	private String appKey;
	private String appSecret;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getTtid() {
		return ttid;
	}

	public void setTtid(String ttid) {
		this.ttid = ttid;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
}
