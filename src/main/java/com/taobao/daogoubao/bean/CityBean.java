/*
 * Plain holder for one entry in the province, city and county picker: its id, display name and
 * whether the list shows it as selected.
 */
package com.taobao.daogoubao.bean;

/**
 * 配送区域选择中的省/市/区县
 */
public class CityBean {

	private String areaId;
	private String areaName;
	private boolean select; // 列表中是否选中

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
