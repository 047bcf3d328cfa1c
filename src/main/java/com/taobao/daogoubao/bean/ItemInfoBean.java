/*
 * Serializable holder for the basic detail data of one item as shown on its detail page, including
 * its sale line and its picture URLs.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情中的商品基本信息(itemInfoModel)
 */
public class ItemInfoBean implements Serializable {

	private Long itemId;
	private String title;
	private Long favcount;
	private String itemUrl;
	/**
	 * Primitive, while setSku takes a Boolean, so passing null to setSku throws
	 * NullPointerException on unboxing.
	 */
	private boolean sku;
	private String location;
	private String saleLine; // online/offline/oo
	private Long categoryId;
	private String itemTypeName;
	private String itemTypeLogo;
	/**
	 * Starts as an empty list, so getPicList is non-null until setPicList replaces it, possibly
	 * with null. The getter returns the live list, so callers adding to it change this bean.
	 */
	private List<String> picList = new ArrayList<String>(); // 商品图片

	public boolean isSku() {
		return sku;
	}

	public void setSku(Boolean sku) {
		this.sku = sku;
	}

	public void setItemId(Long itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setFavcount(Long favcount) {
		this.favcount = favcount;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSaleLine() {
		return saleLine;
	}

	public void setSaleLine(String saleLine) {
		this.saleLine = saleLine;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setItemTypeName(String itemTypeName) {
		this.itemTypeName = itemTypeName;
	}

	public void setItemTypeLogo(String itemTypeLogo) {
		this.itemTypeLogo = itemTypeLogo;
	}

	public List<String> getPicList() {
		return picList;
	}

	public void setPicList(List<String> picList) {
		this.picList = picList;
	}
}
