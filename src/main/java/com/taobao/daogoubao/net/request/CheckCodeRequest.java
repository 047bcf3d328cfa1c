/*
 * Posts a signed form request to the check-code endpoint and wraps the JSON reply in a
 * CheckCodeResult. The form starts from BaseRequest's common fields with an empty JSON object as
 * data, and then the param's sid overwrites any session id already there. The method returns null
 * when the reply is empty or when any step throws.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.net.param.CheckCodeParam;
import com.taobao.daogoubao.net.result.CheckCodeResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.HttpUtil;
import com.taobao.daogoubao.thirdparty.SignUtil;

import java.util.Map;

import org.json.JSONObject;

public class CheckCodeRequest extends BaseRequest {

    public static CheckCodeResult request(CheckCodeParam apiParam) {
        CheckCodeResult apiResult = null;

        try {
            Map<String, Object> paramMap = createParamMap(apiParam);

            // sign
            String strSign = SignUtil.getSign(apiParam.getAppKey(), apiParam.getAppSecret(), "com.taobao.client.sys.checkcode",
                "*", (String) paramMap.get("imei"), (String) paramMap.get("imsi"), (String) paramMap.get("data"),
                paramMap.get("t").toString(), null);
            paramMap.put("sign", strSign);

            // http post request
            String strUrl = CommonUtil.getEnvValue(ApiEnvEnum.TOP_CHECKCODE, null);
            String jsonStr = HttpUtil.postParam(strUrl, paramMap);

            if (CommonUtil.isNotEmpty(jsonStr)) {
                JSONObject rootObject = new JSONObject(jsonStr);
                apiResult = new CheckCodeResult(rootObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return apiResult;
    }

    /**
     * A null param gives a null map; the catch block in request then makes the whole call return
     * null.
     */
    private static Map<String, Object> createParamMap(CheckCodeParam apiParam) {
        Map<String, Object> paramMap = null;

        if (apiParam != null) {
            paramMap = initParamMap("{}");
            paramMap.put("sid", apiParam.getSid());
        }

        return paramMap;
    }
}
