/*
 * Each constant holds one string per environment (dev, prod and test), read through the IEnvEnum
 * getters; the choice of environment is made outside this enum.
 */
package com.taobao.daogoubao.etc;

/**
 * 随环境变化的常量。{server}由CommonUtil.getEnvValue换成config.properties中server的值
 */
public enum ApiEnvEnum implements IEnvEnum {

	APPKEY("YOUR_APPKEY", "YOUR_APPKEY", "YOUR_APPKEY"),
	APP_SECRET("YOUR_APP_SECRET", "YOUR_APP_SECRET", "YOUR_APP_SECRET"),
	TOP_CHECKCODE("{server}/checkcode"),
	/**
	 * Format templates: the %s slots are filled in order, itemId then storeId here, and itemId,
	 * areaId, addressId in the area variant below.
	 */
	COMMODITY_DETALI("{server}/detail/get?itemId=%s&storeId=%s"),
	COMMODITY_DETALI_AREA("{server}/detail/get?itemId=%s&areaId=%s&addressId=%s"),
	QRCODE_PREFIX_URL("{server}/item/"),
	URL_ORDER_DETAIL("{server}/h5/order.htm?orderId="),
	URL_MY_PERFORMANCE("{server}/h5/performance.htm"),
	URL_VIP_CARD("{server}/h5/vipcard.htm?sellerId="),
	URL_BIND_ALIPAY("{server}/h5/bindalipay.htm"),
	URL_UPGRADE("{server}/h5/upgrade.htm");

	private final String devValue;
	private final String prodValue;
	private final String testValue;

	/**
	 * The same string serves all three environments; every constant from TOP_CHECKCODE to
	 * URL_UPGRADE uses this constructor.
	 */
	private ApiEnvEnum(String value) {
		this(value, value, value);
	}

	private ApiEnvEnum(String devValue, String prodValue, String testValue) {
		this.devValue = devValue;
		this.prodValue = prodValue;
		this.testValue = testValue;
	}

	@Override
	public String devValue() {
		return devValue;
	}

	@Override
	public String prodValue() {
		return prodValue;
	}

	@Override
	public String testValue() {
		return testValue;
	}
}
