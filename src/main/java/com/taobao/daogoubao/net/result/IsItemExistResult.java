/*
 * Records whether a lookup returned any item and, if so, the itemId and fromSku flag of the first
 * entry. The MtopResponse constructor copies the return code and message, and parseData then
 * inspects the "data" array.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class IsItemExistResult extends BaseResult {
	
	boolean isExist;
	private boolean isFromSku;
	long itemId;
	
	public IsItemExistResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
	}
	
	public void parseData(JSONObject rootObject) {
		JSONArray itemsJSON=rootObject.optJSONArray("data");
		// Only element 0 is read. An absent or empty array sets isExist to false and leaves itemId
		// and isFromSku unchanged.
		if(itemsJSON != null && itemsJSON.length()>0){
			JSONObject itemJSON=itemsJSON.optJSONObject(0);
			isFromSku=itemJSON.optBoolean("fromSku");
			itemId=itemJSON.optLong("itemId");
			isExist=true;
		}else{
			isExist=false;
		}
	}

	public boolean isFromSku() {
		return isFromSku;
	}

	public void setFromSku(boolean isFromSku) {
		this.isFromSku = isFromSku;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}
}
