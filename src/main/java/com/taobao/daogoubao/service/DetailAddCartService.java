/*
 * Passes a caller-filled AddCartBean straight to DetailAddCartRequest.addCart to put an item in
 * the cart, adding no session or store data itself.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.bean.AddCartBean;
import com.taobao.daogoubao.net.request.DetailAddCartRequest;
import com.taobao.daogoubao.net.result.DetailAddCartResult;

public class DetailAddCartService {
	/**
	 * 加入购物车
	 * @param addCartBean
	 */
	public static DetailAddCartResult addCart(AddCartBean addCartBean) {
			return DetailAddCartRequest.addCart(addCartBean);
	}
}
