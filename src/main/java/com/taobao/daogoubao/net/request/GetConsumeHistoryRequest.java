/*
 * Fetches one page of an order's e-ticket consumption records with a blocking mtop call and copies
 * the list into a ConsumeHistoryListResult. The operator id comes from the logged-in guide in
 * GlobalVar, so it must run after login and, being blocking, off the Android main thread.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListRequest;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponse;
import com.taobao.daogoubao.net.mtop.pojo.electronic.MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData;
import com.taobao.daogoubao.net.result.ConsumeHistoryListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 电子凭证的消费记录
 */
public class GetConsumeHistoryRequest extends BaseRequest {

	/**
	 * 分页获取一个订单的消费记录
	 * 
	 * @param orderId
	 *            订单id
	 * @param currPage
	 *            页码，从1开始
	 * @param pageSize
	 *            每页条数
	 */
	public static ConsumeHistoryListResult getConsumeHistoryList(Long orderId, Long currPage, Long pageSize) {
		ConsumeHistoryListResult result = new ConsumeHistoryListResult();
		MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListRequest request = new MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListRequest();
		request.setOrderId(orderId);
		request.setCurrPage(currPage);
		request.setPageSize(pageSize);
		// The operator is always the current guide taken from GlobalVar.userId, not a value passed
		// by the caller.
		request.setOperatorId(Long.valueOf(GlobalVar.userId));
		// syncRequest blocks the calling thread until the reply arrives.
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		// On API failure the fresh result is returned without setSuccess(true) ever being called.
		if (response.isApiSuccess()) {
			MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponse mResponse = (MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponse.class);
			MtopTaobaoMTopOpVerificationServiceGetOrderHistoryListResponseData data = mResponse.getData();
			result.setSuccess(true);
			// A successful call with no data or no list still counts as success; the history list
			// is then left at the result's own default.
			if (data != null && data.getData() != null) {
				result.setConsumeHistories(data.getData());
			}
		}
		return result;
	}
}
