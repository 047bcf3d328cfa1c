/*
 * Runs order searches for the current store. Each method writes GlobalVar.storeId onto the
 * caller's OrderSearchParam and forwards it to one OrderSearchRequest method: buyer nick, order
 * id, refund, in-shop buying, consume, installment, order-id search, WangXin id search, or general
 * electronic voucher detail. The param is changed in place, so any store id the caller set is
 * overwritten. A null param throws NullPointerException before any request is sent.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.request.OrderSearchRequest;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;

public class OrderSearchService {
	public static ClassifiedOrderListResult getListForBuyerNick(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestForBuyerNick(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForOrderId(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestForOrderId(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForRefund(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestRefund(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForBuyInshop(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestBuyInshop(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForConsume(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestConsume(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForInstallment(
			OrderSearchParam orderSearchParam) {
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.requestInstallment(orderSearchParam);
	}
	
	/**
	 * This goes to OrderSearchRequest.getListForOrderIdSearch, a separate request method from the
	 * requestForOrderId used by getListForOrderId.
	 */
	public static ClassifiedOrderListResult getListForOrderIdSearch(
			OrderSearchParam orderSearchParam){
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.getListForOrderIdSearch(orderSearchParam);
	}

	public static ClassifiedOrderListResult getListForWangXinIDSearch(
			OrderSearchParam orderSearchParam){
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.getListForWangXinIDSearch(orderSearchParam);
	}

	/**
	 * The voucher detail also comes back as a ClassifiedOrderListResult, by the same store-stamped
	 * path as the searches.
	 */
	public static ClassifiedOrderListResult getGeneralElectronicVoucherDetailMsg(
			OrderSearchParam orderSearchParam){
		orderSearchParam.setStoreId(GlobalVar.storeId);
		return OrderSearchRequest.getGeneralElectronicVoucherDetailMsg(orderSearchParam);
	}

	
}
