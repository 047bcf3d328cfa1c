/*
 * Fetches one page of consume orders for the current store. It fills a ConsumeOrderListParam from
 * the arguments and GlobalVar and sends it through ConsumeOrderListRequest.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.ConsumeOrderListParam;
import com.taobao.daogoubao.net.request.ConsumeOrderListRequest;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;

import java.util.ArrayList;

public class ConsumeOrderListServie {
	public static ClassifiedOrderListResult getList(int page, int consumeStatus,
			int timeSpec) {
		ConsumeOrderListParam consumeOrderListParam = new ConsumeOrderListParam();
		consumeOrderListParam.init();
		// consumeStatus is written to both the status id field and the consume status field.
		consumeOrderListParam.setStatusId(consumeStatus);
		consumeOrderListParam.setSid(GlobalVar.sid);
		consumeOrderListParam.setConsumeStatus(consumeStatus);
		consumeOrderListParam.setTimeSpec(timeSpec);
		consumeOrderListParam.setPage(page);
		consumeOrderListParam.setArchive(false);
		consumeOrderListParam.setSoldListQuery(true);

		// The attribute filter wraps the store id in percent signs; for example, storeId 88 gives
		// o2oShopId,%88%.
		String attribute = "o2oShopId,%" + GlobalVar.storeId + "%";
		consumeOrderListParam.setAttribute(attribute);

		ArrayList<String> bizType = new ArrayList<String>();
		// The entry keeps its own double quotes, so the list holds "2400" with the quote
		// characters included.
		bizType.add("\"2400\"");
		consumeOrderListParam.setBizType(bizType);

		return ConsumeOrderListRequest.request(consumeOrderListParam);
	}
}
