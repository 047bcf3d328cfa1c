/*
 * Holds the single order id for the mtop.daogoubao.steppay.getOrderDetail API, version 1.0. The
 * API name, version and two flags start as true and can be overridden through their setters.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoSteppayGetOrderDetailRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.daogoubao.steppay.getOrderDetail";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * The id is a primitive long that defaults to 0, so an order id that was never set is read
	 * back as 0.
	 */
	private long orderId = 0L;/**订单号*/
	public String getAPI_NAME() {
		return API_NAME;
	}
	public void setAPI_NAME(String aPI_NAME) {
		this.API_NAME = aPI_NAME;
	}
	public String getVERSION() {
		return VERSION;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}


}
