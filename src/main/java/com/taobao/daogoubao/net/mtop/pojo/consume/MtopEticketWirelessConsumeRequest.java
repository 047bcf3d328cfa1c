/*
 * Describes one mtop.eticket.wirelessConsume call: an eticket token and a device track string,
 * plus the endpoint name, version and two flags that both start true. The class is a bare bean, so
 * each field keeps its default until its setter runs, and both strings start as null. It has the
 * same field layout as the verify, beforeconsume and beforeconsume step requests and differs from
 * them only in API_NAME.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopEticketWirelessConsumeRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.eticket.wirelessConsume";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /** 设备的track信息 */
    private String track = null;
    /**
     * Null by default; nothing in this class rejects an empty or missing token.
     */
    private String eticketToken = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_name) {
        this.API_NAME = API_name;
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

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getEticketToken() {
        return eticketToken;
    }

    public void setEticketToken(String eticketToken) {
        this.eticketToken = eticketToken;
    }

}
