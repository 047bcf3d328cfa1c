/*
 * Fetches step-payment details for one order id through a blocking Mtop call, and lets
 * ContractSteppayResult parse the data JSON when the call succeeds.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoSteppayGetOrderDetailRequest;
import com.taobao.daogoubao.net.result.ContractSteppayResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

/**
 * 获取steppay信息的Api
 * 
 */
public class ContractSteppayRequest {
	public static ContractSteppayResult getContractSteppayOrder(long orderID) {
		ContractSteppayResult contractSteppayResult = new ContractSteppayResult();
		MtopDaogoubaoSteppayGetOrderDetailRequest orderDetailRequest = new MtopDaogoubaoSteppayGetOrderDetailRequest();
		orderDetailRequest.setOrderId(orderID);
		
		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(orderDetailRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		if (response.isApiSuccess()) {
			contractSteppayResult.setRetCode(response.getRetCode());
			contractSteppayResult.setSuccess(true);
			JSONObject jsonObject = response.getDataJsonObject();
			contractSteppayResult.parseData(jsonObject);
		}
		else {
			// On failure only the success flag is set, because the ret code is copied only in the
			// success branch above.
			contractSteppayResult.setSuccess(false);
		}
		return contractSteppayResult;

	}
}
