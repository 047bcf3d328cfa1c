/*
 * Request for com.taobao.detail.getItemByCode at version 1.0, needing a session but no ecode. It
 * holds a seller id and an item code, both as Strings, unlike the getLastPrice request, which
 * keeps its seller id as a long.
 */
package com.taobao.daogoubao.net.mtop.pojo.item;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoDetailGetItemByCodeRequest implements IMTOPDataObject {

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

    private String API_NAME = "com.taobao.detail.getItemByCode";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    /**
     * Both identifiers start as null, so the getters return null for a request built without them.
     */
    private String sellerId = null;
    private String itemCode = null;

    public String getSellerId() {
        return this.sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }
}
