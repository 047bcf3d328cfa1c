/*
 * Serializable holder for a return code, a success flag and a list of CountyBean entries. The list
 * starts empty and the code starts null; each changes only through its setter.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.CountyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommodityCountyResult implements Serializable{
	
	private String retCode;
	
	private boolean isSucces;
	
	/** 商品区县 */
	private List<CountyBean> areaList = new ArrayList<CountyBean>();

	public boolean isSucces() {
		return isSucces;
	}

	public void setSucces(boolean isSucces) {
		this.isSucces = isSucces;
	}

	public List<CountyBean> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<CountyBean> areaList) {
		this.areaList = areaList;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	

}
