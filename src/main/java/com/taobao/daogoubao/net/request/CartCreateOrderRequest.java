/*
 * Sends a pre-create-order call built from the cart, delivery, shop and guide details in
 * CartCreateOrderParam, and returns the QR code and picture URLs from the reply. When a changed
 * price is present and lower than the original price, it is sent as the total fee in cents;
 * otherwise no total fee is set. On API failure the method returns null, so callers must check for
 * null before reading the result.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.precreateorder.MtopO2oCrmPrecreateorderRequest;
import com.taobao.daogoubao.net.mtop.pojo.precreateorder.MtopO2oCrmPrecreateorderResponse;
import com.taobao.daogoubao.net.mtop.pojo.precreateorder.MtopO2oCrmPrecreateorderResponseData;
import com.taobao.daogoubao.net.param.CartCreateOrderParam;
import com.taobao.daogoubao.net.result.CartCreateOrderResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class CartCreateOrderRequest extends BaseRequest {
	public static CartCreateOrderResult request(CartCreateOrderParam apiParam) {
		CartCreateOrderResult apiResult = null;
		MtopO2oCrmPrecreateorderRequest mtopO2oCrmPrecreateorderRequest = new MtopO2oCrmPrecreateorderRequest();
		mtopO2oCrmPrecreateorderRequest.setCartInfo(apiParam.getCartInfo());
		mtopO2oCrmPrecreateorderRequest
				.setDeliveryType(apiParam.getDeliverType());
		mtopO2oCrmPrecreateorderRequest.setGuideId(Long.valueOf(apiParam.getGuideId()));
		mtopO2oCrmPrecreateorderRequest.setShopId(apiParam.getShopId());
		mtopO2oCrmPrecreateorderRequest.setShopName(apiParam.getShopName());
		mtopO2oCrmPrecreateorderRequest.setGuideName(apiParam.getGuideName());

		//校验价格
		if(apiParam.getmChangePrice() != null && 
				!("").equals(apiParam.getmChangePrice()) && 
				!("0").equals(apiParam.getmChangePrice())){
			// Only a changed price that is non-null, non-empty and not "0" reaches this point;
			// both prices are parsed as decimal strings.
			double mChangePrice = Double.valueOf(apiParam.getmChangePrice());
			double mPrimePrice = Double.valueOf(apiParam.getmPrimePrice());
			// A changed price equal to or above the original leaves the total fee unset.
			if (mChangePrice < mPrimePrice) {
				// Yuan become cents, rounded to the nearest cent (Math.round absorbs float error).
				// For example, "12.5" gives 1250 and "2299.99" gives 229999.
				double mTmpTotalPrice = Double.valueOf(apiParam.getmChangePrice())*100;
				long mTotalPrice = Math.round(mTmpTotalPrice);
				mtopO2oCrmPrecreateorderRequest.setTotalFee(mTotalPrice);
			}
		}
		
		// 调用mtop接口 从下单接口获取信息
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(mtopO2oCrmPrecreateorderRequest, "700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		if (response.isApiSuccess()) {
			MtopO2oCrmPrecreateorderResponse responseToOutputDO = (MtopO2oCrmPrecreateorderResponse) MtopConvert
					.mtopResponseToOutputDO(response,
							MtopO2oCrmPrecreateorderResponse.class);
			MtopO2oCrmPrecreateorderResponseData data = responseToOutputDO
					.getData();
			apiResult = new CartCreateOrderResult();
			apiResult.setBigPicUrl(data.getBigPicUrl());
			apiResult.setPicUrl(data.getPicUrl());
			apiResult.setQrcode(data.getQrcode());
			apiResult.setSmallPicUrl(data.getSmallPicUrl());
			// Success is read from the response body, so an API success can still produce a result
			// whose success flag is false.
			apiResult.setSuccess(data.isSuccess());
		}
		return apiResult;
	}
}
