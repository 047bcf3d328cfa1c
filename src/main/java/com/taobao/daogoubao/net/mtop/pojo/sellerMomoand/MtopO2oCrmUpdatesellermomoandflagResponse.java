/*
 * Response wrapper for the seller memo-and-flag update call; it extends BaseOutDo and narrows
 * getData to return the typed object held in its one field.
 */
package com.taobao.daogoubao.net.mtop.pojo.sellerMomoand;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopO2oCrmUpdatesellermomoandflagResponse extends BaseOutDo{
	private MtopO2oCrmUpdatesellermomoandflagResponseData data;

	@Override
	public MtopO2oCrmUpdatesellermomoandflagResponseData getData() {
		return data;
	}

	public void setData(MtopO2oCrmUpdatesellermomoandflagResponseData data) {
		this.data = data;
	}

}
