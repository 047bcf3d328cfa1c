/*
 * Picks the message to show for a failed MtopResponse. In prod mode (matched by equalsIgnoreCase),
 * SDK-side codes get LOCAL_SYSTEM_ERROR and system codes get REMOTE_SYSTEM_ERROR, checked in that
 * order. Otherwise it returns the response's own message.
 */
package com.taobao.daogoubao.etc;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

/**
 * 网络异常处理提示类
 */
public class NetConstant extends ErrorConstant {

    public static String LOCAL_SYSTEM_ERROR = "系统开了个小差,请重试";
    public static String REMOTE_SYSTEM_ERROR = "服务器正在忙,请稍后重试";

    /**
     * 动态获取网络提示信息
     */
    public static String getErrorToast(MtopResponse response) {
	if (GlobalVar.mode.equalsIgnoreCase(Constant.V_PROD)) {
	    if (isMtopSdkError(response.getRetCode())) {
		return LOCAL_SYSTEM_ERROR;
	    } else if (isSystemError(response.getRetCode())) {
		return REMOTE_SYSTEM_ERROR;
	    }
	}
	return response.getRetMsg();
    }
}
