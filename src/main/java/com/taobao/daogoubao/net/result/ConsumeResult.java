/*
 * Result of a write-off call. It is built either from an MtopResponse, taking its return code and
 * message, or from a BeforeConsumeResult, copying the code, mobile and remaining count.
 */
package com.taobao.daogoubao.net.result;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 核销的结果；核销前的校验也用它带着消费码和核销数量
 */
public class ConsumeResult extends BaseResult {

	private static final long serialVersionUID = 1L;

	private String code;// 消费码
	private String mobile;// 买家手机号
	private String consumeNum;// 核销数量
	private String eticketToken;

	public ConsumeResult(MtopResponse response) {
		this.setFlag(response.getRetCode());
		this.setPrompt(response.getRetMsg());
	}

	/**
	 * 核销前校验用：消费码、手机号和剩余的全部数量
	 */
	public ConsumeResult(BeforeConsumeResult beforeConsumeResult) {
		this.code = beforeConsumeResult.getCode();
		this.mobile = beforeConsumeResult.getMobile();
		// The whole remaining count becomes the quantity to consume, and setConsumeNum can change
		// it later. Success, flag and prompt keep their defaults on this path.
		this.consumeNum = beforeConsumeResult.getCodeLeftNum();
	}

	@Override
	public void jsonToChildAttribute(JSONObject jsonObject) {
	}

	public String getCode() {
		return code;
	}

	public String getMobile() {
		return mobile;
	}

	public String getConsumeNum() {
		return consumeNum;
	}

	public void setConsumeNum(String consumeNum) {
		this.consumeNum = consumeNum;
	}

	public void setEticketToken(String eticketToken) {
		this.eticketToken = eticketToken;
	}
}
