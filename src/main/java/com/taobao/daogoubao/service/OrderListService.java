/*
 * Fetches one page of orders for the current store and operator, filtered by pay status, through
 * OrderListRequest.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.request.OrderListRequest;
import com.taobao.daogoubao.net.result.OrderListResult;

public class OrderListService {
	public static OrderListResult getList(int page,int orderStatus){
		// Page size is fixed at 20 rows per request.
		OrderSearchParam orderSearchParam=new OrderSearchParam(page,20);
		orderSearchParam.setPayStatus(orderStatus);
		orderSearchParam.setStoreId(GlobalVar.storeId);
		// The operator's user id is sent as the seller id.
		orderSearchParam.setSellerId(Long.valueOf(GlobalVar.userId));
		return OrderListRequest.request(orderSearchParam);
	}
}
