/*
 * Holds the request for mtop.daogoubao.step.modify.price, version 1.0: a price together with the
 * order id and sub-pay-order id it applies to. The endpoint name, version and ecode and session
 * switches sit beside these parameters, each with a plain getter and setter, and nothing is
 * validated.
 */
package com.taobao.daogoubao.net.mtop.pojo.updatePrice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepModifyPriceRequest implements IMTOPDataObject {
	/**
	 * The endpoint identity defaults to this call and both switches start true; the setters allow
	 * overriding them per object.
	 */
	private String API_NAME = "mtop.daogoubao.step.modify.price";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * The price is a long, not a decimal, and all three parameters start at 0, so an unset one
	 * stays 0.
	 */
	private long price = 0;
	private long bizOrderId = 0;
	private long subPayOrderId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * mtop.daogoubao.step.modify.price接口v1.0 用于setPrice参数
	 * @return
	 */
	public long getPrice() {
		return price;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	/**
	 * mtop.daogoubao.step.modify.price接口v1.0 用于setbizOrderId参数
	 * @return
	 */
	public long getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(long bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	/**
	 * mtop.daogoubao.step.modify.price接口v1.0 用于setsubPayOrderId参数
	 * @return
	 */
	public long getSubPayOrderId() {
		return subPayOrderId;
	}

	public void setSubPayOrderId(long subPayOrderId) {
		this.subPayOrderId = subPayOrderId;
	}

}
