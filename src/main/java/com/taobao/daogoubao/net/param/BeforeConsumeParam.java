/*
 * Parameter object that adds only an e-ticket token string to BaseParam.
 */
package com.taobao.daogoubao.net.param;

public class BeforeConsumeParam extends BaseParam {
	private String eticketToken;

	public String getEticketToken() {
		return eticketToken;
	}

	public void setEticketToken(String eticketToken) {
		this.eticketToken = eticketToken;
	}
}
