/*
 * Holds the outcome of a ship call: a success flag, a return code, the current time text, and an
 * error code and message. Of these, only the success flag, the error code and the error message
 * can be read back.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 发货的结果
 */
public class ShipResult implements Serializable {
	/**
	 * 是否成功
	 */
	private boolean isSuccess;
	/**
	 * 错误code
	 */
	private String retCode;
	/**
	 * 当前时间
	 */
	private String gmtCurrentTime;
	private String errorCode;
	private String errorMessage;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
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

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
