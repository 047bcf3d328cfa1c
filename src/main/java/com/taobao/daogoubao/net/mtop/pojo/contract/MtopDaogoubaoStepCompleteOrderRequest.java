/*
 * Holds the parameters for a call to the mtop.daogoubao.step.completeOrder API, version 1.0, as a
 * mutable bean that the mtop SDK accepts through IMTOPDataObject. Callers fill the order, store
 * and contract values through setters before the request is sent. The four upper-case fields hold
 * the API name, the version and two flags that both start as true. Their setters let a caller send
 * the same object to another name or version.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepCompleteOrderRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.daogoubao.step.completeOrder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * Numeric fields start at 0 and string fields at null, so a getter returns 0 or null for any
	 * value that was never set.
	 */
	private long eticketOrderId = 0L;
	private String eticketCode = null;
	/**
	 * status is a plain long with no range check, so any value a caller sets is kept as it is.
	 */
	private long status = 0L;
	/**
	 * contractJson and modifyPriceList are plain Strings, so any JSON or list content must already
	 * be encoded by the caller.
	 */
	private String contractJson = null;
	private String urlStr = null;
	private long storeId = 0L;
	private String appKey = null;
	private String modifyPriceList;



	public String getModifyPriceList() {
		return modifyPriceList;
	}

	public void setModifyPriceList(String modifyPriceList) {
		this.modifyPriceList = modifyPriceList;
	}

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		this.API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}

	public long getEticketOrderId() {
		return eticketOrderId;
	}

	public void setEticketOrderId(long eticketOrderId) {
		this.eticketOrderId = eticketOrderId;
	}

	public String getEticketCode() {
		return eticketCode;
	}

	public void setEticketCode(String eticketCode) {
		this.eticketCode = eticketCode;
	}

	public long getStatus() {
		return status;
	}

	public void setStatus(long status) {
		this.status = status;
	}

	public String getContractJson() {
		return contractJson;
	}

	public void setContractJson(String contractJson) {
		this.contractJson = contractJson;
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String urlStr) {
		this.urlStr = urlStr;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}



}
