/*
 * Response wrapper for the reverse call, extending BaseOutDo. Its data field holds the reverse
 * payload object and stays null until setData assigns it.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMTopOpVerificationServiceReverseResponse extends BaseOutDo {
	private MtopTaobaoMTopOpVerificationServiceReverseResponseData data;

	public MtopTaobaoMTopOpVerificationServiceReverseResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMTopOpVerificationServiceReverseResponseData data) {
		this.data = data;
	}

}
