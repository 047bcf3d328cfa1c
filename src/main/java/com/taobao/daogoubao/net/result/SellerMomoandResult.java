/*
 * Serializable holder for a seller operation's result code, sub result code, success flag,
 * retCode, two order id values and a count. It has no parsing of its own, so values arrive only
 * through the setters.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

public class SellerMomoandResult implements Serializable {
	
	/**
	 * Both code strings start as null, the long fields start at 0 and isSuccess starts false until
	 * set.
	 */
	private String subResultCode = null;
	public String getSubResultCode() {
		return subResultCode;
	}

	public void setSubResultCode(String subResultCode) {
		this.subResultCode = subResultCode;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public long getFailedBizOrderIds() {
		return failedBizOrderIds;
	}

	public void setFailedBizOrderIds(long failedBizOrderIds) {
		this.failedBizOrderIds = failedBizOrderIds;
	}

	public long getSucceedBizOrderIds() {
		return succeedBizOrderIds;
	}

	public void setSucceedBizOrderIds(long succeedBizOrderIds) {
		this.succeedBizOrderIds = succeedBizOrderIds;
	}

	private String resultCode = null;
	/**
	 * Each of these fields holds one long value, not a collection.
	 */
	private long failedBizOrderIds;
	private long succeedBizOrderIds;
	
	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	private long count;
	
	private String retCode;
	/**
	 * 是否成功
	 */
	private boolean isSuccess;

	public String getRetCode() {
		return retCode;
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
