/*
 * Groups an item's id with its tiered preferential prices and promotion text: time tip, purchase
 * limit, discount and total pickup count. All of these are held as strings exactly as supplied,
 * with no parsing or validation.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolyCostBean implements Serializable {

	private String itemId; // 商品id
	/**
	 * Starts empty so it can be iterated before a setter runs. The setter stores the caller's list
	 * itself rather than a copy, so later changes to that list show up here.
	 */
	private List<PreferentialPriceBean> preferentialPriceBeanList = new ArrayList<PreferentialPriceBean>();

	private String timeTip;

	private String limitNum;

	private String discount;
	
	private String soldCount; //拿货总量

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

	public String getTimeTip() {
		return timeTip;
	}

	public void setTimeTip(String timeTip) {
		this.timeTip = timeTip;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public List<PreferentialPriceBean> getPreferentialPriceBeanList() {
		return preferentialPriceBeanList;
	}

	public void setPreferentialPriceBeanList(List<PreferentialPriceBean> preferentialPriceBeanList) {
		this.preferentialPriceBeanList = preferentialPriceBeanList;
	}

	public String getSoldCount() {
		return soldCount;
	}

	public void setSoldCount(String soldCount) {
		this.soldCount = soldCount;
	}

}
