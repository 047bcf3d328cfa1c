/*
 * Converts the "result" array of a response into Order beans, one per element, kept in array
 * order. The MtopResponse constructor copies the return code and message, and parseData then fills
 * the list that getOrderList returns directly.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.Order;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResult extends BaseResult {

	private List<Order> orderList = new ArrayList<Order>();

	public OrderListResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
	}

	public void parseData(JSONObject rootObject) {
		JSONArray result = rootObject.optJSONArray("result");
		
		if(result!=null && result.length()>0){
			for(int i=0;i<result.length();i++){
				JSONObject orderJSON = result.optJSONObject(i);
				Order order=new Order();
				order.setPrice(orderJSON.optDouble("itemTotalMoney"));
				order.setOrderStatus(orderJSON.optString("statusDesc"));
				order.setSellerNick(orderJSON.optString("sellerNick"));
				order.setCreateTime(orderJSON.optString("createTime"));
				order.setOrderId(orderJSON.optLong("orderId"));
				order.setBuyerNick(orderJSON.optString("buyerNick"));
				// A delivery value of 1 maps to type 0 and 2 maps to type 1. Any other value,
				// including 0 for a missing key, leaves the Order's type at its default.
				int deliveryType=orderJSON.optInt("delivery");
				if(deliveryType==1){
					order.setType(0);
				}else if(deliveryType==2){
					order.setType(1);
				}
				// Title, skuInfo and picture come from the first bought item only, while quantity
				// is summed over all items; for example, quantities 2 and 3 give 5.
				JSONArray boughtItemJSONArray = orderJSON.optJSONArray("items");
				if (boughtItemJSONArray != null && boughtItemJSONArray.length() > 0) {
					JSONObject boughtItemJSON=boughtItemJSONArray.optJSONObject(0);
					order.setItemTitle(boughtItemJSON.optString("title"));
					order.setSkuInfo(boughtItemJSON.optString("skuInfo"));
					order.setPicUrl(boughtItemJSON.optString("picUrl"));
					int quantity=0;
					for (int j = 0; j < boughtItemJSONArray.length(); j++) {
						int temp= boughtItemJSONArray.optJSONObject(j).optInt("quantity");
						quantity+=temp;
					}
					order.setQuantity(quantity);
				}
				// An order is added even when it has no items; then title, sku, picture and
				// quantity are not set.
				orderList.add(order);
			}
		}
		
	}
}
