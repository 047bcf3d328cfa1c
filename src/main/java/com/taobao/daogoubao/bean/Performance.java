/*
 * Holds one period's sales statistics for best-selling products: deal amount and counts, scan,
 * follow, favourite and buyer figures. A type code says which period the numbers cover.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * 爆款统计对象.
 */

public class Performance implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5419195151510241576L;

	double dealAmount; // 交易金额
	int dealNumber; // 交易笔数
	int dealItemNumber; // 交易商品件数
	int scanClient; // 扫码人数
	int weitaoFollows; // 微淘关注
	int itemCollections; // 商品收藏
	int dealClient; // 交易人数
	/**
	 * Takes one of the TYPE_ constants below, from 1 for a day up to 5 for a year. The setter does
	 * no range check, so any other int is stored as given.
	 */
	int type;

	public static final int TYPE_DAY = 1; // 日数据
	public static final int TYPE_WEEK = 2; // 周数据
	public static final int TYPE_MONTH = 3; // 月数据
	public static final int TYPE_QUARTER = 4; // 季度数据
	public static final int TYPE_YEAR = 5; // 年度数据

	public double getDealAmount() {
		return dealAmount;
	}

	public void setDealAmount(double dealAmount) {
		this.dealAmount = dealAmount;
	}

	public int getDealNumber() {
		return dealNumber;
	}

	public void setDealNumber(int dealNumber) {
		this.dealNumber = dealNumber;
	}

	public int getDealItemNumber() {
		return dealItemNumber;
	}

	public void setDealItemNumber(int dealItemNumber) {
		this.dealItemNumber = dealItemNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDateStamp() {
		return "";
	}

	public int getScanClient() {
		return scanClient;
	}

	public void setScanClient(int scanClient) {
		this.scanClient = scanClient;
	}

	public int getWeitaoFollows() {
		return weitaoFollows;
	}

	public void setWeitaoFollows(int weitaoFollows) {
		this.weitaoFollows = weitaoFollows;
	}

	public int getItemCollections() {
		return itemCollections;
	}

	public void setItemCollections(int itemCollections) {
		this.itemCollections = itemCollections;
	}

	public int getDealClient() {
		return dealClient;
	}

	public void setDealClient(int dealClient) {
		this.dealClient = dealClient;
	}
}
