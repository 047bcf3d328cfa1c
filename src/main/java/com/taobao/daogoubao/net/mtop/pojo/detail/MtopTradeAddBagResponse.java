/*
 * Response wrapper for the addBag call. Its data field holds an MtopTradeAddBagResponseData and is
 * null until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTradeAddBagResponse extends BaseOutDo {
	private MtopTradeAddBagResponseData data;

	public MtopTradeAddBagResponseData getData() {
		return data;
	}

	public void setData(MtopTradeAddBagResponseData data) {
		this.data = data;
	}
}
