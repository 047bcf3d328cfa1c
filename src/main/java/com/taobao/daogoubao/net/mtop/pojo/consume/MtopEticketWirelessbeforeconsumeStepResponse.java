/*
 * Types the step variant of the beforeconsume reply by narrowing BaseOutDo's getData to its own
 * data bean, which stays null until setData is called.
 */
package com.taobao.daogoubao.net.mtop.pojo.consume;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopEticketWirelessbeforeconsumeStepResponse extends BaseOutDo {

	private MtopEticketWirelessbeforeconsumeStepResponseData data;

	@Override
	public MtopEticketWirelessbeforeconsumeStepResponseData getData() {
		return data;
	}

	public void setData(MtopEticketWirelessbeforeconsumeStepResponseData data) {
		this.data = data;
	}
}
