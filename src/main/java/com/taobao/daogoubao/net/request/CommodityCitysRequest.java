/*
 * Fetches a province and city list from a URL and turns the JSON reply into a map from each
 * province to its cities. getCommodityDetailCitys posts to the URL. saxProvinceJSON then walks
 * root.data.result, an array of province objects that each hold an areas array, and builds
 * CityBean objects for both levels. The new result is also kept in a static field before it is
 * returned.
 */
package com.taobao.daogoubao.net.request;

import com.taobao.daogoubao.bean.CityBean;
import com.taobao.daogoubao.net.result.DetailCitysResult;
import com.taobao.daogoubao.thirdparty.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityCitysRequest extends BaseRequest{
	
	private static DetailCitysResult detailCitysResult = null;
	public static DetailCitysResult getCommodityDetailCitys(String cityUrl) {
		detailCitysResult = new DetailCitysResult();
        // If parsing throws, the caller still gets the new result, with success not set and no
        // city map.
        String responseStr = httpRequest(cityUrl);
        detailCitysResult = saxProvinceJSON(detailCitysResult, responseStr);
		return detailCitysResult;
	}

	public static DetailCitysResult saxProvinceJSON(DetailCitysResult detailCitysResult,
	        String responseStr) {
		try {
			JSONObject rootObj = new JSONObject(responseStr);
			// Copies each root key into a map so data can be read by name; a missing data key
			// throws and is caught below.
			Map<String,Object> rootMap = new HashMap<String,Object>();
			Iterator<String> rootIterator = rootObj.keys();
			while (rootIterator.hasNext()) {
			    String key = rootIterator.next();
			    rootMap.put(key, rootObj.get(key));
			}
			
			JSONObject dataObj = new JSONObject(rootMap.get("data").toString());
			Iterator<String> resultIterator = dataObj.keys();
			Map<String,Object> resultMap = new HashMap<String,Object>();
			while (resultIterator.hasNext()) {
			    String key = resultIterator.next();
			    resultMap.put(key, dataObj.get(key));
			}
			
			Map<CityBean, List<CityBean>> allCityMap = new HashMap<CityBean, List<CityBean>>();
			// result holds the province array in the shape shown below; each province entry can
			// become one key of allCityMap.
			String allCity = resultMap.get("result").toString();
			/***
             * {
             *      "name":"直辖市",
             *      "areaId":"municipality",
             *      "areas":[
             *          {"name":"北京","areaId":"1"},
             *          {"name":"上海","areaId":"2"},
             *          {"name":"天津","areaId":"3"},
             *          {"name":"重庆","areaId":"4"}
             *      ]
             * }
             */
			
			JSONArray resList = new JSONArray(allCity);
			int listSize = resList.length();
			for (int i = 0; i < listSize; i++) {
				JSONObject cityObj = new JSONObject(resList.get(i).toString());
				Iterator<String> provinceIter = cityObj.keys();
				Map<String,Object> cityMap = new HashMap<String,Object> ();
				while (provinceIter.hasNext()) {
				    String key = provinceIter.next();
				    cityMap.put(key, cityObj.get(key));
				}
				CityBean provinceBean = new CityBean();
				provinceBean.setAreaId(cityMap.get("areaId").toString());
				provinceBean.setAreaName(cityMap.get("name").toString());
				
				List<CityBean> citysList = new ArrayList<CityBean>() ;
				// A province without an areas array is left out of the map altogether rather than
				// stored with an empty list.
				Object allCityObj = cityMap.get("areas");
				if(allCityObj != null){
					String allCityStr = allCityObj.toString();
					JSONArray cityArray = new JSONArray(allCityStr);
					for (int k = 0; k < cityArray.length(); k++) {
						JSONObject endObj = new JSONObject(cityArray.get(k).toString());
						Iterator<String> endIter = endObj.keys();
					    Map<String,String> endMap = new HashMap<String,String> ();
					    CityBean cityBean = new CityBean();
						// Each city field is stored as text; a missing areaId or name leaves null
						// in the CityBean.
						while (endIter.hasNext()) {
						    String endKey = endIter.next();
						    endMap.put(endKey, endObj.get(endKey).toString());
						}
						cityBean.setAreaId(endMap.get("areaId"));
						cityBean.setAreaName(endMap.get("name"));
						citysList.add(cityBean);
					}
					// Provinces are keys of a HashMap, so iteration order does not follow the
					// order of the reply.
					allCityMap.put(provinceBean, citysList);
				}
			}
			
			// Success and the map are set only after every province has parsed; an exception
			// partway through leaves both unset.
			detailCitysResult.setSuccess(true);
			detailCitysResult.setAllCityBean(allCityMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailCitysResult;
	}
	
	private static String httpRequest(String url) {
		// The city list is fetched with a POST to the given URL.
		return HttpUtil.httpPostRequest(url);
	}

}
