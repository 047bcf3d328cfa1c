/*
 * Pairs the SDK's base output object with a typed data payload for the precreate order reply,
 * through getData and setData.
 */
package com.taobao.daogoubao.net.mtop.pojo.precreateorder;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopO2oCrmPrecreateorderResponse extends BaseOutDo {
	private MtopO2oCrmPrecreateorderResponseData data;

	public MtopO2oCrmPrecreateorderResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopO2oCrmPrecreateorderResponseData data) {
		this.data = data;
	}
}
