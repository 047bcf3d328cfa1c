/*
 * Looks up item details by passing item id, store id, province, city and country, in that order,
 * to CommodityDetailRequest, and returns its result unchanged.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.CommodityDetailRequest;
import com.taobao.daogoubao.net.result.CommodityDetailResult;

public class CommodityDetailService {

	/**通过itemId storeId 及省市区查找商品详情
	 */
	public static CommodityDetailResult getItemCommodityDetail(String itemId,String storeId,String province,
			String city,String country){
		
		return CommodityDetailRequest.getItemCommodityDetail(itemId, storeId, province, city,country);
	}
	
}
