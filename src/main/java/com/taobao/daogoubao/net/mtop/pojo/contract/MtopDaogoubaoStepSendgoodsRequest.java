/*
 * Holds the parameters for the mtop.daogoubao.step.sendgoods API, version 1.0, with the same four
 * upper-case API fields as the other request beans. Callers set the order and buyer ids through
 * setters before the request is sent.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepSendgoodsRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.daogoubao.step.sendgoods";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Both ids start at 0, so a getter returns 0 for any id that was never set.
	 */
	private long bizOrderId = 0L;
	private long buyerId = 0L;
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
	public long getBizOrderId() {
		return bizOrderId;
	}
	public void setBizOrderId(long bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	public long getBuyerId() {
		return buyerId;
	}
	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}


}
