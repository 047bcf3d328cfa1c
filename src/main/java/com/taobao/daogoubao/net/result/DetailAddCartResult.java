/*
 * Holds whether adding an item to the cart from the detail page succeeded, and the return code the
 * API gave.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 详情页加入购物车的结果，retCode为接口返回码
 */
public class DetailAddCartResult implements Serializable {

	private boolean success;
	private String retCode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
}
