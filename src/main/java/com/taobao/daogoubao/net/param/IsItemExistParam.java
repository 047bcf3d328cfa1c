/*
 * Parameter object that adds a single package-private item code string to BaseParam.
 */
package com.taobao.daogoubao.net.param;

public class IsItemExistParam extends BaseParam {
	String itemCode;

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
}
