/*
 * Serializable, read-only pair of a county's division code and name, with no setters.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * getDivisionChild返回的区县
 */
public class CountyBean implements Serializable {

	private String divisionCode;
	private String divisionName;

	public String getDivisionCode() {
		return divisionCode;
	}

	public String getDivisionName() {
		return divisionName;
	}
}
