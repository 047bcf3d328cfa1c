/*
 * Serializable holder for detail data: info, SKU, default, delivery and cost beans, a buy-support
 * flag, a return string and two String-keyed maps. All are written and read through getters and
 * setters, with no parsing of its own.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.ItemDefaultBean;
import com.taobao.daogoubao.bean.ItemInfoBean;
import com.taobao.daogoubao.bean.PolyCostBean;
import com.taobao.daogoubao.bean.SkuBean;
import com.taobao.daogoubao.net.param.DeliveryBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommodityDetailResult implements Serializable {

	/**
	 * Bean fields start null and stay null until their setters run.
	 */
	private ItemInfoBean itemInfoBean;

	private SkuBean skuBean;

	/**
	 * False until setSucces is called; nothing here derives it from ret.
	 */
	private boolean isSucces;

	private ItemDefaultBean itemDefaultBean;

	private DeliveryBean deliveryBean;

	/**
	 * False by default; only setBuySupport changes it.
	 */
	private boolean buySupport;

	private String ret;

	private PolyCostBean polyCostBean;

	/**
	 * Starts as an empty map, so callers can add entries without a null check; setSkuModelMap
	 * swaps in a different map instead.
	 */
	private Map<String, Object> skuModelMap = new HashMap<String, Object>();

	/**
	 * Also starts empty; setPointInfoMap replaces the reference rather than merging entries.
	 */
	private Map<String, Object> pointInfoMap = new HashMap<String, Object>();

	public boolean isBuySupport() {
		return buySupport;
	}

	public void setBuySupport(boolean buySupport) {
		this.buySupport = buySupport;
	}

	public PolyCostBean getPolyCostBean() {
		return polyCostBean;
	}

	public void setPolyCostBean(PolyCostBean polyCostBean) {
		this.polyCostBean = polyCostBean;
	}

	public Map<String, Object> getPointInfoMap() {
		return pointInfoMap;
	}

	public void setPointInfoMap(Map<String, Object> pointInfoMap) {
		this.pointInfoMap = pointInfoMap;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public DeliveryBean getDeliveryBean() {
		return deliveryBean;
	}

	public void setDeliveryBean(DeliveryBean deliveryBean) {
		this.deliveryBean = deliveryBean;
	}

	public Map<String, Object> getSkuModelMap() {
		return skuModelMap;
	}

	public void setSkuModelMap(Map<String, Object> skuModelMap) {
		this.skuModelMap = skuModelMap;
	}

	public ItemInfoBean getItemInfoBean() {
		return itemInfoBean;
	}

	public void setItemInfoBean(ItemInfoBean itemInfoBean) {
		this.itemInfoBean = itemInfoBean;
	}

	public SkuBean getSkuBean() {
		return skuBean;
	}

	public void setSkuBean(SkuBean skuBean) {
		this.skuBean = skuBean;
	}

	public boolean isSucces() {
		return isSucces;
	}

	public void setSucces(boolean isSucces) {
		this.isSucces = isSucces;
	}

	public ItemDefaultBean getItemDefaultBean() {
		return itemDefaultBean;
	}

	public void setItemDefaultBean(ItemDefaultBean itemDefaultBean) {
		this.itemDefaultBean = itemDefaultBean;
	}

}
