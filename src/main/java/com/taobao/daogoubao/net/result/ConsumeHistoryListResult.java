/*
 * Holds a success flag and a list of ConsumeHistory records for the consumption history view.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.ConsumeHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子凭证消费记录列表
 */
public class ConsumeHistoryListResult {

	private boolean success = false;
	/**
	 * The list starts empty, so getConsumeHistories returns null only after setConsumeHistories
	 * has been given null.
	 */
	private List<ConsumeHistory> consumeHistories = new ArrayList<ConsumeHistory>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ConsumeHistory> getConsumeHistories() {
		return consumeHistories;
	}

	public void setConsumeHistories(List<ConsumeHistory> consumeHistories) {
		this.consumeHistories = consumeHistories;
	}
}
