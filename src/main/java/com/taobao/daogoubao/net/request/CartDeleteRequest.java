/*
 * Removes one cart entry with a synchronous Mtop call that sends the cart id, the group id as text
 * and the related cart ids, then reports the outcome.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.item.MtopTradeDeleteBagRequest;
import com.taobao.daogoubao.net.param.CartDeleteParam;
import com.taobao.daogoubao.net.result.CartDeleteResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 删除购物车内某个商品的请求
 */
public class CartDeleteRequest extends BaseRequest {

	/**
	 * 删除购物车内某个商品
	 */
	public static CartDeleteResult request(CartDeleteParam apiParam) {
		// 构造请求数据
		MtopTradeDeleteBagRequest request = new MtopTradeDeleteBagRequest();
		request.setCartId(apiParam.getCartId());
		request.setGroupId(apiParam.getGroupId() + "");
		request.setRelatedCartIds(apiParam.getRelatedCartIds());
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();

		// 处理生成结果
		CartDeleteResult apiResult = new CartDeleteResult(response);

		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			// Tags the removed line with itemId and skuId joined by a colon; for example, 123 and
			// 456 give "123:456".
			apiResult.setItemFinalId(apiParam.getItemId() + ":"
					+ apiParam.getSkuId());
		}

		return apiResult;
	}
}
