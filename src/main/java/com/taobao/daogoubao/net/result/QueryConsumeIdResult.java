/*
 * Extracts a consume id as the first string of a "codeList" array. The JSONObject constructor
 * fills the BaseResult fields and then reads codeList under "data". parseData instead expects
 * codeList at the top level of the object it is given.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryConsumeIdResult extends BaseResult {

	private String consumeId;

	public String getConsumeId() {
		return consumeId;
	}

	public void setConsumeId(String consumeId) {
		this.consumeId = consumeId;
	}

	public QueryConsumeIdResult(JSONObject rootObject) {
		this.jsonToParentAttribute(rootObject);
		this.jsonToChildAttribute(rootObject);
	}

	public QueryConsumeIdResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	public void parseData(JSONObject rootObject) {
		if (rootObject != null) {
			JSONArray codeArray = rootObject.optJSONArray("codeList");
			// An absent or empty array leaves consumeId at its earlier value, which is null on a
			// fresh instance.
			if (codeArray != null && codeArray.length() > 0) {
				// optString yields an empty string when the entry is JSON null or not present.
				String consumeId = codeArray.optString(0);
				setConsumeId(consumeId);
			}
		}
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
		if (rootObject != null) {
			try {
				JSONObject dataObject = rootObject.getJSONObject("data");
				if (dataObject != null) {
					JSONArray codeArray = dataObject.optJSONArray("codeList");
					if (codeArray != null && codeArray.length() > 0) {
						String consumeId = codeArray.getString(0);
						setConsumeId(consumeId);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
