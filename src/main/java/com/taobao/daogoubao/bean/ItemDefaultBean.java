/*
 * Holds item-level defaults: tiered preferential prices, total stock, total sales and reward
 * points, with the points kept as text.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemDefaultBean implements Serializable {

	/**
	 * Starts as an empty list, so callers can iterate without a null check unless a setter stores
	 * null.
	 */
	List<PreferentialPriceBean> preferentialPriceList = new ArrayList<PreferentialPriceBean>();

	private int quantity; // 商品总库存数量

	private long totalSoldQuantity; // 总销量

	private String points; // 返积分数

	public List<PreferentialPriceBean> getPreferentialPriceList() {
		return preferentialPriceList;
	}

	public void setPreferentialPriceList(List<PreferentialPriceBean> preferentialPriceList) {
		this.preferentialPriceList = preferentialPriceList;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public long getTotalSoldQuantity() {
		return totalSoldQuantity;
	}

	public void setTotalSoldQuantity(long totalSoldQuantity) {
		this.totalSoldQuantity = totalSoldQuantity;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

}
