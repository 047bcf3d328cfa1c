/*
 * Pairs the SDK's base output object with a typed data payload for the order search by buyer nick
 * and user id, read and written through getData and setData.
 */
package com.taobao.daogoubao.net.mtop.pojo.orderSearch;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponse extends BaseOutDo {
	private MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponseData data;

	public MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopTaobaoOrderSearchServiceForBuyerNickAndUserIdResponseData data) {
		this.data = data;
	}
}
