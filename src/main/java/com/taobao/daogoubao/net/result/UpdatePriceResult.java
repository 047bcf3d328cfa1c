/*
 * Holds a price-change rule: a success flag, the mStatus text and the prices text. Both are kept
 * as strings and nothing here parses them.
 */
package com.taobao.daogoubao.net.result;

import java.io.Serializable;

/**
 * 改价规则：mStatus为"0"时不可改价，prices为可改的最低价(元)
 */
public class UpdatePriceResult implements Serializable {

	private boolean success;
	private String mStatus;
	private String prices;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getPrices() {
		return prices;
	}

	public void setPrices(String prices) {
		this.prices = prices;
	}
}
