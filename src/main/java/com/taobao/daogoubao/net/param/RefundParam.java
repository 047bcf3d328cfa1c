/*
 * Plain holder for a refund: buyer, order, fee and store; it does not extend BaseParam, so it
 * carries no session or app fields.
 */
package com.taobao.daogoubao.net.param;

/**
 * 退款的参数，refundFee 以分为单位
 */
public class RefundParam {
	private long buyerId;
	/**
	 * bizOrderId is a String here, while the buyer and store ids are longs.
	 */
	private String bizOrderId;
	private long refundFee;
	private long storeId;

	public long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}

	public String getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(String bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public long getRefundFee() {
		return refundFee;
	}

	public void setRefundFee(long refundFee) {
		this.refundFee = refundFee;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}
}
