/*
 * Redeems an electronic ticket by sending the token from ConsumeParam in a blocking Mtop call,
 * then returns a ConsumeResult built from the raw response; success is set only when the API
 * reports success.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessConsumeRequest;
import com.taobao.daogoubao.net.param.ConsumeParam;
import com.taobao.daogoubao.net.result.ConsumeResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * <p>
 * 核销
 * 
 */
public class ConsumeRequest extends BaseRequest {

	public static ConsumeResult request(ConsumeParam param) {
		MtopEticketWirelessConsumeRequest apiRequest = new MtopEticketWirelessConsumeRequest();

		apiRequest.setEticketToken(param.getEticketToken());

		Mtop mtop = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtop.build(apiRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		// The result receives the response whatever the outcome, and only the success flag depends
		// on isApiSuccess.
		ConsumeResult apiResult = new ConsumeResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
		}
		return apiResult;
	}

}
