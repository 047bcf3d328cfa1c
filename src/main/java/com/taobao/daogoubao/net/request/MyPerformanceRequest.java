/*
 * Fetches the guide's sales performance with a blocking mtop call, sending only logistics type and
 * status from the param, and lets MyPerformanceResult parse the reply data JSON.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.sales.MtopTaobaoOpOrderStatisticServiceGetRequest;
import com.taobao.daogoubao.net.param.MyPerformanceParam;
import com.taobao.daogoubao.net.result.MyPerformanceResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * 获取导购的销售业绩(日、周、月、季、年)
 * <p>
 * 使用Mtop同步(阻塞)调用.
 */
public class MyPerformanceRequest extends BaseRequest {

	public static MyPerformanceResult request(MyPerformanceParam apiParam) {
		// 构造请求数据
		MtopTaobaoOpOrderStatisticServiceGetRequest request = new MtopTaobaoOpOrderStatisticServiceGetRequest();
		// Only these two values of the param reach the request.
		request.setLogisticsType(apiParam.getLogisticsType());
		request.setStatus(apiParam.getStatus());
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(request, "700342@daogoubao_android4.2_1.0.0").syncRequest();

		// 处理返回结果
		MyPerformanceResult apiResult = new MyPerformanceResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			// Data is parsed only when the API call succeeded.
			apiResult.parseData(response.getDataJsonObject());
		}

		return apiResult;
	}
}
