/*
 * Wraps the completeOrder reply: it inherits the base mtop output fields and adds a data field
 * that stays null until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDaogoubaoStepCompleteOrderResponse extends BaseOutDo {
	private MtopDaogoubaoStepCompleteOrderResponseData data;
	public MtopDaogoubaoStepCompleteOrderResponseData getData() {
		return data;
	}
	public void setData(MtopDaogoubaoStepCompleteOrderResponseData data) {
		this.data = data;
	}


}
