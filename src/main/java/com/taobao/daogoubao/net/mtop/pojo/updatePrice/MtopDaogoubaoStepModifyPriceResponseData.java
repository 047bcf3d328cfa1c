/*
 * Typed payload of the step price-modify response, holding the server's current time and an error
 * code as strings with plain getters and setters.
 */
package com.taobao.daogoubao.net.mtop.pojo.updatePrice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepModifyPriceResponseData implements
		IMTOPDataObject {
	/**
	 * Both fields stay null until set, and the time is kept as text rather than parsed.
	 */
	private String gmtCurrentTime;
	private String errorCode;

	/**
	 * 获取后台返回时间
	 */
	public String getGmtCurrentTime() {
		return gmtCurrentTime;
	}

	public void setGmtCurrentTime(String gmtCurrentTime) {
		this.gmtCurrentTime = gmtCurrentTime;
	}

	/**
	 * 获取后台返回错误信息代码
	 */
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
