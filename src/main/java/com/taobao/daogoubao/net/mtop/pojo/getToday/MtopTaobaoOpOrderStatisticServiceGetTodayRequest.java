/*
 * Request for mtop.taobao.OpOrderStatisticService.getToday at version 1.0, flagged as needing both
 * an ecode and a session. Beside those settings it holds two numeric filters, logisticsType and
 * status, each with a plain getter and setter.
 */
package com.taobao.daogoubao.net.mtop.pojo.getToday;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOpOrderStatisticServiceGetTodayRequest implements
        IMTOPDataObject {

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

    private String API_NAME = "mtop.taobao.OpOrderStatisticService.getToday";
    private String VERSION = "1.0";
    /**
     * Both flags default to true here, unlike the getLastPrice request, where both default to
     * false.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Both filters start at 0. No numbers are defined for them here, so callers must pass values
     * the service itself accepts.
     */
    private long logisticsType = 0;
    private long status = 0;

    public long getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(long logisticsType) {
        this.logisticsType = logisticsType;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

}
