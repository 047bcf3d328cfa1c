/*
 * Builds a MyInfo profile from the "data" object of a response. The JSONObject constructor fills
 * the BaseResult fields first and then calls jsonToChildAttribute.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.MyInfo;

import org.json.JSONObject;

/**
 * 我的信息返回结果
 *
 */
public class MyInfoResult extends BaseResult {
	private MyInfo myInfo;

	public MyInfo getMyInfo() {
		return myInfo;
	}

	public void setMyInfo(MyInfo myInfo) {
		this.myInfo = myInfo;
	}

	public MyInfoResult(JSONObject rootObject) {
		this.jsonToParentAttribute(rootObject);
		this.jsonToChildAttribute(rootObject);
	}

	/**
	 * Parses nothing and leaves myInfo null.
	 */
	public MyInfoResult() {

	}

	public void jsonToChildAttribute(JSONObject rootObject) {
		if (rootObject != null) {
			try {
				JSONObject dataObject = rootObject.getJSONObject("data");
				// A profile is built only when userId is positive; a missing or zero userId leaves
				// myInfo null. userId itself is not copied into MyInfo.
				if (dataObject != null && dataObject.optLong("userId") > 0) {
					myInfo = new MyInfo();
					myInfo.setPhone(dataObject.optString("phone"));
					myInfo.setSex(dataObject.optInt("sex"));
					myInfo.setQrCode(dataObject.optString("qrCodeUrl"));
					myInfo.setMainUserId(dataObject.optLong("mainUserId"));
					myInfo.setStoreId(dataObject.optLong("storeId"));
					myInfo.setStoreName(dataObject.optString("storeName"));
					myInfo.setRealName(dataObject.optString("realName"));
					myInfo.setShowSteppay(dataObject.optBoolean("showSteppay"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
