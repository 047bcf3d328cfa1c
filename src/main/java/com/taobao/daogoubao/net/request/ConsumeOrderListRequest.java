/*
 * Fetches one page of a customer's orders for the signed-in seller. Filters from
 * ConsumeOrderListParam are copied onto a query request and sent through Mtop as a blocking call.
 * The raw response is wrapped in a ClassifiedOrderListResult, which parses the data JSON only when
 * the API call succeeded.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.order.MtopOrderQueryOrderListRequest;
import com.taobao.daogoubao.net.param.ConsumeOrderListParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p>
 * 获得顾客订单列表的Api.
 * <p>
 * 使用Mtop同步(阻塞)调用.
 * 
 */
public class ConsumeOrderListRequest extends BaseRequest {

	public static ClassifiedOrderListResult request(ConsumeOrderListParam apiParam) {
		MtopOrderQueryOrderListRequest apiRequest = new MtopOrderQueryOrderListRequest();

		// The seller id comes from global login state rather than from apiParam, so the list is
		// always scoped to the current user.
		apiRequest.setSellerId(Long.valueOf(GlobalVar.userId)); // 卖家ID

		apiRequest.setStatusId(apiParam.getStatusId());
		apiRequest.setPageSize(apiParam.getPageSize());
		apiRequest.setPage(apiParam.getPage());
		apiRequest.setSoldListQuery(apiParam.isSoldListQuery());
		apiRequest.setAttribute(apiParam.getAttribute());
		apiRequest.setArchive(apiParam.isArchive());
		apiRequest.setStartCreateTime(apiParam.getStartCreateTime());
		// toString is called on getBizType directly, so the param must carry a non-null biz type.
		apiRequest.setBizType(apiParam.getBizType().toString());
		Mtop mtop = Mtop.instance(CommonApplication.context);

		MtopResponse response = mtop.build(apiRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		ClassifiedOrderListResult apiResult = new ClassifiedOrderListResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseDataForConsumeOrder(response.getDataJsonObject());
		}
		return apiResult;
	}

}
