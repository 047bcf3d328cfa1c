/*
 * Request object for mtop.taobao.mTopOpVerificationService.getOrderHistoryList, version 1.0, which
 * fetches a user's transaction records. Both flags start true. Its parameters are a String id plus
 * four long values for paging, operator and order, each reached through a plain getter and setter.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.taobao.mTopOpVerificationService.getOrderHistoryList
 * 获取用户交易记录 
 */
public class MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListRequest implements IMTOPDataObject{
	private String API_NAME = "mtop.taobao.mTopOpVerificationService.getOrderHistoryList";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * id is the only String parameter and starts null. The four long fields below it start at 0.
	 */
	private String id = null;
	/**
	 * currPage and pageSize are separate raw values. Nothing here checks them against each other
	 * or against zero, so a request built without their setters holds page 0 with size 0.
	 */
	private long currPage = 0;
	private long operatorId = 0;
	private long	pageSize = 0;
	private long orderId = 0;
	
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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getCurrPage() {
		return currPage;
	}

	public void setCurrPage(long currPage) {
		this.currPage = currPage;
	}

	public long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	
}
