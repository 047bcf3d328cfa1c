/*
 * Fetches one page of the cart list with a synchronous Mtop call and hands the JSON data to
 * CartListResult to parse.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.cart.MtopTradeQueryBagListRequest;
import com.taobao.daogoubao.net.param.CartListParam;
import com.taobao.daogoubao.net.result.CartListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 获取购物车列表信息的请求
 */
public class CartListRequest extends BaseRequest {

	/**
	 * 获取购物车列表信息的请求
	 */
	public static CartListResult request(CartListParam apiParam) {
		MtopTradeQueryBagListRequest request = new MtopTradeQueryBagListRequest();
		request.setCartType(apiParam.getCartType());
		request.setCat(apiParam.getCat());
		request.setCartType(apiParam.getCartType());
		request.setEndTimestamp(apiParam.getEndTimestamp());
		request.setFilterCItem(false);
		// The page size is fixed at 50 whatever the param holds; only the page number, cart type,
		// category and end timestamp come from the caller.
		request.setPageSize(50L);
		request.setForceUpdate(false);
		request.setSupportAsync(false);
		request.setMixed(true);
		request.setPageNo(apiParam.getPageNo());
		request.setNotNeedCheckItem(false);
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();

		// Never null; parseData runs only on API success, so after a failed call nothing is
		// parsed.
		CartListResult apiResult = new CartListResult(response);

		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}

		return apiResult;
	}
}
