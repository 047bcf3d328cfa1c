/*
 * Builds a request to mtop.eticket.wirelessQueryCodes keyed by a sub-order id and an app key, with
 * both the ecode and session flags true by default. Unlike the other eticket requests, it takes no
 * token or track string.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopEticketWirelessQueryCodesRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.eticket.wirelessQueryCodes";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /** 子单号 */
    private long orderId = 0L;
    /**
     * Null by default and stored unchanged by its setter.
     */
    private String appKey = null;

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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

}
