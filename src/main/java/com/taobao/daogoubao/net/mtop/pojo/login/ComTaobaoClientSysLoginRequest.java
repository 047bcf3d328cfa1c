/*
 * Request for com.taobao.client.sys.login at version "v3", needing neither ecode nor session. It
 * gathers the login inputs: username and password, a check code and check code id, token,
 * topToken, umid, and two boolean switches for a cookie and an SSO token. Every string starts as
 * null and both switches start as false, so only the fields a caller sets carry values. Each field
 * has its own setter, and no setter fills or checks any other field.
 */
package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoClientSysLoginRequest implements IMTOPDataObject {

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        NEED_SESSION = nEED_SESSION;
    }

    private String API_NAME = "com.taobao.client.sys.login";
    private String VERSION = "v3";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * The getters report false for needCookie and needSSOToken unless a caller sets them to true.
     */
    private boolean needCookie = false;
    private String username = null;
    private boolean needSSOToken = false;
    private String checkCode = null;
    /**
     * token and topToken are separate fields with separate setters. No string field here is
     * checked, trimmed or cross-validated against another.
     */
    private String token = null;
    private String topToken = null;
    private String checkCodeId = null;
    private String umid = null;

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isNeedSSOToken() {
        return needSSOToken;
    }

    public void setNeedSSOToken(boolean needSSOToken) {
        this.needSSOToken = needSSOToken;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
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

    public String getCheckCodeId() {
        return checkCodeId;
    }

    public void setCheckCodeId(String checkCodeId) {
        this.checkCodeId = checkCodeId;
    }

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Although it is declared after its accessors, password is an ordinary instance field starting
     * as null. Java field order has no effect on getPassword or setPassword.
     */
    private String password = null;
}
