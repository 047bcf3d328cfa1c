/*
 * Requests an app token for a user name. The name is sent as the request key in a blocking Mtop
 * call, and the GetAppTokenResult wraps the raw response in every case. On API success the
 * converted response data supplies a public key and a token to the result.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysGetAppTokenRequest;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysGetAppTokenResponse;
import com.taobao.daogoubao.net.mtop.pojo.login.ComTaobaoClientSysGetAppTokenResponseData;
import com.taobao.daogoubao.net.param.GetAppTokenParam;
import com.taobao.daogoubao.net.result.GetAppTokenResult;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

/**
 * <p>
 * 获得用户Token的Api.
 * 
 */
public class GetAppTokenRequest extends BaseRequest {

	public static GetAppTokenResult request(GetAppTokenParam apiParam) {
		ComTaobaoClientSysGetAppTokenRequest apiRequest = new ComTaobaoClientSysGetAppTokenRequest();

		// The user name from the param is sent to the server as the key, and no other login field
		// is sent.
		apiRequest.setKey(apiParam.getUsername());

		Mtop mtop = Mtop.instance(CommonApplication.context);
		MtopResponse response = mtop.build(apiRequest,
				"700342@daogoubao_android4.2_1.0.0").syncRequest();
		GetAppTokenResult apiResult = new GetAppTokenResult(response);
		if (response.isApiSuccess()) {
			apiResult.setSuccess(true);

			ComTaobaoClientSysGetAppTokenResponse mResponse = (ComTaobaoClientSysGetAppTokenResponse) MtopConvert
					.mtopResponseToOutputDO(response, ComTaobaoClientSysGetAppTokenResponse.class);

			ComTaobaoClientSysGetAppTokenResponseData data = mResponse.getData();

			// Both values come from one data object and are set only on success, so after a failed
			// call this method puts neither into the result.
			apiResult.setPubKey(data.getPubKey());
			apiResult.setToken(data.getToken());
		}

		return apiResult;

	}
}
