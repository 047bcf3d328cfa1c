/*
 * Plain mutable holder for one set of item fields: a numeric item id, a SKU id, a quantity,
 * several string identifiers and two boolean flags. Each field is reached only through its own
 * getter and setter, with no validation or derived values.
 */
package com.taobao.daogoubao.bean;

public class AddCartBean {
	private long itemNumId;
	private String skuId;
	/**
	 * No range check is made, so zero and negative counts are stored as given, and an unset
	 * instance reports 0.
	 */
	private int quantity;
	private String divisionId;
	private String serviceId;
	private String campaignId;
	private String piggybacking;
	/**
	 * Both boolean fields start false until a setter changes them, and nothing in this class reads
	 * them.
	 */
	private boolean delIfDuplicate;
	private boolean notNeedCheckItem;
	/**
	 * String fields start null rather than empty, and getters return whatever was last set,
	 * including null.
	 */
	private String exParams;
	private String attributes;
	
	
	public long getItemNumId() {
		return itemNumId;
	}

	public void setItemNumId(long itemNumId) {
		this.itemNumId = itemNumId;
	}
	
	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getDivisionId() {
		return divisionId;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getPiggybacking() {
		return piggybacking;
	}

	public void setPiggybacking(String piggybacking) {
		this.piggybacking = piggybacking;
	}

	public boolean isDelIfDuplicate() {
		return delIfDuplicate;
	}

	public void setDelIfDuplicate(boolean delIfDuplicate) {
		this.delIfDuplicate = delIfDuplicate;
	}



	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

	public boolean isNotNeedCheckItem() {
		return notNeedCheckItem;
	}

	public void setNotNeedCheckItem(boolean notNeedCheckItem) {
		this.notNeedCheckItem = notNeedCheckItem;
	}

	public String getExParams() {
		return exParams;
	}

	public void setExParams(String exParams) {
		this.exParams = exParams;
	}

	
	
	
}
