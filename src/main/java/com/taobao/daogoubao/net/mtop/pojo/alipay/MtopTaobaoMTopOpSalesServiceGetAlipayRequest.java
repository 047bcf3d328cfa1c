/*
 * Describes a call to the getAlipay sales service for the Mtop SDK: the API name, version 1.0, and
 * flags that require ecode and a session. It carries no business parameters.
 */
package com.taobao.daogoubao.net.mtop.pojo.alipay;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMTopOpSalesServiceGetAlipayRequest implements
		IMTOPDataObject {

	/**
	 * These defaults hold unless a setter replaces them before the request is built.
	 */
	private String API_NAME = "mtop.taobao.mTopOpSalesService.getAlipay";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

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

}
