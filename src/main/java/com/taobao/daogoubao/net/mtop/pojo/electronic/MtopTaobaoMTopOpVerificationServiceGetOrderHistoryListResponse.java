/*
 * Response wrapper for the getOrderHistoryList call, extending BaseOutDo. It exposes the order
 * history payload through data, which is null until setData is called.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponse extends BaseOutDo{
	private MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData data;

	public MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData data) {
		this.data = data;
	}
	
}
