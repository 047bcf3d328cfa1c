/*
 * Serializable holder for contract-related values: an e-ticket code and order id, a status, a
 * contract JSON string, a URL string, a store id and a price-modification list string. Unlike most
 * parameter types here it does not extend BaseParam, and it only stores and returns values.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class ContractParam implements Serializable {
	
	/**
	 * These explicit defaults match Java's own; eticketOrderId and modifyPriceList rely on the
	 * implicit 0 and null.
	 */
	private String eticketCode = null;
	private long status = 0;
	/**
	 * contractJson and modifyPriceList are kept as raw strings, and no JSON parsing happens in
	 * this class.
	 */
	private String contractJson = null;
	private String urlStr = null;
	private long storeId = 0;
	private long eticketOrderId;
	private String modifyPriceList;


	public String getModifyPriceList() {
		return modifyPriceList;
	}

	public void setModifyPriceList(String modifyPriceList) {
		this.modifyPriceList = modifyPriceList;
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

}
