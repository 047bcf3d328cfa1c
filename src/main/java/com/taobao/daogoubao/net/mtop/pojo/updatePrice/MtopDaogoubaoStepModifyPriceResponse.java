/*
 * Response wrapper for the step price-modify call; it extends BaseOutDo and narrows getData to the
 * typed response data held in its single field.
 */
package com.taobao.daogoubao.net.mtop.pojo.updatePrice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDaogoubaoStepModifyPriceResponse extends BaseOutDo{
	private MtopDaogoubaoStepModifyPriceResponseData data;

	@Override
	public MtopDaogoubaoStepModifyPriceResponseData getData() {
		return data;
	}

	public void setData(MtopDaogoubaoStepModifyPriceResponseData data) {
		this.data = data;
	}

}
