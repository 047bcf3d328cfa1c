/*
 * Pairs the SDK's base output object with a typed data payload for the order search by order id
 * and user id, read and written through getData and setData.
 */
package com.taobao.daogoubao.net.mtop.pojo.orderSearch;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponse extends BaseOutDo {
	private MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponseData data;

	public MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopTaobaoOrderSearchServiceForBizOrderIdAndUserIdResponseData data) {
		this.data = data;
	}
}
