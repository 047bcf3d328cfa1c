/*
 * Request for com.taobao.client.sys.checkcode with the literal version "*", needing neither ecode
 * nor session. It has no business fields, so an instance carries only the API name, version and
 * two flags, all of which can be changed per instance.
 */
package com.taobao.daogoubao.net.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class CheckCodeRequest implements IMTOPDataObject {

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

    private String API_NAME = "com.taobao.client.sys.checkcode";
    private String VERSION = "*";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
}
