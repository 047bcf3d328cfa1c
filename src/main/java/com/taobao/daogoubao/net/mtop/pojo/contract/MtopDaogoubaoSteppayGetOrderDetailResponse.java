/*
 * Wraps the getOrderDetail reply: it inherits the base mtop output fields and adds a data field
 * that stays null until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDaogoubaoSteppayGetOrderDetailResponse extends BaseOutDo {
	private MtopDaogoubaoSteppayGetOrderDetailResponseData data;
	public MtopDaogoubaoSteppayGetOrderDetailResponseData getData() {
		return data;
	}
	public void setData(MtopDaogoubaoSteppayGetOrderDetailResponseData data) {
		this.data = data;
	}


}
