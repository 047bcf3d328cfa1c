/*
 * Holds a store's item category and converts it to and from a JSON string with keys name, catId
 * and pic, so a Catalog can be kept as text and rebuilt.
 */
package com.taobao.daogoubao.bean;

import org.json.JSONObject;

/**
 * 店铺的宝贝类目，toString与toCatalog互为转换(SpItem保存用)
 */
public class Catalog {

	private String name;
	private String catId;
	private String pic;

	public Catalog() {
	}

	public Catalog(String name, String catId) {
		this.name = name;
		this.catId = catId;
	}

	/**
	 * Missing keys give null fields because null is the optString fallback; text that is not a
	 * JSON object returns null instead of throwing.
	 */
	public static Catalog toCatalog(String str) {
		try {
			JSONObject json = new JSONObject(str);
			Catalog catalog = new Catalog(json.optString("name", null), json.optString("catId", null));
			catalog.setPic(json.optString("pic", null));
			return catalog;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String toString() {
		// put with a null value drops the key, so a null field comes back as null through
		// toCatalog.
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("catId", catId);
			json.put("pic", pic);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
