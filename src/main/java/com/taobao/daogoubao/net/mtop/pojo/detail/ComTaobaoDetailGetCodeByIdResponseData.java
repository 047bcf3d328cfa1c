package com.taobao.daogoubao.net.mtop.pojo.detail;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data of com.taobao.detail.getCodeById: the item's product code.
 */
public class ComTaobaoDetailGetCodeByIdResponseData implements IMTOPDataObject {
	private String productCode;

	public String getProductCode() {
		return productCode;
	}
}
