/*
 * Request object for com.taobao.mtop.deliver.getDivisionChild, version 2.0. It carries a single
 * divisionCode parameter next to the call name, version and two flag fields, all with plain
 * getters and setters.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetDivisionChildRequest implements IMTOPDataObject {
	private String API_NAME = "com.taobao.mtop.deliver.getDivisionChild";
	private String VERSION = "2.0";
	private boolean NEED_ECODE = false;
	/**
	 * Unlike the getCodeById request, this one starts with NEED_SESSION false. Both flags are only
	 * defaults, and the setters can change them.
	 */
	private boolean NEED_SESSION = false;

	private String divisionCode = null;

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

	public String getDivisionCode() {
		return divisionCode;
	}

	public void setDivisionCode(String divisionCode) {
		this.divisionCode = divisionCode;
	}

}
