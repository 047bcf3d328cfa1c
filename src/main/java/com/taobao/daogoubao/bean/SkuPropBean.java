/*
 * Serializable sku property, such as a colour, with its id, name and list of PropBean values.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个sku属性(如颜色)及其所有取值
 */
public class SkuPropBean implements Serializable {

	private Long propId;
	private String propName;
	/**
	 * Starts empty, so getPropList is non-null until setPropList replaces it, possibly with null.
	 * The getter returns the live list, so callers adding to it change this bean.
	 */
	private List<PropBean> propList = new ArrayList<PropBean>();

	public Long getPropId() {
		return propId;
	}

	public void setPropId(Long propId) {
		this.propId = propId;
	}

	public String getPropName() {
		return propName;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public List<PropBean> getPropList() {
		return propList;
	}

	public void setPropList(List<PropBean> propList) {
		this.propList = propList;
	}
}
