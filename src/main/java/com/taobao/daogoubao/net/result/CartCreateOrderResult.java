/*
 * Carries the outcome of creating an order: a success flag, the qrcode string and three picture
 * URLs. Only success and qrcode can be read back; the picture fields have setters only.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 下单结果，qrcode为订单的支付地址
 */
public class CartCreateOrderResult implements Serializable {

	private boolean success;
	private String qrcode;
	private String picUrl;
	private String bigPicUrl;
	private String smallPicUrl;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}

	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
}
