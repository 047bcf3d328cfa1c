/*
 * Confirms a step-payment order by copying the business order id and sub pay order id from a
 * ConfirmParam into an Mtop request, sending it as a blocking call and mapping the reply into a
 * ConfirmResult. On API success the typed response is converted, and its server time, error code
 * and error message are copied across; on failure only the success flag and ret code are set.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.confirm.MtopTaobaoStepConfirmOrderRequest;
import com.taobao.daogoubao.net.mtop.pojo.confirm.MtopTaobaoStepConfirmOrderResponse;
import com.taobao.daogoubao.net.mtop.pojo.confirm.MtopTaobaoStepConfirmOrderResponseData;
import com.taobao.daogoubao.net.param.ConfirmParam;
import com.taobao.daogoubao.net.result.ConfirmResult;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 订单确认
 * 
 */
public class ConfirmRequest implements Serializable {

	/**
	 * @param confirmParam
	 */

	public static ConfirmResult confirmOrder(ConfirmParam confirmParam) {
		MtopTaobaoStepConfirmOrderRequest mtopTaobaoStepConfirmOrderRequest = new MtopTaobaoStepConfirmOrderRequest();
		mtopTaobaoStepConfirmOrderRequest.setBizOrderId(confirmParam.getBizOrderId());
		mtopTaobaoStepConfirmOrderRequest.setSubPayOrderId(confirmParam.getSubPayOrderId());
		// Mtop.instance needs CommonApplication.context, so the application must have stored its
		// context before this method runs.
		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(mtopTaobaoStepConfirmOrderRequest,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		ConfirmResult confirmResult = new ConfirmResult();
		if (response.isApiSuccess()) {
			MtopTaobaoStepConfirmOrderResponse mtopResponse = (MtopTaobaoStepConfirmOrderResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopTaobaoStepConfirmOrderResponse.class);
			// A reply that passes at the API level can still carry an error code and message in
			// its data, and both are copied through for the caller to inspect.
			MtopTaobaoStepConfirmOrderResponseData responseData = mtopResponse.getData();
			confirmResult.setSuccess(true);
			confirmResult.setRetCode(response.getRetCode());
			confirmResult.setGmtCurrentTime(responseData.getGmtCurrentTime());
			confirmResult.setErrorCode(responseData.getErrorCode());
			confirmResult.setErrorMessage(responseData.getErrorMessage());
		} else {
			confirmResult.setRetCode(response.getRetCode());
			confirmResult.setSuccess(false);
		}
		return confirmResult;
	}

}
