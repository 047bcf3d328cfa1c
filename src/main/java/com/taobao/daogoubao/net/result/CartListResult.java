/*
 * Turns a cart-list response into a flat list of Item objects. The constructor only records the
 * MtopResponse return code and message and starts an empty list. parseData must then be called
 * with the root JSON to fill it, walking data, bagList, each group in validGroupVOList and each
 * entry in that group's itemListVO. Every item carries its group's groupId, so the grouping can be
 * rebuilt from the flat list.
 */
package com.taobao.daogoubao.net.result;

import android.text.TextUtils;

import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.PromotionDataBean;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartListResult extends BaseResult{
	private ArrayList<Item> itemList;
	public CartListResult(MtopResponse response){
		itemList = new ArrayList<Item>();
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}
	public ArrayList<Item> getItemList() {
		return itemList;
	}
	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
	}
	/**
	 * Appends to itemList without clearing it, so a second call adds the same items again. Any
	 * exception from a missing nested object ends parsing and keeps only the items added before
	 * it.
	 */
	public void parseData(JSONObject rootObject){
		try{
			JSONObject data = rootObject.optJSONObject("data");
			if(data!=null){
				JSONObject bagListJSONObject = data.optJSONObject("bagList");
				if(bagListJSONObject!=null){
					JSONArray groupJSONArray = bagListJSONObject.optJSONArray("validGroupVOList");
					if(groupJSONArray != null && groupJSONArray.length()>0){
						for(int i=0;i<groupJSONArray.length();i++){
							JSONObject jsonObject = groupJSONArray.optJSONObject(i);
							JSONArray itemJSONArray = jsonObject.optJSONArray("itemListVO");
							// A group without groupInfo throws here, which stops the whole parse
							// through the outer catch.
							long groupId = jsonObject.optJSONObject("groupInfo").optLong("groupId");
							if(itemJSONArray!=null && itemJSONArray.length()>0){
								for(int j=0;j<itemJSONArray.length();j++){
									Item item = new Item();
									item.setGroupId(groupId);
									JSONObject itemObject = itemJSONArray.optJSONObject(j);
									JSONObject displayPartObject = itemObject.optJSONObject("itemDisplayPart");
									item.setItemTitle(displayPartObject.optString("title"));
									item.setPicUrl(displayPartObject.optString("pic"));
									item.setQuantity(displayPartObject.optInt("quantity"));
									item.setSkuInfo(displayPartObject.optString("skuInfo"));
									
									JSONObject priceObject = itemObject.optJSONObject("price");
									// Falls back to originalPrice when unitPrice is 0. For
									// example, unitPrice 0 with originalPrice 199.0 gives price
									// 199.0, while unitPrice 159.0 gives 159.0; primePrice is
									// originalPrice in both cases.
									if(priceObject.optDouble("unitPrice")!=0){
										item.setPrice(priceObject.optDouble("unitPrice"));
									}else{
										item.setPrice(priceObject.optDouble("originalPrice"));
									}
									item.setPrimePrice(priceObject.optDouble("originalPrice"));
									
									JSONObject shopObject = itemObject.optJSONObject("shop");
									item.setShopName(shopObject.optString("shopName"));
									
									JSONObject hiddenObject = itemObject.optJSONObject("itemHiddenPart");
									item.setCartId(hiddenObject.optLong("cartId"));
									item.setItemId(hiddenObject.optLong("itemId"));
									item.setSkuId(hiddenObject.optLong("skuId"));
									item.setMaxQuantity(hiddenObject.optInt("maxQuantity"));
									
									//0表示店铺自提 1表示快递发货
									String type = hiddenObject.optString("o2oDelivery");
							
									// An empty o2oDelivery drops this item; parsing continues
									// with the next item.
									if(type==null || TextUtils.isEmpty(type)) continue;
									
									// Only inshop and online set a type. Any other non-empty value
									// leaves the item's type as Item initialises it, and the item
									// is still added.
									if(type.equals("inshop")){
										item.setType(0);
									}
									if(type.equals("online")){
										item.setType(1);
									}
									
									// Promotion data is optional; when it is absent the item is
									// added without a promotion bean being set.
									JSONObject mobJson = itemObject.optJSONObject("juPromotionDataModelVO");
									if(mobJson!=null){
										PromotionDataBean dataBean = new PromotionDataBean();
										/** 聚划算ID */
										dataBean.setJuId(mobJson.optString("juId"));
										/** 活动价 */
										dataBean.setActivityPrice(mobJson.optString("activityPrice"));
										/** 格式化的活动价：¥169.00 */
										dataBean.setActivityPriceStr(mobJson.optString("activityPriceStr"));
										/** 活动开始时间 */
										dataBean.setOnlineStartTime(mobJson.optString("onlineStartTime"));
										/** 活动结束时间 */
										dataBean.setOnlineEndTime(mobJson.optString("onlineEndTime"));
										/** 活动剩余时间，如：1天18小时6分钟 */
										dataBean.setRemainTime(mobJson.optString("remainTime"));
										/** 限购数量 */
										dataBean.setLimitNum(mobJson.optString("limitNum"));
										/** 是否可购买 */
										dataBean.setValidCt(mobJson.optBoolean("validCt"));
										/** 是否包邮 */
										dataBean.setPayPostage(mobJson.optBoolean("payPostage"));
										
										item.setJuPromotionDataModelVo(dataBean);
									}
									
									// Reached only for items whose o2oDelivery is non-empty.
									itemList.add(item);
								}
							}
						}
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
