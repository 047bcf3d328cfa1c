/*
 * Request object for looking up orders by business order id and user id, with store and paging
 * filters. Like the other mtop request objects it carries its own API name, version and the ecode
 * and session flags next to its parameters, so one instance describes the whole call.
 */
package com.taobao.daogoubao.net.mtop.pojo.orderSearch;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdRequest implements IMTOPDataObject{
    /**
     * These four are per-instance fields with setters, so one object could be pointed at another
     * API or version; the defaults name forBizOrderIdAndUserId 1.0 with both ecode and session
     * required.
     */
    private String API_NAME = "mtop.taobao.orderSearchService.forBizOrderIdAndUserId" ;
    private String VERSION = "1.0" ;
    private boolean NEED_ECODE = true ;
    private boolean NEED_SESSION = true ;
    /**
     * All numeric filters are primitives starting at 0, so an unset filter still holds 0 and
     * cannot be told apart from a real 0.
     */
    private long pageNo = 0 ;
    private long userId = 0 ;
    private long pageSize = 0 ;
    private long orderId = 0 ;
    private long storeId = 0 ;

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
	
	public long getPageNo() {
		return this.pageNo;
	}
	
	public void setPageNo(long pageNo) {
		this.pageNo = pageNo;
	}
	
	public long getUserId() {
		return this.userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public long getPageSize() {
		return this.pageSize;
	}
	
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	
	public long getOrderId() {
		return this.orderId;
	}
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	
	public long getStoreId() {
		return this.storeId;
	}
	
	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}
	
}
