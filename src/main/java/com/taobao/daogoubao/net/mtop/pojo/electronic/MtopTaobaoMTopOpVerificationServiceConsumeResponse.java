/*
 * Response wrapper for the consume call, extending BaseOutDo. Its data field holds the consume
 * payload object and remains null until setData assigns it.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMTopOpVerificationServiceConsumeResponse extends BaseOutDo {
	private MtopTaobaoMTopOpVerificationServiceConsumeResponseData data;

	public MtopTaobaoMTopOpVerificationServiceConsumeResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMTopOpVerificationServiceConsumeResponseData data) {
		this.data = data;
	}

}
