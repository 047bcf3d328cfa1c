/*
 * Request object for mtop.taobao.mTopOpVerificationService.reverse, version 1.0, with both flags
 * starting true. It carries an operator id, a reverseNum count and an order id through plain
 * getters and setters.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.taobao.mTopOpVerificationService.reverse
 */
public class MtopTaobaoMTopOpVerificationServiceReverseRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.taobao.mTopOpVerificationService.reverse";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	/**
	 * operatorId and orderId are longs defaulting to 0. Note that operatorId is a long here but a
	 * String in the consume request.
	 */
	private long operatorId = 0;
	/**
	 * Defaults to 0, and the setter accepts any int, so a request whose count is never set holds a
	 * reverse count of 0.
	 */
	private int reverseNum = 0;
	private long orderId = 0;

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

	public long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}

	public int getReverseNum() {
		return reverseNum;
	}

	public void setReverseNum(int reverseNum) {
		this.reverseNum = reverseNum;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

}
