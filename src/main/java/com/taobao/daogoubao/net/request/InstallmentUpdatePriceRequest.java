/*
 * Changes the price of one installment stage: it copies order, sub pay order and new price into
 * the modify-price request, sends it with a blocking mtop call and turns the reply into a success
 * flag.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.updatePrice.MtopDaogoubaoStepModifyPriceRequest;
import com.taobao.daogoubao.net.mtop.pojo.updatePrice.MtopDaogoubaoStepModifyPriceResponse;
import com.taobao.daogoubao.net.mtop.pojo.updatePrice.MtopDaogoubaoStepModifyPriceResponseData;
import com.taobao.daogoubao.net.param.InstallmentUpdatePriceParam;
import com.taobao.daogoubao.net.result.InstallmentUpdatePriceResult;

import android.text.TextUtils;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * 分期某一阶段改价
 */
public class InstallmentUpdatePriceRequest extends BaseRequest {

	/**
	 * price为改后的金额(分)
	 */
	public static InstallmentUpdatePriceResult updateInstallmentPriceResult(InstallmentUpdatePriceParam installmentUpdatePriceParam) {
		MtopDaogoubaoStepModifyPriceRequest modifyPriceRequest = new MtopDaogoubaoStepModifyPriceRequest();
		// The param's orderId is sent as bizOrderId.
		modifyPriceRequest.setBizOrderId(installmentUpdatePriceParam.getOrderId());
		modifyPriceRequest.setSubPayOrderId(installmentUpdatePriceParam.getSubPayOrderId());
		modifyPriceRequest.setPrice(installmentUpdatePriceParam.getPrice());
		// Blocking call; the result is created only after the reply arrives.
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(modifyPriceRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		InstallmentUpdatePriceResult result = new InstallmentUpdatePriceResult();
		// If the API call fails, setSucces is never called and the result keeps its default.
		if (response.isApiSuccess()) {
			MtopDaogoubaoStepModifyPriceResponse mtopResponse = (MtopDaogoubaoStepModifyPriceResponse) MtopConvert
					.mtopResponseToOutputDO(response, MtopDaogoubaoStepModifyPriceResponse.class);
			// data may be null; a null body counts as success, as does an errorCode that is null
			// or empty, while any non-empty errorCode gives false.
			MtopDaogoubaoStepModifyPriceResponseData data = mtopResponse.getData();
			// 接口成功且没有业务错误码才算改价成功
			result.setSucces(data == null || TextUtils.isEmpty(data.getErrorCode()));
		}
		return result;
	}
}
