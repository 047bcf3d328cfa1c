/*
 * Carries the two values of a price-change rule query as plain long fields, both 0 until set.
 */
package com.taobao.daogoubao.bean;

/**
 * 查询改价规则的参数，prices单位为分
 */
public class UpdatePrice {

	private long sellerId;
	private long prices;

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public long getPrices() {
		return prices;
	}

	public void setPrices(long prices) {
		this.prices = prices;
	}
}
