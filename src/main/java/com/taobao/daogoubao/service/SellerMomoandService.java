/*
 * Saves or updates a seller memo by passing the caller's SellerMomoandBean unchanged to
 * SellerMomoandRequest and returning its result.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.bean.SellerMomoandBean;
import com.taobao.daogoubao.net.request.SellerMomoandRequest;
import com.taobao.daogoubao.net.result.SellerMomoandResult;

public class SellerMomoandService {

	//保存或更新卖家备注
	public static SellerMomoandResult saveUpdateSellerMemoMsg(SellerMomoandBean sellerMomoandBean){
		
		return SellerMomoandRequest.saveUpdateSellerMemoMsg(sellerMomoandBean);
		
	}
}
