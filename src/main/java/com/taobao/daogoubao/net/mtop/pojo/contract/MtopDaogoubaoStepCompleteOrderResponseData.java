/*
 * Carries the completeOrder reply payload: the server time and the error code as Strings, and a
 * long result value held in the field named object.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDaogoubaoStepCompleteOrderResponseData implements IMTOPDataObject {
	private String gmtCurrentTime;
	private String errorCode;
	/**
	 * The result is a primitive long, so it reads as 0 when it was never set.
	 */
	private long object;
	
	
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
	public long getObject() {
		return object;
	}
	public void setObject(long object) {
		this.object = object;
	}


}
