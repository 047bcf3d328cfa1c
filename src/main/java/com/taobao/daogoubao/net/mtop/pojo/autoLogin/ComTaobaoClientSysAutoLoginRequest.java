/*
 * Describes the auto-login call for the Mtop SDK: the API name, version v3, and ecode, session and
 * cookie flags that are all off by default. The token, topToken and umid fields start as null and
 * must be set through their setters before the request is sent. Every field is plain mutable state
 * with a matching getter and setter, and nothing checks or derives values.
 */
package com.taobao.daogoubao.net.mtop.pojo.autoLogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysAutoLoginRequest implements IMTOPDataObject{
    /* 接口名称 */
    private String API_NAME = "com.taobao.client.sys.autoLogin";
    /* 版本号 */
    private String VERSION = "v3";
    /* 是否需要ecode */
    private boolean NEED_ECODE = false;
    /* 是否需要session */
    private boolean NEED_SESSION = false;
    /**
     * Off by default, matching the ecode and session flags, so the request starts with all three
     * off.
     */
    private boolean needCookie = false;
    
    /**
     * Null until setToken is called. The class itself never fills it.
     */
    private String token = null;
    /* topToken */
    private String topToken = null;
    private String umid = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public boolean isNeedCookie() {
		return needCookie;
	}

	public void setNeedCookie(boolean needCookie) {
		this.needCookie = needCookie;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getTopToken() {
		return topToken;
	}

	public void setTopToken(String topToken) {
		this.topToken = topToken;
	}

	public String getUmid() {
		return umid;
	}

	public void setUmid(String umid) {
		this.umid = umid;
	}
	
}
