/*
 * Pairs the SDK's base output object with the search by conditions payload, which holds the exist
 * flag and the item list, through getData and setData.
 */
package com.taobao.daogoubao.net.mtop.pojo.searchByConditions;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoDaogoubaoSearchSearchByConditionsResponse extends BaseOutDo {
	private MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData data;

	public MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopTaobaoDaogoubaoSearchSearchByConditionsResponseData data) {
		this.data = data;
	}
}
