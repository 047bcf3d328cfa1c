/*
 * Serializable row of the order list: who bought from whom, when, its status text and total price,
 * how it is delivered, and the ordered item's title, sku text, picture and quantity.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * 我的订单列表中的一条订单
 */
public class Order implements Serializable {
	/**
	 * Fields are package-private, so code in this package can set them directly as well as through
	 * the setters.
	 */
	long orderId;
	String buyerNick;
	String sellerNick;
	String createTime;// 订单创建时间
	String orderStatus;// 订单状态描述
	/**
	 * Held as a double, so arithmetic on prices can carry binary rounding error.
	 */
	double price;// 宝贝总价
	int type;// 0:到店自提 1:快递配送
	String itemTitle;
	String skuInfo;
	String picUrl;
	int quantity;// 购买数量

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getBuyerNick() {
		return buyerNick;
	}

	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}

	/**
	 * sellerNick has a setter but no getter in this class.
	 */
	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(String itemTitle) {
		this.itemTitle = itemTitle;
	}

	public String getSkuInfo() {
		return skuInfo;
	}

	public void setSkuInfo(String skuInfo) {
		this.skuInfo = skuInfo;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
