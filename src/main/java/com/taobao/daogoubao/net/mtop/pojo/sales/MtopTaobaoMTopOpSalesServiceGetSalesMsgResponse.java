/*
 * Pairs the SDK's base output object with a typed data payload for the sales message reply,
 * through getData and setData.
 */
package com.taobao.daogoubao.net.mtop.pojo.sales;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoMTopOpSalesServiceGetSalesMsgResponse extends BaseOutDo {
	private MtopTaobaoMTopOpSalesServiceGetSalesMsgResponseData data;

	public MtopTaobaoMTopOpSalesServiceGetSalesMsgResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopTaobaoMTopOpSalesServiceGetSalesMsgResponseData data) {
		this.data = data;
	}
}
