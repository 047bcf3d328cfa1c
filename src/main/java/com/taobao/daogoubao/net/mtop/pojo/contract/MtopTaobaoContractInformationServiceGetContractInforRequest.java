/*
 * Holds the parameters for the mtop.taobao.contractInformationService.getContractInfor API,
 * version 1.0, using a seller id and an order id. Callers fill both through setters before the
 * request is sent. The API name, version and two flags can be overridden in the same way.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoContractInformationServiceGetContractInforRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.contractInformationService.getContractInfor";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Both ids are primitive longs that start at 0, so a getter returns 0 for any id that was
	 * never set.
	 */
	private long sellerId = 0L;/*卖家id*/
	private long orderId = 0L;/*订单id*/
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
	public long getSellerId() {
		return sellerId;
	}
	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
	public long getOrderId() {
		return orderId;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}


}
