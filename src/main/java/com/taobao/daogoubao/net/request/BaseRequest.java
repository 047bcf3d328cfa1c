/*
 * Base for the request classes; its one helper builds the common form fields: payload, device ids,
 * a corrected timestamp, client tag, app key and optional session id.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.SystemUtil;

import java.util.HashMap;
import java.util.Map;

abstract public class BaseRequest {

	protected static Map<String, Object> initParamMap(String strData) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("data", strData);
		paramMap.put("imei", SystemUtil.getImei());
		paramMap.put("imsi", SystemUtil.getImsi());
		// Adds GlobalVar.offsetTime to the local timestamp, so any offset stored there shifts the
		// time that is sent.
		paramMap.put("t", CommonUtil.getTimestamp() + GlobalVar.offsetTime);
		paramMap.put("ttid", "700342@daogoubao_android4.2_1.0.0");
		paramMap.put("appKey",
				CommonUtil.getEnvValue(ApiEnvEnum.APPKEY, null));
		// sid is added only when one is set.
		if (CommonUtil.isNotEmpty(GlobalVar.sid))
			paramMap.put("sid", GlobalVar.sid);

		paramMap.put("deviceId", SystemUtil.getDeviceId());
		return paramMap;
	}

}
