/*
 * Carries the parameters of a paged query on mtop.taobao.mTopOpCheckStandService.queryBagList as a
 * mutable bean with one getter and one setter per field. Paging comes from pageNo and pageSize,
 * and a time window comes from startTimestamp and endTimestamp. The remaining fields are filter
 * and mode switches, and each starts false or null. Both the ecode and session flags default to
 * true. Nothing checks ranges, so pageNo, pageSize and the timestamps keep whatever long a caller
 * sets, including 0 or negatives.
 */
package com.taobao.daogoubao.net.mtop.pojo.cart;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeQueryBagListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.mTopOpCheckStandService.queryBagList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * This switch and the other boolean switches below start false, so a request left untouched
     * carries false for each of them.
     */
    private boolean filterCItem = false;
    /**
     * Null until set; cat and cartType are free-form strings that no code in this class validates.
     */
    private String cat = null;
    private boolean supportAsync = false;
    /** 购物车列表数据的页号 */
    private long pageNo = 0l;
    private String cartType = null;
    /** 是否请求更多数据 */
    private boolean next = false;
    /**
     * Stored as a raw long with no unit and no ordering check against endTimestamp; both start at
     * 0.
     */
    private long startTimestamp = 0l;
    private boolean notNeedCheckItem = false;
    /** 购物车列表中每页显示的数据条数 */
    private long pageSize = 0l;
    private boolean mixed = false;
    private boolean forceUpdate = false;
    private long endTimestamp = 0l;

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

    public boolean isFilterCItem() {
        return filterCItem;
    }

    public void setFilterCItem(boolean filterCItem) {
        this.filterCItem = filterCItem;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public boolean isSupportAsync() {
        return supportAsync;
    }

    public void setSupportAsync(boolean supportAsync) {
        this.supportAsync = supportAsync;
    }

    public long getPageNo() {
        return pageNo;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
    }

    public String getCartType() {
        return cartType;
    }

    public void setCartType(String cartType) {
        this.cartType = cartType;
    }

    public boolean isNext() {
        return next;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public boolean isNotNeedCheckItem() {
        return notNeedCheckItem;
    }

    public void setNotNeedCheckItem(boolean notNeedCheckItem) {
        this.notNeedCheckItem = notNeedCheckItem;
    }

    public long getPageSize() {
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isMixed() {
        return mixed;
    }

    public void setMixed(boolean mixed) {
        this.mixed = mixed;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }
}
