/*
 * Holds a check code id and its image url. The JSON constructor fills the base fields first and
 * then reads these two fields from under the object's data key. The MtopResponse constructor
 * records only the return code and message, leaving parseData to read the two keys directly from
 * the object passed in.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 登陆异常返回
 */
public class CheckCodeResult extends BaseResult implements Serializable{

	private static final long serialVersionUID = 8509719522706806302L;
	
	/**验证码id*/
	private String checkCodeId;
	
	/**验证码图片的url*/
	private String checkCodeUrl;

	public CheckCodeResult(JSONObject jsonObject){
		jsonToParentAttribute(jsonObject);
		jsonToChildAttribute(jsonObject);
	}
	
	public CheckCodeResult(MtopResponse response) {
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
		try{
			String checkCodeId = null,checkCodeUrl = null;
			if(jsonObject != null){
				// getJSONObject throws when data is absent, so the catch leaves both fields unset.
				JSONObject  data = jsonObject.getJSONObject("data");
				if(data != null){
					// isNull is true for a missing key or a JSON null, so either case stores null
					// rather than throwing.
					checkCodeId = data.isNull("checkCodeId") ? null: data.getString("checkCodeId");
					setCheckCodeId(checkCodeId);
					checkCodeUrl = data.isNull("checkCodeUrl")? null: data.getString("checkCodeUrl");
					setCheckCodeUrl(checkCodeUrl);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public String getCheckCodeUrl() {
		return checkCodeUrl;
	}

	public void setCheckCodeUrl(String checkCodeUrl) {
		this.checkCodeUrl = checkCodeUrl;
	}

	public String getCheckCodeId() {
		return checkCodeId;
	}

	public void setCheckCodeId(String checkCodeId) {
		this.checkCodeId = checkCodeId;
	}
	
	public void parseData(JSONObject rootObject){
		try {
			String checkCodeId = rootObject.isNull("checkCodeId") ? null: rootObject.getString("checkCodeId");
			setCheckCodeId(checkCodeId);
			String checkCodeUrl = rootObject.isNull("checkCodeUrl")? null: rootObject.getString("checkCodeUrl");
			setCheckCodeUrl(checkCodeUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
