/*
 * Saves a seller memo and flag for orders of a buyer through the Mtop gateway and reports the
 * outcome as a SellerMomoandResult. The reply is converted to a typed response with MtopConvert,
 * and the updated count and return code are copied out of it.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.SellerMomoandBean;
import com.taobao.daogoubao.net.mtop.pojo.sellerMomoand.MtopO2oCrmUpdatesellermomoandflagRequest;
import com.taobao.daogoubao.net.mtop.pojo.sellerMomoand.MtopO2oCrmUpdatesellermomoandflagResponse;
import com.taobao.daogoubao.net.mtop.pojo.sellerMomoand.MtopO2oCrmUpdatesellermomoandflagResponseData;
import com.taobao.daogoubao.net.result.SellerMomoandResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class SellerMomoandRequest {

	/** 更新备注信息 */
	public static SellerMomoandResult saveUpdateSellerMemoMsg(SellerMomoandBean sellerMomoandBean) {
		SellerMomoandResult sellerMomoandResult = new SellerMomoandResult();
		MtopO2oCrmUpdatesellermomoandflagRequest mRequest = new MtopO2oCrmUpdatesellermomoandflagRequest();
		mRequest.setBuyerId(sellerMomoandBean.getBuyerId());
		mRequest.setSellerId(sellerMomoandBean.getSellerId());
		mRequest.setMemo(sellerMomoandBean.getMemo());
		mRequest.setFlag(sellerMomoandBean.getFlag());
		// String concatenation turns the bean's order ids into text whatever their type; a null
		// reference would be sent as the text "null".
		mRequest.setBizOrderIds("" + sellerMomoandBean.getBizOrderIds());
		MtopResponse mtopResponse = Mtop.instance(CommonApplication.context).build(mRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();
		if (mtopResponse.isApiSuccess()) {
			MtopO2oCrmUpdatesellermomoandflagResponse mChangePriceResponse = (MtopO2oCrmUpdatesellermomoandflagResponse) MtopConvert.mtopResponseToOutputDO(mtopResponse, MtopO2oCrmUpdatesellermomoandflagResponse.class);
			// If conversion yields null on a successful call, nothing is set on the result, so it
			// is returned in its default state.
			if (mChangePriceResponse != null) {
				MtopO2oCrmUpdatesellermomoandflagResponseData mResponseData = mChangePriceResponse.getData();
				sellerMomoandResult.setCount(mResponseData.getCount());
				sellerMomoandResult.setRetCode(mtopResponse.getRetCode());
				sellerMomoandResult.setSuccess(true);
			} 
		} else {
			// On API failure the return code is kept so the caller can tell why the update did not
			// go through.
			sellerMomoandResult.setSuccess(false);
			sellerMomoandResult.setRetCode(mtopResponse.getRetCode());
		}
		return sellerMomoandResult;
	}

}
