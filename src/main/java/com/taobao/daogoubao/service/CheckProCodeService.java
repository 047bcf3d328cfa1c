/*
 * Passes an item id to CheckProductCodeRequest for a product-code check and returns its result
 * unchanged.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.net.request.CheckProductCodeRequest;
import com.taobao.daogoubao.net.result.CheckProductCodeResult;

public class CheckProCodeService {


	public static CheckProductCodeResult checkProductCode(String itemId){
		
		return CheckProductCodeRequest.checkProductCode(itemId);
	}
}
