/*
 * Looks up an item of the current store by a scanned or typed code with a blocking mtop call; the
 * reply data JSON is parsed by IsItemExistResult.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.item.ComTaobaoDetailGetItemByCodeRequest;
import com.taobao.daogoubao.net.param.IsItemExistParam;
import com.taobao.daogoubao.net.result.IsItemExistResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 按扫到的条码或商家编码查询本店宝贝(getItemByCode)
 */
public class IsItemExistRequest extends BaseRequest {

	public static IsItemExistResult request(IsItemExistParam apiParam) {
		ComTaobaoDetailGetItemByCodeRequest request = new ComTaobaoDetailGetItemByCodeRequest();
		// The seller id is GlobalVar.mainUserId turned into a String, not the guide's own user id.
		request.setSellerId(String.valueOf(GlobalVar.mainUserId));
		request.setItemCode(apiParam.getItemCode());
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		// The result is given the raw response whether or not the call succeeded; parseData runs
		// only on success.
		IsItemExistResult apiResult = new IsItemExistResult(response);

		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}
		return apiResult;
	}
}
