/*
 * Wraps the getContractInfor reply: it inherits the base mtop output fields and adds a typed data
 * field that stays null until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.contract;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoContractInformationServiceGetContractInforResponse extends BaseOutDo {
	private MtopTaobaoContractInformationServiceGetContractInforResponseData data;
	public MtopTaobaoContractInformationServiceGetContractInforResponseData getData() {
		return data;
	}
	public void setData(MtopTaobaoContractInformationServiceGetContractInforResponseData data) {
		this.data = data;
	}


}
