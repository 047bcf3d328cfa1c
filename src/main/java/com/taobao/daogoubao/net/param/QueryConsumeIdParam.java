/*
 * Adds one order id to the BaseParam fields; it is 0 until set.
 */
package com.taobao.daogoubao.net.param;

/**
 * 查询订单消费码的参数
 */
public class QueryConsumeIdParam extends BaseParam {
	private long orderId;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
}
