/*
 * Loads the category list of the current shop, taking the seller and shop ids from GlobalVar
 * rather than from a parameter, so both must be set before this runs.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.cart.ComTaobaoSearchApiGetCatInfoInShopRequest;
import com.taobao.daogoubao.net.result.CatalogListResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class CatalogListRequest extends BaseRequest {
	public static CatalogListResult request() {
		ComTaobaoSearchApiGetCatInfoInShopRequest request = new ComTaobaoSearchApiGetCatInfoInShopRequest();
		request.setCatId(0L);
		request.setSellerId(GlobalVar.mainUserId);
		request.setShopId(GlobalVar.storeId);
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		// Returned even when the call fails; the data is parsed only on API success.
		CatalogListResult apiResult = new CatalogListResult(response);

		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}

		return apiResult;
	}
}
