/*
 * Loads the guide's own profile with a blocking mtop call and hands the reply data, wrapped under
 * a "data" key, to MyInfoResult. The ret code and message are copied onto whichever result object
 * is returned.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.sales.MtopTaobaoMTopOpSalesServiceGetSalesMsgRequest;
import com.taobao.daogoubao.net.param.MyInfoParam;
import com.taobao.daogoubao.net.result.MyInfoResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONObject;

/**
 * 获得导购自己的资料(getSalesMsg)
 * <p>
 * 使用Mtop同步(阻塞)调用.
 */
public class MyInfoRequest extends BaseRequest {

	public static MyInfoResult request() {
		// The no-argument form uses an empty MyInfoParam; the param is not read when building the
		// request.
		return request(new MyInfoParam());
	}

	public static MyInfoResult request(MyInfoParam apiParam) {
		MtopTaobaoMTopOpSalesServiceGetSalesMsgRequest apiRequest = new MtopTaobaoMTopOpSalesServiceGetSalesMsgRequest();
		MtopResponse response = Mtop.instance(CommonApplication.context)
				.build(apiRequest, "700342@daogoubao_android4.2_1.0.0").syncRequest();

		MyInfoResult apiResult = new MyInfoResult();
		if (response.isApiSuccess()) {
			try {
				// The data is wrapped under "data" so that MyInfoResult(JSONObject) is given a
				// root object containing it.
				JSONObject rootObject = new JSONObject();
				rootObject.put("data", response.getDataJsonObject());
				// apiResult is replaced here, so anything set on the earlier object would be lost.
				apiResult = new MyInfoResult(rootObject);
				apiResult.setSuccess(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Set after the try block so the code and message land on whichever object is finally
		// returned.
		apiResult.setFlag(response.getRetCode());
		apiResult.setPrompt(response.getRetMsg());
		return apiResult;
	}
}
