/*
 * Builds the category list for a catalog response: the constructor records the MtopResponse return
 * code and message, and parseData fills the list from the cats array.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Catalog;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogListResult extends BaseResult{
	private ArrayList<Catalog> catalogs;
	public CatalogListResult(MtopResponse response){
		catalogs = new ArrayList<Catalog>();
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
	}
	public ArrayList<Catalog> getCatalogs() {
		return catalogs;
	}
	public void parseData(JSONObject rootObject){
		JSONArray catsJSONArray = rootObject.optJSONArray("cats");
		// A missing or empty cats array leaves the list empty. Otherwise two fixed entries come
		// first: 全部宝贝 with id 0, then the collection entry with id my_collect. Each server
		// category follows in array order.
		if(catsJSONArray!=null && catsJSONArray.length()>0){
			Catalog catalog = new Catalog();
			catalog.setName("全部宝贝");
			catalog.setCatId("0");
			catalogs.add(catalog);
			
			Catalog _catalog = new Catalog();
			_catalog.setName(CommonApplication.context.getString(R.string.my_collection));
			_catalog.setCatId("my_collect");
			catalogs.add(_catalog);
			
			for(int i=0;i<catsJSONArray.length();i++){
				JSONObject jsonObject = catsJSONArray.optJSONObject(i);
				Catalog _catalog1 = new Catalog();
				_catalog1.setName(jsonObject.optString("name"));
				_catalog1.setCatId(jsonObject.optString("id"));
				catalogs.add(_catalog1);
			}
		}
	}
}
