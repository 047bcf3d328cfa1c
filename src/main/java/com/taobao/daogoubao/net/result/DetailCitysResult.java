/*
 * Holds a success flag and a map from each province to its list of cities. The map starts as an
 * empty HashMap, so CityBean keys match through their equals and hashCode.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.CityBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品可配送的省份及其城市
 */
public class DetailCitysResult {

	private boolean success;
	/** 省份 -> 城市列表 */
	private Map<CityBean, List<CityBean>> allCityBean = new HashMap<CityBean, List<CityBean>>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Map<CityBean, List<CityBean>> getAllCityBean() {
		return allCityBean;
	}

	public void setAllCityBean(Map<CityBean, List<CityBean>> allCityBean) {
		this.allCityBean = allCityBean;
	}
}
