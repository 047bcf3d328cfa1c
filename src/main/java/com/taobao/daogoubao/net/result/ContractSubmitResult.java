/*
 * Result of submitting a contract. object holds the new installment order id as a long, alongside
 * the current time text, the error and return codes, the raw ret strings and a success flag. Only
 * object and the success flag can be read back.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 提交合同的结果，object为新建的分期订单id
 */
public class ContractSubmitResult implements Serializable {
	private long object;
	/**
	 * 当前时间
	 */
	private String gmtCurrentTime;
	private String errorCode;
	private String[] ret;
	/**
	 * 错误code
	 */
	private String retCode;
	/**
	 * 是否成功
	 */
	private boolean isSuccess;

	public long getObject() {
		return object;
	}

	public void setObject(long object) {
		this.object = object;
	}


	public void setGmtCurrentTime(String gmtCurrentTime) {
		this.gmtCurrentTime = gmtCurrentTime;
	}


	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}


	public void setRet(String[] ret) {
		this.ret = ret;
	}


	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
