/*
 * Fetches performance figures through MyPerformanceRequest, either for a given logistics type and
 * status or with fixed defaults.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.param.MyPerformanceParam;
import com.taobao.daogoubao.net.request.MyPerformanceRequest;
import com.taobao.daogoubao.net.result.MyPerformanceResult;

public class MyPerformanceService {
	/**
	 * The default query uses logistics type 0 and status 1, the same as calling get(0, 1).
	 */
	public static MyPerformanceResult get() {
		MyPerformanceParam myPerformanceParam = new MyPerformanceParam();
		myPerformanceParam.setLogisticsType(0);
		myPerformanceParam.setStatus(1);
		return MyPerformanceRequest.request(myPerformanceParam);
	}
	
	public static MyPerformanceResult get(int logisticsType, int status) {
		MyPerformanceParam myPerformanceParam = new MyPerformanceParam();
		myPerformanceParam.setLogisticsType(logisticsType);
		myPerformanceParam.setStatus(status);
		return MyPerformanceRequest.request(myPerformanceParam);
	}
}
