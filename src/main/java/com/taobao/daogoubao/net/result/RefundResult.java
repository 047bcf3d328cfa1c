/*
 * Holds only the return code and message copied from an MtopResponse; both parse methods are
 * empty, so no body fields are read.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class RefundResult extends BaseResult {

	public RefundResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject rootObject) {
	}

	public void parseData(JSONObject rootObject) {

	}
}
