/*
 * Wraps the cart endpoints: list a page of the cart, delete one item, create an order from cart
 * data, and check whether an item code exists. Each method fills a fresh param object and returns
 * the matching request's result as is. Only getList sets a session id from GlobalVar, and only
 * createOrder adds guide and shop identity from it.
 */
package com.taobao.daogoubao.service;

import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.CartCreateOrderParam;
import com.taobao.daogoubao.net.param.CartDeleteParam;
import com.taobao.daogoubao.net.param.CartListParam;
import com.taobao.daogoubao.net.param.IsItemExistParam;
import com.taobao.daogoubao.net.request.CartCreateOrderRequest;
import com.taobao.daogoubao.net.request.CartDeleteRequest;
import com.taobao.daogoubao.net.request.CartListRequest;
import com.taobao.daogoubao.net.request.IsItemExistRequest;
import com.taobao.daogoubao.net.result.CartCreateOrderResult;
import com.taobao.daogoubao.net.result.CartDeleteResult;
import com.taobao.daogoubao.net.result.CartListResult;
import com.taobao.daogoubao.net.result.IsItemExistResult;
import com.taobao.daogoubao.thirdparty.LogUtil;

public class CartService {
	/**
	 * The setters below run after init(), so they win over any value init sets for the same
	 * fields.
	 */
	public static CartListResult getList(int pageNo) {
		CartListParam cartListParam = new CartListParam();
		cartListParam.init();
		cartListParam.setSid(GlobalVar.sid);
		cartListParam.setPageNo(pageNo);
		return CartListRequest.request(cartListParam);
	}
	
	public static CartDeleteResult detele(Item item){
		CartDeleteParam cartDeleteParam=new CartDeleteParam();
		cartDeleteParam.setItemId(item.getItemId());
		cartDeleteParam.setSkuId(item.getSkuId());
		cartDeleteParam.setGroupId(item.getGroupId());
		cartDeleteParam.setCartId(item.getCartId());
		// The related cart ids field gets this item's single cart id as text; for example, cart id
		// 123 gives "123".
		cartDeleteParam.setRelatedCartIds(item.getCartId()+"");
		return CartDeleteRequest.request(cartDeleteParam);
	}
	
	public static CartCreateOrderResult createOrder(String cartInfo,String deliveryType, String mChangePrice, String mPrimePrice){
		CartCreateOrderParam cartCreateOrderParam=new CartCreateOrderParam();
		cartCreateOrderParam.setCartInfo(cartInfo);
		// deliveryType is a flag string. Only the exact text "true" picks in-shop delivery; any
		// other value, such as "false" or "TRUE", picks online. A null deliveryType throws
		// NullPointerException here.
		if(deliveryType.equals("true")){
			cartCreateOrderParam.setDeliverType("inshop");
		}else{
			cartCreateOrderParam.setDeliverType("online");
		}
		cartCreateOrderParam.setmChangePrice(mChangePrice);
		cartCreateOrderParam.setmPrimePrice(mPrimePrice);
		LogUtil.logV("deliverType:"+cartCreateOrderParam.getDeliverType());
		LogUtil.logV("cartInfo:"+cartCreateOrderParam.getCartInfo());
		LogUtil.logV("guideId:"+GlobalVar.userId);
		LogUtil.logV("guideName:"+GlobalVar.nickname);
		LogUtil.logV("shopId:"+GlobalVar.storeId);
		LogUtil.logV("shopName:"+GlobalVar.storeName);
		LogUtil.logV("realName:"+GlobalVar.realName);
		// The guide name is taken from realName, not nickname, although both are logged above.
		cartCreateOrderParam.setGuideId(GlobalVar.userId);
		cartCreateOrderParam.setGuideName(GlobalVar.realName);
		cartCreateOrderParam.setShopName(GlobalVar.storeName);
		cartCreateOrderParam.setShopId(GlobalVar.storeId);
		return CartCreateOrderRequest.request(cartCreateOrderParam);
	}
	
	public static IsItemExistResult isItemExist(String itemCode){
		IsItemExistParam isItemExistParam=new IsItemExistParam();
		isItemExistParam.setItemCode(itemCode);
		return IsItemExistRequest.request(isItemExistParam);
	}
}
