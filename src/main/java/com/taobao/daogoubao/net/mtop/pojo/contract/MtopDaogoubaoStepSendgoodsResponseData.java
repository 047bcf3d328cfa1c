/*
 * Carries the sendgoods reply payload: the server time, an error message and an error code, all
 * kept as Strings.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepSendgoodsResponseData implements IMTOPDataObject {
	private String gmtCurrentTime;
	/**
	 * Unlike the completeOrder payload, this payload also has an error message besides the code.
	 */
	private String errorMessage;
	private String errorCode;
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getGmtCurrentTime() {
		return gmtCurrentTime;
	}
	public void setGmtCurrentTime(String gmtCurrentTime) {
		this.gmtCurrentTime = gmtCurrentTime;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}


}
