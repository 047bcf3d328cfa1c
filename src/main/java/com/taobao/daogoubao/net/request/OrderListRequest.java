/*
 * Loads one page of the guide's orders with a blocking mtop call; paging and the search key come
 * from the OrderSearchParam, and OrderListResult parses the reply data JSON.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.order.MtopTaobaoOrderSearchServiceQueryRequest;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.OrderListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p>
 * 获得导购自己的订单列表(已付款/未付款).
 * <p>
 * 使用Mtop同步(阻塞)调用.
 */
public class OrderListRequest extends BaseRequest {

	public static OrderListResult request(OrderSearchParam orderSearchParam) {
		MtopTaobaoOrderSearchServiceQueryRequest apiRequest = new MtopTaobaoOrderSearchServiceQueryRequest();
		apiRequest.setPageNo(orderSearchParam.getPageNo());
		apiRequest.setPageSize(orderSearchParam.getPageSize());
		// The search key is built from the whole param, after the page number and size have
		// already been set.
		apiRequest.generatorSearchKeyForSeller(orderSearchParam);
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(apiRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		// The result is built from the raw response either way; parseData runs only on success.
		OrderListResult apiResult = new OrderListResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}
}
