/*
 * Wraps the sendgoods reply: it inherits the base mtop output fields and adds a typed data field
 * that is null until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDaogoubaoStepSendgoodsResponse extends BaseOutDo {
	private MtopDaogoubaoStepSendgoodsResponseData data;
	public MtopDaogoubaoStepSendgoodsResponseData getData() {
		return data;
	}
	public void setData(MtopDaogoubaoStepSendgoodsResponseData data) {
		this.data = data;
	}


}
