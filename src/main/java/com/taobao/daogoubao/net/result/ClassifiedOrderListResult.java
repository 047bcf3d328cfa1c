/*
 * Turns order-list responses into ClassifiedOrder objects: the constructor copies the MTOP return
 * code and message into the BaseResult flag and prompt, then one of two parsers reads a JSON page.
 * parseDataForConsumeOrder reads the "cell" layout and sets fixed channel, refund and delivery
 * defaults. parseData reads the "result" layout with full status, fee and item data, and passes
 * any payDto to saxStepPayDtos, which appends payment statements to the order. Both parsers append
 * to the same order list and overwrite totalCount, so calling them again adds more orders to that
 * list.
 */
package com.taobao.daogoubao.net.result;

import android.text.TextUtils;

import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.bean.ContractBean;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.ItemStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifiedOrderListResult extends BaseResult {
	/** 订单类 */
	private List<ClassifiedOrder> classifiedOrderList = new ArrayList<ClassifiedOrder>();
	/**
	 * Holds the raw total text from the last parse ("total" or "totalItems"); it is empty until a
	 * parse runs.
	 */
	private String totalCount = "";

	/**
	 * Only set through setContractBean; neither parser fills it.
	 */
	private ContractBean contractBean;

	/**
	 * Only copies status; the order list stays empty until a parse method is called with the
	 * response data.
	 */
	public ClassifiedOrderListResult(MtopResponse response) {
		super();
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}

	public String getTotalCount() {
		return totalCount;
	}

	public List<ClassifiedOrder> getClassifiedOrderList() {
		return classifiedOrderList;
	}

	public void setClassifiedOrderList(List<ClassifiedOrder> classifiedOrderList) {
		this.classifiedOrderList = classifiedOrderList;
	}

	public ContractBean getContractBean() {
		return contractBean;
	}

	public void setContractBean(ContractBean contractBean) {
		this.contractBean = contractBean;
	}

	/**
	 * Reads the "cell" array of a response. Each element becomes one order with anychannel 1,
	 * O2ORefund 0 and delivery 0, because this layout carries no such fields.
	 */
	public void parseDataForConsumeOrder(JSONObject object) {
		try {
			totalCount = object.optString("total");
			JSONArray jsonArray = object.optJSONArray("cell");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					ClassifiedOrder order = new ClassifiedOrder();
					order.setTotalPrice(json.optDouble("payPrice"));// 支付价格
					order.setOrderStatus(json.optString("orderStatus"));// 订单状态
					order.setOrderStatusCode(json.optString("orderStatusCode"));// 订单状态码
					order.setSellerNick(json.optString("sellerNick"));// 卖家昵称
					order.setCreateTime(json.optString("createTime"));// 创建时间
					order.setOrderId(json.optLong("orderId"));// 订单ID
					order.setBuyerNick(json.optString("buyerNick"));// 买家昵称

					// 默认值
					order.setAnychannel(1);
					order.setO2ORefund(0);// 默认状态是非全部退款
					order.setDelivery(0);

					JSONArray boughtItemJSONArray = json.optJSONArray("boughtItem");
					if (boughtItemJSONArray != null && boughtItemJSONArray.length() > 0) {
						// quantity counts item lines, while boughtQuantity sums their quantities:
						// items with quantity 2 and 3 give quantity 2 and boughtQuantity 5.
						order.setQuantity(boughtItemJSONArray.length());
						int quantity = 0;
						for (int k = 0; k < boughtItemJSONArray.length(); k++) {
							JSONObject boughtItemJson = boughtItemJSONArray.optJSONObject(k);
							Item item = new Item();
							item.setItemTitle(boughtItemJson.optString("title"));
							item.setSkuInfo(boughtItemJson.optString("skuDesc"));
							item.setPicUrl(boughtItemJson.optString("pic"));
							// A missing or non-numeric itemId makes Long.valueOf throw; the catch
							// below then ends parsing, and the orders already added are kept.
							item.setItemId(Long.valueOf(boughtItemJson.optString("itemId")));
							int q = boughtItemJson.optInt("quantity");
							quantity += q;
							item.setQuantity(q);
							item.setPrice(boughtItemJson.optDouble("price"));
							// This layout gives one price, so it fills both the price and the
							// auction price.
							item.setAuctionPrice(boughtItemJson.optDouble("price"));
							order.getBoughtItems().add(item);
						}
						order.setBoughtQuantity(quantity);
					}
					classifiedOrderList.add(order);
				}
			}
		} catch (Exception e) {
			// Any failure stops the loop; orders added before it stay in the list and later ones
			// are dropped.
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing here; callers fill this result through parseData or parseDataForConsumeOrder.
	 */
	@Override
	public void jsonToChildAttribute(JSONObject jsonArray) {

	}

	/**
	 * Reads the "result" array with totalItems as the count. For each order it copies status, fee
	 * and buyer fields, builds items from "items", and turns an optional payDto into payment
	 * statements.
	 */
	public void parseData(JSONObject object) {
		try {
			totalCount = object.optString("totalItems");// 记录数
			JSONArray jsonArray = object.optJSONArray("result");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					ClassifiedOrder order = new ClassifiedOrder();
					order.setShowDes(json.optString("showDes"));//是否显示更多描述
					order.setRefundStatus(json.optInt("refundStatus"));
					order.setPayStatus(json.optInt("status"));
					order.setStatusDesc(json.optString("statusDesc"));// 订单状态
					order.setOrderStatusCode("");// 订单状态码
					order.setLogisticsStatus(json.optInt("logisticsStatus"));
					order.setLogisticsStatusDesc(json.optString("logisticsStatusDesc"));// 发货状态

					order.setSellerNick(json.optString("sellerNick"));// 卖家昵称
					order.setCreateTime(json.optString("createTime"));// 创建时间
					order.setOrderId(json.optLong("orderId"));// 订单ID
					order.setBuyerNick(json.optString("buyerNick"));// 买家昵称
					order.setBuyerId(json.optLong("buyerId"));// 买家ID
					order.setAnychannel(json.optInt("anychannel"));// 多渠道标记
					order.setO2ORefund(json.optInt("o2oRefund"));// 全部退款标记
					// Only positive values are kept: 3 stays 3, while 0, a negative number or a
					// missing key gives 0.
					order.setO2oSetPay(json.optInt("o2oStepPay") > 0 ? json.getInt("o2oStepPay") : 0);

					// Maps the response code to the order's flag: 1 becomes 0 and 2 becomes 1; any
					// other value skips setDelivery.
					int delivery = json.optInt("delivery"); // 是否需要物流标记
					if (delivery == 1) {
						order.setDelivery(0);
					} else if (delivery == 2) {
						order.setDelivery(1);
					}

					order.setBuyNum(json.optString("buyNum") != null ? json.optString("buyNum") : "0");
					order.setAvailableNum(json.optString("availableNum") != null ? json.optString("availableNum") : "0");
					order.setVerifiedNum(json.optString("verifiedNum") != null ? json.optString("verifiedNum") : "0");

					order.setTotalFee(json.optString("totalFee") == null && "".equals(json.optString("totalFee")) ? "" : json.optString("totalFee"));// 宝贝总价
					order.setActualPaid(json.optString("actualPaid") == null && "".equals(json.optString("actualPaid")) ? "" : json.optString("actualPaid"));// 实付款

					order.setSellerMemo(json.optString("sellerMemo")); // 卖家留言
					order.setPhoneNumber(json.optString("buyerTelNo"));// 买家预留手机号码
					order.setO2ORefundFree(json.optDouble("o2oRefundFree"));
					order.setRefundFee(json.optDouble("refundFee"));
					// Here quantity comes from the order's "total" field, not from the item count
					// as in the consume-order parser.
					order.setQuantity(json.optInt("total"));
					order.setTotalPrice(json.optDouble("itemTotalMoney"));// 宝贝总价
					order.setPayTime(json.optString("payTime"));
					order.setSellerMemo(json.optString("sellerMemo"));// 卖家留言
					order.setIsPayRefund(json.optInt("isPayRefund"));

					JSONArray boughtItemJSONArray = json.optJSONArray("items");
					if (boughtItemJSONArray != null && boughtItemJSONArray.length() > 0) {
						// Sums item quantities into boughtQuantity; an order without items never
						// calls setBoughtQuantity.
						int quantity = 0;
						for (int k = 0; k < boughtItemJSONArray.length(); k++) {
							JSONObject boughtItemJson = boughtItemJSONArray.optJSONObject(k);
							Item item = new Item();
							item.setItemTitle(boughtItemJson.optString("title"));
							String skuInfo = boughtItemJson.optString("skuInfo");
							// Rewrites the escaped separators: "color#3Bred#3Asize#3BL" becomes
							// "color:red;size:L".
							if (skuInfo != null && !TextUtils.isEmpty(skuInfo)) {
								skuInfo = skuInfo.replace("#3B", ":").replace("#3A", ";");
							}
							// These three counts are read from the order object json, not from
							// boughtItemJson, so every item of an order gets the order's counts.
							item.setAvailableNum(json.optString("availableNum") != null ? json.optString("availableNum") : "0");
							item.setVerifiedNum(json.optString("verifiedNum") != null ? json.optString("verifiedNum") : "0");
							item.setBuyNum(json.optString("buyNum") != null ? json.optString("buyNum") : "0");
							item.setSkuInfo(skuInfo);
							item.setPicUrl(boughtItemJson.optString("picUrl"));
							item.setItemId(Long.valueOf(boughtItemJson.optString("itemId")));
							item.setPrice(boughtItemJson.optDouble("price"));// 商品原价
							item.setAuctionPrice(boughtItemJson.optDouble("auctionPrice"));// 付款价格
							int q = boughtItemJson.optInt("quantity");
							item.setQuantity(q);
							quantity += q;
							item.setPayTime(boughtItemJson.optString("payTime"));
							item.setO2ORefund(boughtItemJson.optInt("o2oRefund"));
							item.setRefundStatus(boughtItemJson.optInt("refundStatus"));
							item.setAnychannel(boughtItemJson.optInt("anychannel"));// 多渠道标记
							item.setDelivery(boughtItemJson.optInt("delivery"));// 配送标记

							item.setO2oRefundFree(boughtItemJson.optDouble("o2oRefundFree"));
							item.setBuyerId(boughtItemJson.optLong("buyerId"));
							item.setSubOrderId(boughtItemJson.optString("subOrderId"));

							order.getBoughtItems().add(item);
						}
						order.setBoughtQuantity(quantity);
					}
					JSONObject isPayObj = json.optJSONObject("payDto");
					if (isPayObj != null) {
						// Copies payDto into a map so each entry can be null-checked. The discount
						// info and the step list are turned back into JSON text for saxStepPayDtos
						// to parse.
						Iterator it = isPayObj.keys();
						Map<String, Object> map = new HashMap<String, Object>();
						while (it.hasNext()) {
							String key = (String) it.next();
							Object object2 = isPayObj.get(key);
							map.put(key, object2);
						}
						String disStr = "";
						String setpStr = "";
						if (map.get("disCountInfo") != null) {
							disStr = map.get("disCountInfo").toString();
						}
						if (map.get("stepPayDtos") != null) {
							setpStr = map.get("stepPayDtos").toString();
						}

						// Each of the three numbers defaults to 0 when missing or empty; a value
						// whose text is not an integer throws and ends the whole parse.
						order.setRemainSeconds(map.get("remainSeconds") != null && !"".equals(map.get("remainSeconds")) ? Integer.valueOf(map.get("remainSeconds").toString()) : 0);
						order.setCurrentStepNo(map.get("currentStepNo") != null && !"".equals(map.get("currentStepNo")) ? Integer.valueOf(map.get("currentStepNo").toString()) : 0);
						order.setContractFee(map.get("contractFee") != null && !"".equals(map.get("contractFee")) ? Integer.valueOf(map.get("contractFee").toString()) : 0);
						// Runs after the three numbers are set, and appends the discount and step
						// statements to this order before it joins the list.
						saxStepPayDtos(order, disStr, setpStr);
					}
					classifiedOrderList.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends payment statements to the order: at most one discount statement numbered 1 with
	 * electronic state 0, then one statement per step with electronic state 1, in array order.
	 */
	public void saxStepPayDtos(ClassifiedOrder order, String disStr, String setpStr) {
		boolean isDisState = false;
		if (disStr != null && !"".equals(disStr)) {
			ItemStatement itemDisStatement = new ItemStatement();
			try {
				JSONObject disObj = new JSONObject(disStr);
				isDisState = true;
				itemDisStatement.setNo(1);
				itemDisStatement.setPayFee(disObj.optDouble("payFee"));
				itemDisStatement.setTicket(disObj.optDouble("ticket"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Added even when disStr is not valid JSON; in that case it keeps only the electronic
			// state, without its number and fees.
			itemDisStatement.setElectronicState(0);
			order.getStatements().add(itemDisStatement);
		}

		if (setpStr != null && !"".equals(setpStr)) {
			JSONArray setpArray;
			try {
				setpArray = new JSONArray(setpStr);
				for (int k = 0; k < setpArray.length(); k++) {
					ItemStatement itemSetpStatement = new ItemStatement();
					JSONObject setObj = setpArray.optJSONObject(k);
					itemSetpStatement.setNo(isDisState ? setObj.optInt("index") : setObj.optInt("index"));
					itemSetpStatement.setMoney(setObj.optDouble("momey"));
					itemSetpStatement.setBizOrderId(setObj.optLong("bizOrderId"));
					itemSetpStatement.setSubPayOrderId(setObj.optLong("subPayOrderId"));
					itemSetpStatement.setSellerActionName(setObj.optString("sellerActionName"));
					JSONObject jsonObject = setObj.optJSONObject("newPayStatus");
					if (jsonObject != null) {
						itemSetpStatement.setNewPayStatusValue(setObj.getJSONObject("newPayStatus").optString("key"));
						itemSetpStatement.setNewPayStatusName(setObj.getJSONObject("newPayStatus").optString("value"));
					} else {
						// Without a newPayStatus object, the step gets status value "7" and an
						// empty name.
						itemSetpStatement.setNewPayStatusValue("7");
						itemSetpStatement.setNewPayStatusName("");
					}

					itemSetpStatement.setNeedLogistics(setObj.optInt("needLogistics"));
					// A step without a payStatus object throws here; the catch ends the loop, and
					// the steps already added are kept.
					itemSetpStatement.setPayStatusValue(setObj.getJSONObject("payStatus").optString("key"));

					itemSetpStatement.setElectronicState(1);
					order.getStatements().add(itemSetpStatement);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
