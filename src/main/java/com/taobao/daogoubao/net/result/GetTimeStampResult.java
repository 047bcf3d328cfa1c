/*
 * Carries a single timestamp t. The JSONObject constructor fills the BaseResult fields and then
 * reads t from "data". The MtopResponse constructor copies only the return code and message,
 * leaving t at 0 until parseData is given the data object itself.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 获取时间戳接口返回结果
 */
public class GetTimeStampResult extends BaseResult implements Serializable {

	private static final long serialVersionUID = 402276438657119434L;
	private long t;

	public long getT() {
		return t;
	}

	public void setT(long t) {
		this.t = t;
	}

	public GetTimeStampResult(JSONObject rootObject) {
		this.jsonToParentAttribute(rootObject);
		this.jsonToChildAttribute(rootObject);
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
		try {
			if (rootObject != null) {
				JSONObject dataObject = rootObject.getJSONObject("data");
				if (dataObject != null) {
					// isNull is true for a missing key as well as for JSON null, so both cases
					// give 0.
					setT(dataObject.isNull("t") ? 0 : dataObject.getLong("t"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GetTimeStampResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	public void parseData(JSONObject rootObject) {
		try {
			setT(rootObject.isNull("t") ? 0 : rootObject.getLong("t"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
