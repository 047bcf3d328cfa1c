/*
 * Passes a city id straight to CommodityCountyRequest.getCommodityDetailCitys and returns that
 * county result untouched.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.CommodityCountyRequest;
import com.taobao.daogoubao.net.result.CommodityCountyResult;

public class CommodityCountyService {

	/**返回所有县市 
	 */
	public static CommodityCountyResult getAllCounty(String cityId){
		
		return CommodityCountyRequest.getCommodityDetailCitys(cityId);
	}
}
