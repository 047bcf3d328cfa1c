/*
 * Loads the signing data for one order of a given seller. The two ids go into an Mtop request sent
 * as a blocking call, and on success the data JSON is handed to ContractDetailResult.parseData.
 * The ret code is recorded in both outcomes so the caller can tell why a call failed.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopTaobaoContractInformationServiceGetContractInforRequest;
import com.taobao.daogoubao.net.result.ContractDetailResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

/**
 * 查询签约数据
 * 
 *
 */
public class ContractDetailRequest {
	/**
	 * Unlike most calls in this package, the seller id is passed in by the caller rather than read
	 * from GlobalVar.
	 */
	public static ContractDetailResult getContraactDetailMsg(long orderId, long sellerId) {
		ContractDetailResult contractDetailResult = new ContractDetailResult();

		MtopTaobaoContractInformationServiceGetContractInforRequest contractInfoRequest = new MtopTaobaoContractInformationServiceGetContractInforRequest();

		contractInfoRequest.setOrderId(orderId);

		contractInfoRequest.setSellerId(sellerId);

		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(contractInfoRequest,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			contractDetailResult.setSuccess(true);
			contractDetailResult.setRetCode(response.getRetCode());
			JSONObject jsonObject = response.getDataJsonObject();
			contractDetailResult.parseData(jsonObject);
		} else {
			contractDetailResult.setSuccess(false);
			contractDetailResult.setRetCode(response.getRetCode());
		}

		return contractDetailResult;

	}
}
