/*
 * Describes one call to the mtop.taobao.MTopOpChangePriceRuleService.getLastPrice API at version
 * 1.0, flagged as needing neither an ecode nor a session. Alongside those four call settings it
 * carries a price and a seller id. Every value is an instance field with a getter and setter, so
 * changing one request object leaves all others untouched.
 */
package com.taobao.daogoubao.net.mtop.pojo.getLastPrice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceRequest implements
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

    /**
     * These are non-final instance defaults, so setAPI_NAME or setVERSION redirects only this
     * object and never the class as a whole.
     */
    private String API_NAME = "mtop.taobao.MTopOpChangePriceRuleService.getLastPrice";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    /**
     * Both start at 0, so a request built without setPrice or setSellerId reads back 0 from the
     * getters, the same value a caller could set on purpose.
     */
    private long price = 0;
    private long sellerId = 0;

}
