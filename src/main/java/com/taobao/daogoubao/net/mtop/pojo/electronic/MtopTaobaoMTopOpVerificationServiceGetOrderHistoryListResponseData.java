/*
 * Wraps the list returned for an order's consumption history; GetConsumeHistoryRequest checks this
 * list for null before copying it out.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import com.taobao.daogoubao.bean.ConsumeHistory;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.taobao.mTopOpVerificationService.getOrderHistoryList 返回的数据：消费记录，最新的在前
 */
public class MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData implements IMTOPDataObject {
	private List<ConsumeHistory> data;

	public List<ConsumeHistory> getData() {
		return data;
	}
}
