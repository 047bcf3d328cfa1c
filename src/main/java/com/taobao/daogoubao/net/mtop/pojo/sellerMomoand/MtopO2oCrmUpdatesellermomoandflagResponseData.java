/*
 * Holds only the server's count of updated orders, a long that is 0 until set.
 */
package com.taobao.daogoubao.net.mtop.pojo.sellerMomoand;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopO2oCrmUpdatesellermomoandflagResponseData implements IMTOPDataObject {
	/** 更新成功的订单数 */
	private long count;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
