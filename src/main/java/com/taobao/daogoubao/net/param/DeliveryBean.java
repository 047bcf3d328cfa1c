/*
 * Delivery part of item detail: whether sales are limited to a region, the URL for the city list,
 * and an area id; it is Serializable so it can be passed along with the detail.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

/**
 * 商品详情中的配送信息：可售区域及获取城市列表的地址
 */
public class DeliveryBean implements Serializable {

	private String areaApiUrl;
	private boolean saleRegionInfo; // 是否限定可售区域
	/**
	 * areaId is written through its setter only; no getter reads it back.
	 */
	private String areaId;

	public String getAreaApiUrl() {
		return areaApiUrl;
	}

	public void setAreaApiUrl(String areaApiUrl) {
		this.areaApiUrl = areaApiUrl;
	}

	public boolean isSaleRegionInfo() {
		return saleRegionInfo;
	}

	public void setSaleRegionInfo(boolean saleRegionInfo) {
		this.saleRegionInfo = saleRegionInfo;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
