/*
 * Request object for the com.taobao.detail.getCodeById call, version 1.0. It holds the call name,
 * the version and two flags as ordinary fields next to its one parameter, itemId. Every field has
 * a plain getter and setter.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoDetailGetCodeByIdRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.detail.getCodeById";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	/**
	 * Starts null and nothing here checks it, so the caller has to call setItemId to give the
	 * request an item.
	 */
	private String itemId = null;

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

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

}
