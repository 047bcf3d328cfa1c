/*
 * Result of fetching the app token. The constructor takes the return code and message from an
 * MtopResponse, and jsonToChildAttribute then reads pubKey and token from the data object.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class GetAppTokenResult extends BaseResult {

	private String pubKey;
	private String token;

	public GetAppTokenResult(MtopResponse response) {
		setFlag(response.getRetCode());
		setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Passing null as the fallback keeps a missing key as null rather than an empty
			// string, so callers can test for null.
			setPubKey(jsonObject.optString("pubKey", null));
			setToken(jsonObject.optString("token", null));
		}
	}

	public String getPubKey() {
		return pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
