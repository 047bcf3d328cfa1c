/*
 * Holds only whether an installment price change succeeded.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 分期改价的结果
 */
public class InstallmentUpdatePriceResult implements Serializable {
	/**
	 * 是否成功
	 */
	private boolean isSucces;

	public boolean isSucces() {
		return isSucces;
	}

	public void setSucces(boolean isSucces) {
		this.isSucces = isSucces;
	}
}
