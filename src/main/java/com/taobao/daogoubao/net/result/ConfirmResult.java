/*
 * Holds the outcome of confirming an installment order: a success flag, a return code, the current
 * time text, and an error code and message. Only the success flag has a getter; the other fields
 * can only be written.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 分期订单确认的结果
 */
public class ConfirmResult implements Serializable {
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

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
