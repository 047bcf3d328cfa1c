/*
 * Response wrapper for the getCodeById call, extending BaseOutDo. Its data field holds the payload
 * object and stays null until setData is called.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoDetailGetCodeByIdResponse extends BaseOutDo {
	private ComTaobaoDetailGetCodeByIdResponseData data;

	public ComTaobaoDetailGetCodeByIdResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoDetailGetCodeByIdResponseData data) {
		this.data = data;
	}

}
