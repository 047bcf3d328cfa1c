/*
 * Looks up the child divisions of one division code through a blocking Mtop call and packs them
 * into a CommodityCountyResult. The call's success flag and return code are copied into the result
 * in every case.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.CountyBean;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoMtopDeliverGetDivisionChildRequest;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoMtopDeliverGetDivisionChildResponse;
import com.taobao.daogoubao.net.mtop.pojo.detail.ComTaobaoMtopDeliverGetDivisionChildResponseData;
import com.taobao.daogoubao.net.result.CommodityCountyResult;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class CommodityCountyRequest extends BaseRequest{

	/**
	 * Replaced by a new instance on every call, so it holds only the outcome of the most recent
	 * request.
	 */
	private static CommodityCountyResult commodityCountyResult=null;

	public static CommodityCountyResult getCommodityDetailCitys(String cityId) {
		ComTaobaoMtopDeliverGetDivisionChildRequest request = new ComTaobaoMtopDeliverGetDivisionChildRequest();
		request.setDivisionCode(cityId);

		// syncRequest blocks the calling thread until the server answers.
		MtopResponse response = Mtop.instance(CommonApplication.context).build(request, "YOUR_TTID")
				.syncRequest();

		commodityCountyResult=new CommodityCountyResult();

		if (response.isApiSuccess()) {
			ComTaobaoMtopDeliverGetDivisionChildResponse responseOut = (ComTaobaoMtopDeliverGetDivisionChildResponse) MtopConvert.mtopResponseToOutputDO(
					response, ComTaobaoMtopDeliverGetDivisionChildResponse.class);

			ComTaobaoMtopDeliverGetDivisionChildResponseData resultData = responseOut.getData();
			List<CountyBean> allCountyList = resultData.getChildDivision();
			// The area list is set only when the API call succeeds; on failure it stays at the
			// result's default.
			commodityCountyResult.setAreaList(allCountyList);
			commodityCountyResult.setSucces(true);
		} else {
			commodityCountyResult.setSucces(false);
		}
		// Copied on both branches, so callers can see why a failed lookup failed.
		commodityCountyResult.setRetCode(response.getRetCode());
		return commodityCountyResult;
	}
	
	
}
