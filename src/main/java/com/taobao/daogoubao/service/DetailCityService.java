/*
 * Passes a caller-supplied url, not an id, to CommodityCitysRequest.getCommodityDetailCitys and
 * returns the city list result unchanged.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.CommodityCitysRequest;
import com.taobao.daogoubao.net.result.DetailCitysResult;

public class DetailCityService {

	/**查找城市列表
	 */
	public static DetailCitysResult getCommodityDetailCitys(String url){
		
		return CommodityCitysRequest.getCommodityDetailCitys(url);
	}
}
