/*
 * Read-only data of a pre-created order: a success flag, the qrcode value and three picture URLs.
 */
package com.taobao.daogoubao.net.mtop.pojo.precreateorder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of mtop.o2o.crm.precreateorder. qrcode is the order's payment URL.
 */
public class MtopO2oCrmPrecreateorderResponseData implements IMTOPDataObject {
	/**
	 * success is a business flag inside the data, separate from the API-level success of the mtop
	 * response.
	 */
	private boolean success;
	private String qrcode;
	private String picUrl;
	private String bigPicUrl;
	private String smallPicUrl;

	public boolean isSuccess() {
		return success;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getBigPicUrl() {
		return bigPicUrl;
	}

	public String getSmallPicUrl() {
		return smallPicUrl;
	}
}
