/*
 * Holds the outcome of a cart delete call: the constructor copies the MtopResponse return code and
 * message into the base flag and prompt, and itemFinalId is set only through its setter.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CartDeleteResult extends BaseResult{
	String itemFinalId;
	public String getItemFinalId() {
		return itemFinalId;
	}

	public void setItemFinalId(String requestOrderResults) {
		this.itemFinalId = requestOrderResults;
	}
	public CartDeleteResult(MtopResponse response){
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
		if(jsonObject != null){
			try{
				JSONObject dataJSONObject = jsonObject.getJSONObject("data");
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
