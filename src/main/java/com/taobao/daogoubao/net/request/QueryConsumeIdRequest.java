/*
 * Asks the Mtop gateway for the consume codes of one order: request copies the order id into a
 * wireless query-codes request, sends it synchronously and parses the data into a
 * QueryConsumeIdResult only when the API call succeeds.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.consume.MtopEticketWirelessQueryCodesRequest;
import com.taobao.daogoubao.net.param.QueryConsumeIdParam;
import com.taobao.daogoubao.net.result.QueryConsumeIdResult;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

/**
 * 消费:得到CODE的类
 */
public class QueryConsumeIdRequest extends BaseRequest {
	private static final String API_NAME = "mtop.eticket.wirelessQueryCodes";
	private static final String VERSION = "1.0";

	public static QueryConsumeIdResult request(QueryConsumeIdParam apiParam) {
		MtopEticketWirelessQueryCodesRequest mApiRequest = new MtopEticketWirelessQueryCodesRequest();
		mApiRequest.setOrderId(apiParam.getOrderId());
		MtopResponse response = Mtop
				.instance(CommonApplication.context)
				.build(mApiRequest, "700342@daogoubao_android4.2_1.0.0")
				.syncRequest();
		QueryConsumeIdResult apiResult = new QueryConsumeIdResult(response);
		// On failure success is not set and parseData is skipped, so the result keeps its
		// constructor state around the response.
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);
			apiResult.parseData(response.getDataJsonObject());
		}

		return apiResult;
	}

	/**
	 * 创建要传输的数据
	 */
	private static Map<String, Object> createParamMap(
			QueryConsumeIdParam apiParam) {
		// Returns null when apiParam is null; otherwise builds a JSON object such as
		// {"orderId":"42"}, with the id stored as a string, and hands its text to initParamMap
		// from BaseRequest.
		Map<String, Object> paramMap = null;
		if (apiParam != null) {
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("orderId", String.valueOf(apiParam.getOrderId()));
			JSONObject jsonObject = new JSONObject(dataMap);
			String dataJson = jsonObject.toString();
			paramMap = initParamMap(dataJson);
		}

		return paramMap;
	}

}
