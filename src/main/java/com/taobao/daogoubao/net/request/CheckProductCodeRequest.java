/*
 * Looks up the product code of one item by its id with a synchronous Mtop call. On API success it
 * converts the body to the response type and stores the code in a new result marked successful. On
 * failure it returns null, so callers must test for null instead of reading isSuccess.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoDetailGetCodeByIdRequest;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoDetailGetCodeByIdResponse;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoDetailGetCodeByIdResponseData;
import com.taobao.daogoubao.net.result.CheckProductCodeResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class CheckProductCodeRequest extends BaseRequest {
	public static CheckProductCodeResult checkProductCode(String itemId) {
		CheckProductCodeResult checkProductCodeResult = null;
		ComTaobaoDetailGetCodeByIdRequest comTaobaoDetailGetCodeByIdRequest = new ComTaobaoDetailGetCodeByIdRequest();
		// itemId is sent as given, with no check for null or empty values.
		comTaobaoDetailGetCodeByIdRequest.setItemId(itemId);
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(comTaobaoDetailGetCodeByIdRequest, "700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			ComTaobaoDetailGetCodeByIdResponse responseToOutputDO = (ComTaobaoDetailGetCodeByIdResponse) MtopConvert
					.mtopResponseToOutputDO(response,
							ComTaobaoDetailGetCodeByIdResponse.class);
			ComTaobaoDetailGetCodeByIdResponseData data = responseToOutputDO
					.getData();
			checkProductCodeResult = new CheckProductCodeResult();
			checkProductCodeResult.setProductuCode(data.getProductCode());
			checkProductCodeResult.setSuccess(true);

		}
		return checkProductCodeResult;
	}
}
