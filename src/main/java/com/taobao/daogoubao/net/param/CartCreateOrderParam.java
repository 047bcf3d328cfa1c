/*
 * Parameter object for creating an order from the cart. It carries the cart info, delivery type,
 * guide id and name, shop id and name, and two price strings, each with a plain getter and setter.
 */
package com.taobao.daogoubao.net.param;

public class CartCreateOrderParam extends BaseParam {

	/**
	 * These fields are package-private, so code in the same package can read or write them
	 * directly, bypassing the setters.
	 */
	String cartInfo;
	String deliverType;
	String guideId;
	String guideName;
	long shopId;
	String shopName;
	/**
	 * Both prices are held as strings exactly as given; nothing here parses or checks them as
	 * numbers.
	 */
	String mPrimePrice;
	String mChangePrice;
	
	
	
	public String getmPrimePrice() {
		return mPrimePrice;
	}

	/**
	 * Despite the parameter's name, this stores its argument into mPrimePrice.
	 */
	public void setmPrimePrice(String lPrimePrice) {
		this.mPrimePrice = lPrimePrice;
	}

	public String getmChangePrice() {
		return mChangePrice;
	}

	public void setmChangePrice(String mChangePrice) {
		this.mChangePrice = mChangePrice;
	}

	public String getCartInfo() {
		return cartInfo;
	}

	public void setCartInfo(String cartInfo) {
		this.cartInfo = cartInfo;
	}

	public String getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	public String getGuideId() {
		return guideId;
	}

	public void setGuideId(String guideId) {
		this.guideId = guideId;
	}

	public long getShopId() {
		return shopId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public String getGuideName() {
		return guideName;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

}
