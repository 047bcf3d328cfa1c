/*
 * Asks the Mtop change-price rule service for a seller's last price, given the entered prices, and
 * returns the status and price in an UpdatePriceResult. The reply is converted to a typed response
 * with MtopConvert before its data is read.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.UpdatePrice;
import com.taobao.daogoubao.net.mtop.pojo.getLastPrice.MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceRequest;
import com.taobao.daogoubao.net.mtop.pojo.getLastPrice.MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponse;
import com.taobao.daogoubao.net.mtop.pojo.getLastPrice.MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData;
import com.taobao.daogoubao.net.result.UpdatePriceResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class UpdatePricesRequest extends BaseRequest {
	public static UpdatePriceResult request(UpdatePrice mParamBean){
		UpdatePriceResult mUpdatePricesResult = new UpdatePriceResult();
		MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceRequest mChangePriceRequest = new MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceRequest();
		mChangePriceRequest.setPrice(mParamBean.getPrices());
		mChangePriceRequest.setSellerId(mParamBean.getSellerId());
		MtopResponse response = Mtop.instance(CommonApplication.context).build(mChangePriceRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		// When the API call fails nothing is set on the result. Success stays at the
		// UpdatePriceResult default and, unlike the memo and ship requests, no return code is
		// recorded.
		if (response.isApiSuccess()) {
			MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponse mChangePriceResponse = (MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponse) MtopConvert.mtopResponseToOutputDO(response, MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponse.class);
			if(mChangePriceResponse != null){
				MtopTaobaoMTopOpChangePriceRuleServiceGetLastPriceResponseData mResponseData = mChangePriceResponse.getData();
				mUpdatePricesResult.setSuccess(true);
				mUpdatePricesResult.setmStatus(mResponseData.getStatus());
				mUpdatePricesResult.setPrices(mResponseData.getPrice());
			}else{
				// A successful call whose reply cannot be converted is reported as a failure.
				mUpdatePricesResult.setSuccess(false);
			}
			
		}
		return mUpdatePricesResult;
	}

}
