/*
 * Collects entries from the "data.items" array into a list of Item beans, each with price, title,
 * picture URL and itemId. The paging fields hold fixed values and are not read from the JSON.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.Item;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemListResult extends BaseResult {
	private ArrayList<Item> items = new ArrayList<Item>();
	private int pageSize = 10;
	/**
	 * 总记录数
	 */
	private int totalResults = 200;
	/**
	 * 当前页
	 */
	private int currentPage = 0;
	/**总页数**/
	private int totalPages=20;

	public ArrayList<Item> getItems() {
		return items;
	}

	public void setItems(ArrayList<Item> items) {
		this.items = items;
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
		if (rootObject != null) {
			try {
				JSONObject dataObject = rootObject.getJSONObject("data");
				if (dataObject != null) {
					// These values are reset whenever "data" is present: 10 per page and 200
					// results give 200 / 10 = 20 pages. Before any parse, currentPage starts at 0.
					pageSize = 10;
					totalResults = 200;
					currentPage = 1;
					totalPages=20;
					JSONArray itemsJSONArray = dataObject.optJSONArray("items");
					if (itemsJSONArray != null && itemsJSONArray.length() > 0) {
						for (int i = 0; i < itemsJSONArray.length(); i++) {
							Item item = new Item();
							JSONObject itemJSON = itemsJSONArray.optJSONObject(i);
							item.setPrice(itemJSON.optDouble("price"));
							item.setItemTitle(itemJSON.optString("title"));
							//图片链接
							item.setPicUrl(itemJSON.optString("mainPic"));
							item.setItemId(itemJSON.optLong("itemId"));
							// Items are appended to the existing list, so parsing twice on one
							// instance accumulates entries from both responses.
							items.add(item);
						}
					}
				}
			} catch (Exception e) {
				// A missing "data" key makes getJSONObject throw. The exception is printed, and
				// items added before it stay in the list.
				e.printStackTrace();
			}
		}
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalResults() {
		return totalResults;
	}

	public int getCurrentPage() {
		return currentPage;
	}
	
	public int getTotalPages(){
		return totalPages;
	}

}
