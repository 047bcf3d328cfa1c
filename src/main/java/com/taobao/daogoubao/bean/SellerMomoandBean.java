/*
 * Mutable holder for a seller memo and flag between one buyer and one seller, with the related
 * order ids kept in one string.
 */
package com.taobao.daogoubao.bean;

/**
 * 卖家备注和旗帜
 */
public class SellerMomoandBean {
	private long buyerId;
	private long sellerId;
	private String memo;
	/**
	 * A primitive long, so it is 0 until set.
	 */
	private long flag;
	private String bizOrderIds;

	public long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public long getFlag() {
		return flag;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public String getBizOrderIds() {
		return bizOrderIds;
	}

	public void setBizOrderIds(String bizOrderIds) {
		this.bizOrderIds = bizOrderIds;
	}
}
