/*
 * Response wrapper for the getDivisionChild call, extending BaseOutDo. Its data field holds the
 * payload object carrying the child list and is null until setData runs.
 */
package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopDeliverGetDivisionChildResponse extends BaseOutDo {
	private ComTaobaoMtopDeliverGetDivisionChildResponseData data;

	public ComTaobaoMtopDeliverGetDivisionChildResponseData getData() {
		return data;
	}

	public void setData(ComTaobaoMtopDeliverGetDivisionChildResponseData data) {
		this.data = data;
	}

}
