/*
 * Result of verifying a write-off. The constructor copies the return code and message from an
 * MtopResponse. consumeNum and eticketToken are only set through setters and have no getters, and
 * the JSON child parser is empty.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 核销校验的结果
 */
public class ConsumeVerifyResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private String consumeNum;// 核销数量
	private String eticketToken;

	public ConsumeVerifyResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
	}

	public void setConsumeNum(String consumeNum) {
		this.consumeNum = consumeNum;
	}

	public void setEticketToken(String eticketToken) {
		this.eticketToken = eticketToken;
	}
}
