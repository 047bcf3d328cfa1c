/*
 * Request for mtop.trade.deleteBag at version 2.0, flagged as needing both an ecode and a session.
 * It names what to delete through a group id, a numeric cart id and a relatedCartIds string, each
 * set independently through its own setter.
 */
package com.taobao.daogoubao.net.mtop.pojo.item;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeDeleteBagRequest implements IMTOPDataObject {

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

    private String API_NAME = "mtop.trade.deleteBag";
    private String VERSION = "2.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * groupId and relatedCartIds start as null, while cartId starts at 0. The getter therefore
     * cannot tell an unset cart id from an explicit 0.
     */
    private String groupId = null;
    private long cartId = 0;
    /**
     * relatedCartIds is a single String, not a list. Any joining of several ids must happen before
     * setRelatedCartIds, and this class does not check the format.
     */
    private String relatedCartIds = null;

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getCartId() {
        return this.cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public String getRelatedCartIds() {
        return this.relatedCartIds;
    }

    public void setRelatedCartIds(String relatedCartIds) {
        this.relatedCartIds = relatedCartIds;
    }
}
