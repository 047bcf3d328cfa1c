/*
 * Holds a success flag and the product code returned by a product code check, both set and read
 * through plain accessors.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 商品编码查询结果
 */
public class CheckProductCodeResult implements Serializable {

	private boolean success;
	/** 商品编码 */
	private String productuCode;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getProductuCode() {
		return productuCode;
	}

	public void setProductuCode(String productuCode) {
		this.productuCode = productuCode;
	}
}
