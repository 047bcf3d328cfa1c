/*
 * Fetches the Alipay account bound to the current user with a blocking Mtop call that takes no
 * parameters. The API success flag is not consulted; the data JSON is checked instead. A null or
 * empty value, or text containing the server message for a user with no bound Alipay account or
 * for failed app API access, yields null. Otherwise the JSON is parsed into an AlipayInfo.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.AlipayInfo;
import com.taobao.daogoubao.net.mtop.pojo.alipay.MtopTaobaoMTopOpSalesServiceGetAlipayRequest;
import com.taobao.daogoubao.net.param.BaseParam;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获得用户的支付宝账号
 * <p>
 * 使用Mtop同步(阻塞)调用.
 * 
 */
public class GetAlipayRequest extends BaseRequest {

	public static AlipayInfo request() {
		MtopTaobaoMTopOpSalesServiceGetAlipayRequest apiRequest = new MtopTaobaoMTopOpSalesServiceGetAlipayRequest();

		// 执行请求代码
		Mtop mtop = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtop.build(apiRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();

		if (response.getDataJsonObject() == null) {
			return null;
		}
		else {
			String dataJson = response.getDataJsonObject().toString();
			if (!CommonUtil.isNotEmpty(dataJson) || dataJson.contains("用户未绑定支付宝") || dataJson.contains("应用访问api失败")) {
				return null;
			}
			else {
				AlipayInfo apiResult = new AlipayInfo();
				try {
					// A JSONException here is only printed, and the AlipayInfo is still returned
					// rather than null.
					apiResult.parseData(new JSONObject(dataJson));
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				return apiResult;
			}
		}

	}

	/**
	 * apiParam不为空时以空的数据map构建请求参数
	 * 
	 * @param apiParam
	 * @return
	 */
	private static Map<String, Object> createParamMap(BaseParam apiParam) {
		if (apiParam != null) {
			Map<String, String> paramMap = new HashMap<String, String>();
			JSONObject postObject = new JSONObject(paramMap);
			// An empty HashMap serialises to "{}", which is the data JSON that initParamMap
			// receives.
			String dataJson = postObject.toString();
			return initParamMap(dataJson);
		}
		return null;
	}

}
