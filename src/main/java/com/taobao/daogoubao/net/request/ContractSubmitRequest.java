/*
 * Submits a completed contract for a step-payment order. The store id from GlobalVar, the contract
 * JSON, the e-ticket code and order id, the URL, the status, the modified price list and the app
 * key for the current environment all go on one Mtop request, which is sent as a blocking call. On
 * API success the typed response data is converted, and its object, server time and error code are
 * copied into the ContractSubmitResult together with the ret and ret code. On failure the result
 * is returned without any field being set here.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepCompleteOrderRequest;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepCompleteOrderResponse;
import com.taobao.daogoubao.net.mtop.pojo.contract.MtopDaogoubaoStepCompleteOrderResponseData;
import com.taobao.daogoubao.net.param.ContractParam;
import com.taobao.daogoubao.net.result.ContractSubmitResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 
 * 提交合同
 * 
 */
public class ContractSubmitRequest {
	/**
	 * @param contractParam
	 */

	public static ContractSubmitResult submitContractMsg(ContractParam contractParam) {
		ContractSubmitResult contractSubmitResult = new ContractSubmitResult();
		MtopDaogoubaoStepCompleteOrderRequest mtopDaogoubaoStepCompleteOrderRequest = new MtopDaogoubaoStepCompleteOrderRequest();

		mtopDaogoubaoStepCompleteOrderRequest.setStoreId(GlobalVar.storeId);
		mtopDaogoubaoStepCompleteOrderRequest.setContractJson(contractParam.getContractJson());
		mtopDaogoubaoStepCompleteOrderRequest.setEticketCode(contractParam.getEticketCode());
		mtopDaogoubaoStepCompleteOrderRequest.setEticketOrderId(contractParam.getEticketOrderId());
		mtopDaogoubaoStepCompleteOrderRequest.setUrlStr(contractParam.getUrlStr());
		mtopDaogoubaoStepCompleteOrderRequest.setStatus(contractParam.getStatus());
		mtopDaogoubaoStepCompleteOrderRequest.setModifyPriceList(contractParam.getModifyPriceList());
		// The app key is looked up per environment through CommonUtil with ApiEnvEnum.APPKEY, so
		// the value sent follows the active API environment.
		mtopDaogoubaoStepCompleteOrderRequest.setAppKey(CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null));
		Mtop mtopInstance = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtopInstance.build(mtopDaogoubaoStepCompleteOrderRequest,
				"700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			MtopDaogoubaoStepCompleteOrderResponse mtopResponse = (MtopDaogoubaoStepCompleteOrderResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopDaogoubaoStepCompleteOrderResponse.class);
			// Success at the API level can still come with a business error code in the data; that
			// code is copied into the result but not checked here.
			MtopDaogoubaoStepCompleteOrderResponseData responseDataData = mtopResponse.getData();
			contractSubmitResult.setObject(responseDataData.getObject());
			contractSubmitResult.setGmtCurrentTime(responseDataData.getGmtCurrentTime());
			contractSubmitResult.setErrorCode(responseDataData.getErrorCode());
			contractSubmitResult.setRet(response.getRet());
			contractSubmitResult.setRetCode(response.getRetCode());
			contractSubmitResult.setSuccess(true);
		}

		return contractSubmitResult;
	}

}
