/*
 * Serializable pair holding one sku property value's id and its display name.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * sku属性的一个取值，valueId会作为按钮的id
 */
public class PropBean implements Serializable {

	private String valueId;
	private String name;

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
