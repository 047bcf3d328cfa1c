package com.taobao.daogoubao.net.mtop.pojo.precreateorder;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.o2o.crm.precreateorder version 1.0, sent with both a session and an ecode.
 * cartInfo is "itemId:skuId:quantity" joined by commas. totalFee is the changed total in cents; it
 * stays 0 when the price was not changed.
 */
public class MtopO2oCrmPrecreateorderRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.o2o.crm.precreateorder";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;

	private String cartInfo = null;
	private String deliveryType = null;
	private Long guideId = null;
	private String guideName = null;
	private long shopId = 0;
	private String shopName = null;
	private long totalFee = 0;

	public void setCartInfo(String cartInfo) {
		this.cartInfo = cartInfo;
	}

	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}

	public void setGuideId(Long guideId) {
		this.guideId = guideId;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setTotalFee(long totalFee) {
		this.totalFee = totalFee;
	}
}
