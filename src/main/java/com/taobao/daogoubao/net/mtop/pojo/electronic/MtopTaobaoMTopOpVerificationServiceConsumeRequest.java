/*
 * Request object for mtop.taobao.mTopOpVerificationService.consume, version 1.0, with NEED_ECODE
 * and NEED_SESSION both starting true. It carries an operator id, a code and a consumeNum count,
 * each with a plain getter and setter.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.taobao.mTopOpVerificationService.consume
 */
public class MtopTaobaoMTopOpVerificationServiceConsumeRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mTopOpVerificationService.consume";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * operatorId is a String here, while the reverse request of the same service stores it as a
	 * long. A value has to be converted when moving between the two.
	 */
	private String operatorId = null;
	private String code = null;
	/**
	 * Defaults to 0 until setConsumeNum is called. The int setter takes any value with no range
	 * check.
	 */
	private int consumeNum = 0;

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

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getConsumeNum() {
		return consumeNum;
	}

	public void setConsumeNum(int consumeNum) {
		this.consumeNum = consumeNum;
	}

}
