/*
 * Request object for mtop.taobao.mTopOpCheckStandService.addBag, version 1.0, with NEED_ECODE and
 * NEED_SESSION both starting true. Besides those four call fields it carries eleven parameters for
 * the call: ids for campaign, service, division, sku and item, a quantity, three free-form strings
 * and two boolean switches. Each field has a plain getter and setter. Nothing here validates the
 * values or ties them to each other, so keeping them consistent is up to the caller.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTradeAddBagRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mTopOpCheckStandService.addBag";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * Each String parameter starts null and stays null unless its setter is called.
	 */
	private String campaignId = null;
	private String exParams = null;
	private String piggybacking = null;
	private String serviceId = null;
	private String divisionId = null;
	private boolean notNeedCheckItem = false;
	private String skuId = null;
	/**
	 * itemNumId is a numeric long while skuId is a String. An item id that is never set stays 0.
	 */
	private long itemNumId = 0;
	/**
	 * Both boolean switches, notNeedCheckItem and delIfDuplicate, default to false and stay false
	 * unless set.
	 */
	private boolean delIfDuplicate = false;
	/**
	 * Defaults to 0, and the setter accepts any long, including zero or a negative value. For
	 * example, a request built without calling setQuantity still holds 0.
	 */
	private long quantity = 0;
	private String attributes = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getExParams() {
		return exParams;
	}

	public void setExParams(String exParams) {
		this.exParams = exParams;
	}

	public String getPiggybacking() {
		return piggybacking;
	}

	public void setPiggybacking(String piggybacking) {
		this.piggybacking = piggybacking;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getDivisionId() {
		return divisionId;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public boolean isNotNeedCheckItem() {
		return notNeedCheckItem;
	}

	public void setNotNeedCheckItem(boolean notNeedCheckItem) {
		this.notNeedCheckItem = notNeedCheckItem;
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public long getItemNumId() {
		return itemNumId;
	}

	public void setItemNumId(long itemNumId) {
		this.itemNumId = itemNumId;
	}

	public boolean isDelIfDuplicate() {
		return delIfDuplicate;
	}

	public void setDelIfDuplicate(boolean delIfDuplicate) {
		this.delIfDuplicate = delIfDuplicate;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public String getAttributes() {
		return attributes;
	}

	public void setAttributes(String attributes) {
		this.attributes = attributes;
	}

}
