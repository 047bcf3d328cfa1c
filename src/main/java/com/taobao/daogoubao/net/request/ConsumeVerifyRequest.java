/*
 * Asks the server whether the ticket identified by the token in ConsumeVerifyParam can be
 * consumed, using a blocking Mtop call. It follows the same steps as ConsumeRequest and differs
 * only in the request and result types.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessConsumeVerifyRequest;
import com.taobao.daogoubao.net.param.ConsumeVerifyParam;
import com.taobao.daogoubao.net.result.ConsumeVerifyResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p>
 * 校验是否可以核销
 * 
 */
public class ConsumeVerifyRequest extends BaseRequest {

	public static ConsumeVerifyResult request(ConsumeVerifyParam param) {
		MtopEticketWirelessConsumeVerifyRequest apiRequest = new MtopEticketWirelessConsumeVerifyRequest();

		apiRequest.setEticketToken(param.getEticketToken());

		Mtop mtop = Mtop.instance(CommonApplication.context);

		MtopResponse response = mtop.build(apiRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		// As in ConsumeRequest, the result wraps the response in both outcomes, and the only thing
		// set here is the success flag.
		ConsumeVerifyResult apiResult = new ConsumeVerifyResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
		}
		return apiResult;
	}

}
