/*
 * Holds an item's SKU data: a list of SkuPropBean, the raw-typed ppathIdMap, and zeroSkuPriceMap
 * from string keys to string values. Each setter stores the caller's collection itself in place of
 * the empty default.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuBean implements Serializable{
	
	private List<SkuPropBean> skuPropList = new ArrayList<SkuPropBean>();

	private Map ppathIdMap = new HashMap();

	private Map<String, String>  zeroSkuPriceMap = new HashMap<String, String>();

	public List<SkuPropBean> getSkuPropList() {
		return skuPropList;
	}

	public void setSkuPropList(List<SkuPropBean> skuPropList) {
		this.skuPropList = skuPropList;
	}

	public Map getPpathIdMap() {
		return ppathIdMap;
	}

	public void setPpathIdMap(Map ppathIdMap) {
		this.ppathIdMap = ppathIdMap;
	}

	public Map<String, String> getZeroSkuPriceMap() {
		return zeroSkuPriceMap;
	}

	public void setZeroSkuPriceMap(Map<String, String> zeroSkuPriceMap) {
		this.zeroSkuPriceMap = zeroSkuPriceMap;
	}


}
