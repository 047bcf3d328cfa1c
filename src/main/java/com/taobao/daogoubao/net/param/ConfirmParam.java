/*
 * Serializable bean of two long ids, the business order and the sub pay order, both 0 until set.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

/**
 * 分期订单确认的参数
 */
public class ConfirmParam implements Serializable {
	private long bizOrderId;
	private long subPayOrderId;

	public long getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(long bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public long getSubPayOrderId() {
		return subPayOrderId;
	}

	public void setSubPayOrderId(long subPayOrderId) {
		this.subPayOrderId = subPayOrderId;
	}
}
