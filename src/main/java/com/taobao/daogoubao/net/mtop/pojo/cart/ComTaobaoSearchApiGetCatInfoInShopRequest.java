/*
 * Holds the inputs for one call to com.taobao.search.api.getCatInfoInShop as a plain mutable bean.
 * It has three id fields plus the endpoint name, version and two flags, and each field is read and
 * written only through its getter and setter. Both flags default to false here. Each id starts at
 * 0 until a caller sets it.
 */
package com.taobao.daogoubao.net.mtop.pojo.cart;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoSearchApiGetCatInfoInShopRequest implements
        IMTOPDataObject {

    /**
     * Not final, so setAPI_NAME can point this instance at a different endpoint name; the name
     * together with VERSION identifies the call.
     */
    private String API_NAME = "com.taobao.search.api.getCatInfoInShop";
    private String VERSION = "1.0";
    /**
     * False by default here, while the cart-list, confirm-order and eticket requests start this
     * flag and NEED_SESSION at true.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    /** the id of the shop. */
    private long shopId = 0l;
    /** the id of the seller. */
    private long sellerId = 0l;
    /** the id of the cat. */
    private long catId = 0l;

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

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }
    
    
}
