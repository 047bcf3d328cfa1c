/*
 * Payload of the getDivisionChild response, holding the child divisions as a list of CountyBean.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import com.taobao.daogoubao.bean.CountyBean;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopDeliverGetDivisionChildResponseData implements IMTOPDataObject {
	
	/**
	 * Starts as an empty ArrayList, so getChildDivision gives an empty list rather than null until
	 * set. The setter replaces it with whatever is passed, null included.
	 */
	private List<CountyBean> childDivision = new ArrayList<CountyBean>();

	public List<CountyBean> getChildDivision() {
		return childDivision;
	}

	public void setChildDivision(List<CountyBean> childDivision) {
		this.childDivision = childDivision;
	}

}
