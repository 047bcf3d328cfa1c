package com.taobao.daogoubao.net.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

//需要构造订单退款需要请求的参数实体类

public class MtopTaobaoMtopOpRefundServiceRefundRequest implements IMTOPDataObject {
	
	/**
	 * Defaults name the refund call. Setters can repoint the object, so keep API_NAME and VERSION
	 * in step.
	 */
	private String API_NAME = "mtop.taobao.mTopOpRefundService.refund";
	private String VERSION = "1.0";
	private boolean NEED_ECODE=true; 
	private boolean NEED_SESSION=true;
	
	/**
	 * These have no initializer: the three ids and refundFee start at 0 and bizOrderId at null.
	 * Nothing here checks that they were set before the request is sent.
	 */
	private long buyerId;
	private long refundFee;
	private long storeId;
	private String bizOrderId;
	
	
	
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
	 * @return the buyerId
	 */
	public long getBuyerId() {
		return buyerId;
	}
	/**
	 * @param buyerId the buyerId to set
	 */
	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}
	/**
	 * @return the refundFee
	 */
	public long getRefundFee() {
		return refundFee;
	}
	/**
	 * @param refundFee the refundFee to set
	 */
	public void setRefundFee(long refundFee) {
		this.refundFee = refundFee;
	}
	/**
	 * @return the storeId
	 */
	public long getStoreId() {
		return storeId;
	}
	/**
	 * @param storeId the storeId to set
	 */
	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}
	/**
	 * @return the bizOrderId
	 */
	public String getBizOrderId() {
		return bizOrderId;
	}
	/**
	 * @param bizOrderId the bizOrderId to set
	 */
	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}
	
	

}
