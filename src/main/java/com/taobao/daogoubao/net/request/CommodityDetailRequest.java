/*
 * Fetches one item's detail over HTTP and parses the JSON reply into a CommodityDetailResult.
 * getItemCommodityDetail picks an environment URL template, posts to it and passes the body to
 * jsonResult. jsonResult checks the first "ret" entry, then fills the shared result object in a
 * fixed order: the apiStack entries (default item data, SKU map, buy control, delivery, feature
 * map), then the item info model, then a SKU model whose source depends on the sku flag stored in
 * the step before. Most parsers catch their own exceptions, so a failing section leaves its fields
 * unset while writes already made remain.
 */
package com.taobao.daogoubao.net.request;

import android.util.Log;

import com.taobao.daogoubao.bean.ItemDefaultBean;
import com.taobao.daogoubao.bean.ItemInfoBean;
import com.taobao.daogoubao.bean.PolyCostBean;
import com.taobao.daogoubao.bean.PreferentialPriceBean;
import com.taobao.daogoubao.bean.PropBean;
import com.taobao.daogoubao.bean.SkuBean;
import com.taobao.daogoubao.bean.SkuPropBean;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.net.param.DeliveryBean;
import com.taobao.daogoubao.net.result.CommodityDetailResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情接口
 * 
 */
public class CommodityDetailRequest extends BaseRequest {

	/**
	 * 商品详情接口，通过区域信息获取详细的商品信息
	 * 
	 * @param itemId
	 * @param storeId
	 * @param province
	 * @param city
	 * @param country
	 * @return
	 */
	public static CommodityDetailResult getItemCommodityDetail(String itemId, String storeId,
			String province, String city, String country) {
		// The result object is returned on every path, including a null body or a parse failure,
		// so callers read its success flag rather than testing for null.
		CommodityDetailResult commodityDetailResult = new CommodityDetailResult();
		String url;
		// Any one region part being null or empty selects the item-and-store template; for example
		// province "A", city "" and country "C" still takes this branch.
		if (province == null || "".equals(province) || city == null || "".equals(city)
				|| country == null || "".equals(country)) {
			url = String.format(CommonUtil.getEnvValue(ApiEnvEnum.COMMODITY_DETALI, null), itemId,
					storeId);
		} else {
			// The area string joins the three parts with hyphens, so "P", "C", "D" gives "P-C-D";
			// storeId is not passed on this branch.
			String area = province + "-" + city + "-" + country;
			// Arguments fill the template's placeholders in order: itemId, then country alone,
			// then the joined area string.
			url = String.format(CommonUtil.getEnvValue(ApiEnvEnum.COMMODITY_DETALI_AREA, null),
					itemId, country, area);
		}
		// A null body skips parsing, so the returned result keeps whatever a new
		// CommodityDetailResult holds.
		String responseStr = httpRequest(url);
		if (responseStr != null) {
			jsonResult(commodityDetailResult, responseStr);
		}
		return commodityDetailResult;
	}

	private static String httpRequest(String url) {
		return HttpUtil.httpPostRequest(url);
	}

	private static void jsonResult(CommodityDetailResult commodityDetailResult, String result) {
		try {
			String s = result.trim();
			JSONObject jsonObject = new JSONObject(s);
			// Only the first element of the "ret" array is inspected, and it passes if it contains
			// the text SUCCESS anywhere in it.
			String ret = jsonObject.getJSONArray("ret").get(0).toString();
			if (ret.contains("SUCCESS")) {
				commodityDetailResult.setRet(ret);
				commodityDetailResult.setSucces(true);

				// getJSONObject throws when "data" is missing, and the catch below then resets
				// success to false even though it was just set to true.
				JSONObject dataObj = jsonObject.getJSONObject("data");
				// 解析 api stack
				JSONArray apiStackArray = dataObj.getJSONArray("apiStack");
				saxApiStack(commodityDetailResult, apiStackArray);

				// 解析 Model ------------------------------------------------
				// item model
				JSONObject itemInfoObj = dataObj.getJSONObject("itemInfoModel");
				// This must run before the SKU branch, because that branch reads the sku flag this
				// call stores on the item info bean.
				saxItemInfoModel(commodityDetailResult, itemInfoObj);

				// sku model
				if (!commodityDetailResult.getItemInfoBean().isSku()) {
					// 无 sku 时取 extras 中的 zeroSkuModel
					JSONObject extrasObj = dataObj.getJSONObject("extras");
					// The extras keys are copied into a map so that "zeroSkuModel" can be looked
					// up; if it is absent, the toString call below throws and the catch marks the
					// result failed.
					Iterator<String> zeroIterator = extrasObj.keys();
					Map<String, Object> zeroMap = new HashMap<String, Object>();
					while (zeroIterator.hasNext()) {
						String zeroKey = zeroIterator.next();
						zeroMap.put(zeroKey, extrasObj.get(zeroKey));
					}

					// The zero SKU model is re-parsed from its string form, so it may arrive
					// either as a nested object or as a JSON string.
					JSONObject skuObj = new JSONObject(zeroMap.get("zeroSkuModel").toString());
					saxSku(commodityDetailResult, skuObj);
				} else {
					// Items flagged as having SKUs must carry "skuModel" directly under data; if
					// it is missing, getJSONObject throws and the whole result is marked failed.
					JSONObject skuObj = dataObj.getJSONObject("skuModel");
					saxSku(commodityDetailResult, skuObj);
				}

			} else {
				// The non-success ret text is kept so callers can show or inspect the server's
				// reason.
				commodityDetailResult.setRet(ret);
				commodityDetailResult.setSucces(false);
			}

		} catch (Exception e) {
			// Any exception that reaches here, including one thrown after success was set, leaves
			// the flag false while ret may still hold the SUCCESS text.
			commodityDetailResult.setSucces(false);
			e.printStackTrace();
		}
	}

	/**
	 * 获取商品定价、服务...
	 * 
	 * @param commodityDetailResult
	 * @param featureMapStr
	 */
	public static void saxFeatureMap(CommodityDetailResult commodityDetailResult,
			String featureMapStr) {
		// Two exclusive layouts are handled: when a "jhs" object is present it becomes a
		// PolyCostBean, otherwise the "priceAndQuanitiyInfo" part of "poiInfo" becomes a raw map;
		// errors are only printed.
		try {
			JSONObject featureMapObj = new JSONObject(featureMapStr);
			Iterator<String> iteratorFeature = featureMapObj.keys();
			Map<String, Object> featureMap = new HashMap<String, Object>();
			while (iteratorFeature.hasNext()) {
				String key = iteratorFeature.next();
				featureMap.put(key, featureMapObj.get(key));
			}
			// The cast throws ClassCastException if "jhs" is present but not a JSON object, which
			// the catch below swallows.
			JSONObject jhsObj = (JSONObject) featureMap.get("jhs");
			if (jhsObj != null) {
				Iterator<String> iteratorPolyCost = jhsObj.keys();
				Map<String, Object> polyCostMap = new HashMap<String, Object>();
				while (iteratorPolyCost.hasNext()) {
					String key = iteratorPolyCost.next();
					polyCostMap.put(key, jhsObj.get(key));
				}
				// 添加到 实体对象中
				PolyCostBean polyCostBean = new PolyCostBean();
				// Each optional jhs field falls back to an empty string when its key is absent, so
				// the setters never receive null.
				polyCostBean
						.setDiscount(polyCostMap.containsKey("discount") ? polyCostMap.get(
								"discount").toString() : "");
				polyCostBean
						.setSoldCount(polyCostMap.containsKey("soldCount") ? polyCostMap.get(
								"soldCount").toString() : "");
				polyCostBean.setItemId(polyCostMap.containsKey("itemId") ? polyCostMap
						.get("itemId").toString() : "");
				polyCostBean
						.setLimitNum(polyCostMap.containsKey("limitNum") ? polyCostMap.get(
								"limitNum").toString() : "");
				polyCostBean.setTimeTip(polyCostMap.containsKey("timeTip") ? polyCostMap.get(
						"timeTip").toString() : "");

				// The bean is attached to the result only when "priceUnits" exists; without it,
				// the fields filled above are discarded.
				if (polyCostMap.containsKey("priceUnits")) {
					JSONArray allPriceList = new JSONArray(polyCostMap.get("priceUnits").toString());
					polyCostBean.setPreferentialPriceBeanList(saxPriceUnits(allPriceList));
					commodityDetailResult.setPolyCostBean(polyCostBean);
				}
			} else {
				// 解析 poiInfo 中的价格和数量信息
				JSONObject poiInfoObj = (JSONObject) featureMap.get("poiInfo");
				Iterator<String> iteratorPoinInfo = poiInfoObj.keys();
				Map<String, Object> pointMap = new HashMap<String, Object>();
				while (iteratorPoinInfo.hasNext()) {
					String key = iteratorPoinInfo.next();
					pointMap.put(key, poiInfoObj.get(key));
				}

				// The nested info is looked up under this exact key spelling and re-parsed from
				// its string form.
				JSONObject poiInfoResultObj = new JSONObject(pointMap.get("priceAndQuanitiyInfo")
						.toString());
				Iterator<String> poiResultIter = poiInfoResultObj.keys();
				Map<String, Object> poiInfoResultMap = new HashMap<String, Object>();
				while (poiResultIter.hasNext()) {
					String key = poiResultIter.next();
					poiInfoResultObj.get(key);
					poiInfoResultMap.put(key, poiInfoResultObj.get(key));
				}
				// Values keep their raw org.json types (String, Number, JSONObject, JSONArray), so
				// readers of this map must convert them themselves.
				commodityDetailResult.setPointInfoMap(poiInfoResultMap);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 解析价格体系
	 * 
	 * @param allPriceList
	 * @return
	 * @throws Exception
	 */
	public static List<PreferentialPriceBean> saxPriceUnits(JSONArray allPriceList) throws Exception {
		// Position in the array matters: entry 0 supplies the display price and entry 1 the old
		// price. For [{"name":"A","price":"10"},{"name":"B","price":"12"}], bean 0 gets
		// displayText "A" and displayPrice "10", and bean 1 gets oldPrice "12" and oldDisplayName
		// "B"; both get promotionName. Entries after index 1 carry only rangePrice and
		// promotionName. An empty array returns an empty list.
		List<PreferentialPriceBean> preferentialPriceBeanList = new ArrayList<PreferentialPriceBean>();
		for (int k = 0; k < allPriceList.length(); k++) {
			Map<String, String> priMap = new HashMap<String, String>();
			PreferentialPriceBean preferentialPriceBean = new PreferentialPriceBean();
			JSONObject prePriceObj = new JSONObject(allPriceList.get(k).toString());
			Iterator<String> prePriceIterator = prePriceObj.keys();
			boolean isTips = false;
			while (prePriceIterator.hasNext()) {
				String priceKey = prePriceIterator.next();
				// Only the first tip object's "txt" sets the display text; other tips are ignored.
				if (priceKey != null && priceKey.equals("tips")) {
					isTips = true;
					JSONArray tipList = new JSONArray(prePriceObj.get(priceKey).toString());

					if (tipList.length() > 0) {
						JSONObject tipJsonObj = new JSONObject(tipList.get(0).toString());
						Iterator<String> tipIterator = tipJsonObj.keys();
						while (tipIterator.hasNext()) {
							String tipKey = tipIterator.next();
							if (tipKey != null && tipKey.equals("txt")) {

								preferentialPriceBean
										.setDisplayText(tipJsonObj.get(tipKey).toString());
							}
						}
					}
				}
				// Every key, the tips array included, is also stored as its string form so the
				// lookups below can read plain strings.
				priMap.put(priceKey, prePriceObj.get(priceKey).toString());
			}
			// 获取到信息后再添加到列表中
			if (priMap.get("rangePrice") != null) {
				preferentialPriceBean.setRangePrice(priMap.get("rangePrice"));
			}
			if (priMap.get("name") != null) {
				preferentialPriceBean.setPromotionName(priMap.get("name"));
			}
			// The name is used as display text only for entry 0 when it has no "tips" key at all;
			// a present but empty tips array leaves the display text unset.
			if (!isTips && k == 0) {
				preferentialPriceBean.setDisplayText(priMap.get("name"));
			}
			if (k == 0) {
				preferentialPriceBean.setDisplayPrice(priMap.get("price"));
			} else if (k == 1) {
				preferentialPriceBean.setOldPrice(priMap.get("price"));
				preferentialPriceBean.setOldDisplayName(priMap.get("name"));
			}
			preferentialPriceBeanList.add(preferentialPriceBean);
		}
		return preferentialPriceBeanList;
	}

	/**
	 * 解析sku
	 * 
	 * @param skuObj
	 */
	private static void saxSku(CommodityDetailResult commodityDetailResult, JSONObject skuObj) {

		// 解析 SKU seleModel
		SkuBean skuBean = new SkuBean();
		// Both "skuProps" and "ppathIdmap" are required; a JSONException from either aborts the
		// method before the SKU bean is attached to the result.
		List<SkuPropBean> skuPropList = new ArrayList<SkuPropBean>();
		try {
			Iterator<String> skuIterator = skuObj.keys();
			Map<String, Object> skuMap = new HashMap<String, Object>();
			while (skuIterator.hasNext()) {
				String key = skuIterator.next();
				skuMap.put(key, skuObj.get(key));
			}
			// JSONArray
			JSONArray arralList = new JSONArray(skuMap.get("skuProps").toString());
			for (int i = 0; i < arralList.length(); i++) {
				SkuPropBean skuPropBean = new SkuPropBean();
				JSONObject jsonSkuPropObj = new JSONObject(arralList.get(i).toString());
				Iterator<String> temIterator = jsonSkuPropObj.keys();
				Map<String, Object> propMap = new HashMap<String, Object>();
				while (temIterator.hasNext()) {
					String key = temIterator.next();
					propMap.put(key, jsonSkuPropObj.get(key));
				}
				// A non-numeric propId throws NumberFormatException, which this method's
				// JSONException catch does not handle, so it propagates up to jsonResult and fails
				// the whole result.
				skuPropBean.setPropId(Long.valueOf(propMap.get("propId").toString()));
				skuPropBean.setPropName(propMap.get("propName").toString());
				// valuse array
				JSONArray valueArray = new JSONArray(propMap.get("values").toString());
				Map<String, String> vMap = new HashMap<String, String>();
				List<PropBean> allPrpList = new ArrayList<PropBean>();
				for (int k = 0; k < valueArray.length(); k++) {
					// 添加到 属性中
					PropBean propBean = new PropBean();

					JSONObject vObj = new JSONObject(valueArray.get(k).toString());
					Iterator<String> vIterator = vObj.keys();
					while (vIterator.hasNext()) {
						String vKey = vIterator.next();
						vMap.put(vKey, vObj.get(vKey).toString());
					}
					propBean.setValueId(vMap.get("valueId"));
					propBean.setName(vMap.get("name"));
					allPrpList.add(propBean);
				}
				skuPropBean.setPropList(allPrpList);
				skuPropList.add(skuPropBean);
			}
			skuBean.setSkuPropList(skuPropList);

			// ppathIdmap
			JSONObject pathObj = new JSONObject(skuMap.get("ppathIdmap").toString());
			Map<String, String> pathMap = new HashMap<String, String>();
			Iterator<String> pathIter = pathObj.keys();
			while (pathIter.hasNext()) {
				String pathKey = pathIter.next();
				pathMap.put(pathKey, pathObj.get(pathKey).toString());
			}
			skuBean.setPpathIdMap(pathMap);
			// The SKU bean is attached only after both props and path ids have parsed.
			commodityDetailResult.setSkuBean(skuBean);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * sax item model
	 * 
	 * @param commodityDetailResult
	 * @param itemInfoObj
	 */
	private static void saxItemInfoModel(CommodityDetailResult commodityDetailResult,
			JSONObject itemInfoObj) {
		// Each field is optional and set only when its key exists. A JSON null arrives as
		// JSONObject.NULL rather than Java null, so it passes the check; for numeric fields,
		// Long.valueOf("null") then throws and the bean is never attached.
		List<String> prictureList = new ArrayList<String>();
		try {
			ItemInfoBean itemInfoBean = new ItemInfoBean();
			Iterator<String> itemIterator = itemInfoObj.keys();
			Map<String, Object> itemMap = new HashMap<String, Object>();
			while (itemIterator.hasNext()) {
				String itemKey = itemIterator.next();
				Object itemValue = itemInfoObj.get(itemKey);
				itemMap.put(itemKey, itemValue);
			}
			Object itemID = itemMap.get("itemId");

			if (itemID != null) {
				itemInfoBean.setItemId(Long.valueOf(itemMap.get("itemId").toString()));
			}

			Object title = itemMap.get("title");
			if (title != null) {
				itemInfoBean.setTitle(itemMap.get("title").toString());
			}

			Object favcount = itemMap.get("favcount");
			if (favcount != null) {
				itemInfoBean.setFavcount(Long.valueOf(itemMap.get("favcount").toString()));
			}

			Object itemUrl = itemMap.get("itemUrl");
			if (itemUrl != null) {
				itemInfoBean.setItemUrl(itemMap.get("itemUrl").toString());
			}
			Object skuObj = itemMap.get("sku");
			if (skuObj != null) {
				// Boolean.valueOf yields true only for the text "true" in any letter case; any
				// other value gives false.
				itemInfoBean.setSku(Boolean.valueOf(itemMap.get("sku").toString()));
			}
			Object local = itemMap.get("location");
			if (local != null) {

				itemInfoBean.setLocation(itemMap.get("location").toString());
			}

			Object saleLie = itemMap.get("saleLine");
			if (saleLie != null) {
				itemInfoBean.setSaleLine(itemMap.get("saleLine").toString());
			}
			// categoryId => long
			Object categoryId = itemMap.get("categoryId");
			if (categoryId != null) {
				itemInfoBean.setCategoryId(Long.valueOf(itemMap.get("categoryId").toString()));
			}
			// 处理type名字
			Object itemTypeName = itemMap.get("itemTypeName");
			if (itemTypeName != null) {
				itemInfoBean.setItemTypeName(itemMap.get("itemTypeName").toString());
			}
			// 处理type图标
			Object itemTypeLogo = itemMap.get("itemTypeLogo");
			if (itemTypeLogo != null) {
				itemInfoBean.setItemTypeLogo(itemMap.get("itemTypeLogo").toString());
			}

			// picture list
			Object picsPath = itemMap.get("picsPath");
			if (picsPath != null) {
				// Each picture entry is kept as its string form, in array order.
				JSONArray jsonPictuerArray = new JSONArray(itemMap.get("picsPath").toString());
				for (int j = 0; j < jsonPictuerArray.length(); j++) {
					prictureList.add(jsonPictuerArray.get(j).toString());
				}

			}
			// The picture list is always set, and is empty when "picsPath" is missing.
			itemInfoBean.setPicList(prictureList);
			// Reached only if nothing above threw; any failure leaves the result's item info bean
			// unset.
			commodityDetailResult.setItemInfoBean(itemInfoBean);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * sax api stack model
	 * 
	 * @param commodityDetailResult
	 * @param jsonArray
	 */
	private static void saxApiStack(CommodityDetailResult commodityDetailResult, JSONArray jsonArray) {
		// An empty apiStack array is skipped entirely. Each entry overwrites the same result
		// fields, so with several entries the last one that parses wins.
		if (jsonArray.length() != 0) {
			// 寻找value 对应的值
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					// 找到其中的 value
					JSONObject retApiObj = new JSONObject(jsonArray.get(i).toString());
					Iterator<String> keyIter = retApiObj.keys();
					Map<String, Object> valueMap = new HashMap<String, Object>();
					while (keyIter.hasNext()) {
						String key = keyIter.next();
						if (key.equals("value")) {
							Object value = retApiObj.get(key);
							valueMap.put(key, value);
						}
					}
					// 解析 value 中的 ret 和 data
					String apiValueStr = valueMap.get("value").toString();
					JSONObject saxTempObj = new JSONObject(apiValueStr);
					Iterator<String> dataKeyIter = saxTempObj.keys();
					Map<String, Object> dataMap = new HashMap<String, Object>();
					while (dataKeyIter.hasNext()) {
						String dataKey = dataKeyIter.next();
						if (dataKey.equals("ret")) {
							String retStr = saxTempObj.optString(dataKey);
							// A ret containing ITEM_NOT_EXIST returns at once, so this entry's
							// data and all later entries are skipped while fields set by earlier
							// entries stay.
							if (retStr.contains("ITEM_NOT_EXIST")) {
								// 直接退出操作
								return;
							}
						}
						if (dataKey.equals("data")) {
							Object dataValue = saxTempObj.get(dataKey);
							dataMap.put(dataKey, dataValue);
						}
					}
					// "data" and its "itemInfoModel" are required; if either is missing, the catch
					// below stops processing and nothing after this point is set for the entry.
					String dataStr = dataMap.get("data").toString();
					JSONObject saxDataObj = new JSONObject(dataStr);
					Map<String, Object> allDataMap = new HashMap<String, Object>();
					Iterator<String> itemInfoIter = saxDataObj.keys();
					while (itemInfoIter.hasNext()) {
						String allDataKey = itemInfoIter.next();
						Object allDataValue = saxDataObj.get(allDataKey);
						allDataMap.put(allDataKey, allDataValue);
					}

					// 处理item other 模块 ItemDefaultBean 对象中
					ItemDefaultBean itemDefaultBean = saxApiStackItemInfoObj(allDataMap.get("itemInfoModel")
							.toString());
					commodityDetailResult.setItemDefaultBean(itemDefaultBean);

					// The SKU model is optional here; when present, the map may be null if its
					// JSON failed to parse.
					if (allDataMap.get("skuModel") != null) {
						String apiStackSkuModelObj = allDataMap.get("skuModel").toString();
						if (apiStackSkuModelObj != null) {
							Map<String, Object> skuModelMap = saxApiStackSkuObj(apiStackSkuModelObj
									.toString());
							commodityDetailResult.setSkuModelMap(skuModelMap);
						}

					}

					Object apiStackItemControlObj = allDataMap.get("itemControl");
					if (apiStackItemControlObj != null) {
						String apiStackItemControlStr = apiStackItemControlObj.toString();
						saxApiStackItemControlMap(commodityDetailResult, apiStackItemControlStr);
					}

					Object apiStackDeliveryObj = allDataMap.get("delivery");
					if (apiStackDeliveryObj != null) {
						String apiStackDeliveryStr = apiStackDeliveryObj.toString();
						saxApiStackDeliveryMap(commodityDetailResult, apiStackDeliveryStr);
					}

					Object featureObj = allDataMap.get("featureMap");
					if (featureObj != null) {
						String featureMapStr = featureObj.toString();
						saxFeatureMap(commodityDetailResult, featureMapStr);
					}
				}
			} catch (Exception e) {
				// Failures are only logged; the result's success flag is left as jsonResult sets
				// it.
				Log.e(" saxApiStack ", "  sax ApiStack  failed ");
			}
		}
	}

	/**
	 * Only unitControl.buySupport is read; buySupport is written only when that key exists, and
	 * optBoolean gives false for values it cannot read as a boolean.
	 */
	private static void saxApiStackItemControlMap(CommodityDetailResult commodityDetailResult,
			String apiStackItemControlStr) {
		try {
			JSONObject jsonItemControlStrObj = new JSONObject(apiStackItemControlStr);
			Iterator<String> deliveryIter = jsonItemControlStrObj.keys();
			while (deliveryIter.hasNext()) {
				String itemControlKey = deliveryIter.next();
				if (itemControlKey.equals("unitControl")) {
					// optJSONObject returns null when unitControl is not an object, making keys()
					// throw into the catch below.
					JSONObject unitControlObj = jsonItemControlStrObj.optJSONObject(itemControlKey);
					// second 层
					Iterator<String> unitControlIter = unitControlObj.keys();
					while (unitControlIter.hasNext()) {
						String key = unitControlIter.next();
						if (key.equals("buySupport")) {
							boolean isBuySupport = unitControlObj.optBoolean(key);
							commodityDetailResult.setBuySupport(isBuySupport);
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e(" saxApiStackItemControlMap ", "  sax item control failed! ");
		}
	}

	/**
	 * The delivery bean is attached only when "getAreaApi" exists. The sale-region flag is true
	 * only when saleRegionInfo.cityids is a non-empty array; for example, cityids [] leaves it
	 * false.
	 */
	private static void saxApiStackDeliveryMap(CommodityDetailResult commodityDetailResult,
			String apiStackDeliveryStr) {
		try {
			JSONObject jsonDeliveryStrObj = new JSONObject(apiStackDeliveryStr);
			DeliveryBean deliveryBean = new DeliveryBean();
			boolean isSaleRegionInfo = false;
			Map<String, Object> deliveryMap = new HashMap<String, Object>();
			Iterator<String> deliveryIter = jsonDeliveryStrObj.keys();
			while (deliveryIter.hasNext()) {
				String deliveryKey = deliveryIter.next();
				Object deliveryObj = null;
				if (deliveryKey.equals("saleRegionInfo")) {
					deliveryObj = jsonDeliveryStrObj.get(deliveryKey);
					JSONObject jsonCityObj = new JSONObject(deliveryObj.toString());
					// second 层
					Iterator<String> cityIterator = jsonCityObj.keys();
					while (cityIterator.hasNext()) {
						String key = cityIterator.next();
						if (key.equals("cityids")) {
							JSONArray cityList = new JSONArray(jsonCityObj.get(key).toString());
							if (cityList.length() > 0) {
								isSaleRegionInfo = true;
							}
						}
					}
				} else {
					deliveryObj = jsonDeliveryStrObj.get(deliveryKey);
				}
				deliveryMap.put(deliveryKey, deliveryObj);
			}
			Object areaTempObj = deliveryMap.get("getAreaApi");
			if (areaTempObj != null) {
				// The area URL stays empty when getAreaApi has no "value" key.
				String areaUrl = "";
				JSONObject areaApi = new JSONObject(areaTempObj.toString());
				Iterator<String> iteratorUrl = areaApi.keys();
				while (iteratorUrl.hasNext()) {
					String key = iteratorUrl.next();
					if (key.equals("value")) {
						areaUrl = areaApi.get(key).toString();
					}
				}
				deliveryBean.setAreaApiUrl(areaUrl);
				deliveryBean.setSaleRegionInfo(isSaleRegionInfo);
				// A missing "areaId" throws NullPointerException, which the JSONException catch
				// does not handle; it reaches saxApiStack's catch and skips that entry's feature
				// map.
				deliveryBean.setAreaId(deliveryMap.get("areaId").toString());
				commodityDetailResult.setDeliveryBean(deliveryBean);
			}
		} catch (JSONException e) {
			Log.e(" saxApiStackDeliveryMap ", "  sax delivery failed! ");
		}
	}

	/**
	 * Always returns a bean, even one with nothing set when parsing fails. A non-numeric quantity
	 * or sold count throws NumberFormatException past the JSONException catch, up to saxApiStack.
	 */
	private static ItemDefaultBean saxApiStackItemInfoObj(String apiStackItemInfoStr) {
		ItemDefaultBean itemDefaultBean = new ItemDefaultBean();
		try {
			JSONObject jsonItemInfoStrObj = new JSONObject(apiStackItemInfoStr);
			Iterator<String> itemInfoModelIter = jsonItemInfoStrObj.keys();
			Map<String, Object> intemInfoMap = new HashMap<String, Object>();
			while (itemInfoModelIter.hasNext()) {
				String itemInfoKey = itemInfoModelIter.next();
				Object itemInfoObj = jsonItemInfoStrObj.get(itemInfoKey);
				intemInfoMap.put(itemInfoKey, itemInfoObj);
			}
			if (intemInfoMap.get("points") != null) {
				itemDefaultBean.setPoints(intemInfoMap.get("points").toString());
			}
			if (intemInfoMap.get("quantity") != null) {
				itemDefaultBean.setQuantity(Integer.valueOf(intemInfoMap.get("quantity").toString()));
			}
			if (intemInfoMap.get("totalSoldQuantity") != null) {
				itemDefaultBean.setTotalSoldQuantity(Long.valueOf(intemInfoMap.get(
						"totalSoldQuantity").toString()));
			}

			if (intemInfoMap.get("priceUnits") != null) {
				List<PreferentialPriceBean> preferentialPriceBeanList = new ArrayList<PreferentialPriceBean>();
				JSONArray allPriceList = new JSONArray(intemInfoMap.get("priceUnits").toString());
				// A price parse failure still stores the list; since saxPriceUnits returned
				// nothing, the list is the empty one created above.
				try {
					preferentialPriceBeanList = saxPriceUnits(allPriceList);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				itemDefaultBean.setPreferentialPriceList(preferentialPriceBeanList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return itemDefaultBean;
	}

	public ItemDefaultBean saxItemDefault(JSONObject jsonItemInfoStrObj) {
		ItemDefaultBean itemDefaultBean = new ItemDefaultBean();
		return itemDefaultBean;
	}

	/**
	 * Returns the "skus" object as a map of raw JSON values, or null if a JSONException occurs
	 * first.
	 */
	private static Map<String, Object> saxApiStackSkuObj(String apiStackSkuModelStr) {
		Map<String, Object> skuModelMap = null;
		try {
			JSONObject jsonSkuStrObj = new JSONObject(apiStackSkuModelStr);
			// skus

			Iterator<String> tempIter = jsonSkuStrObj.keys();
			Map<String, Object> tempMap = new HashMap<String, Object>();
			while (tempIter.hasNext()) {
				String tempKey = tempIter.next();
				if (tempKey.equals("skus")) {
					Object tempObj = jsonSkuStrObj.get(tempKey);
					tempMap.put(tempKey, tempObj);
				}
			}

			// A missing "skus" key makes get return null here, and the NullPointerException
			// propagates to the caller's catch.
			JSONObject skuStrObj = new JSONObject(tempMap.get("skus").toString());

			Iterator<String> itemInfoModelIter = skuStrObj.keys();
			skuModelMap = new HashMap<String, Object>();
			while (itemInfoModelIter.hasNext()) {
				String skuModelKey = itemInfoModelIter.next();
				Object skuModelObj = skuStrObj.get(skuModelKey);
				skuModelMap.put(skuModelKey, skuModelObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return skuModelMap;
	}
}
