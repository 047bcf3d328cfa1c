/*
 * Serializable parameter object for updating a price, carrying the order id, sub-pay-order id and
 * new price as longs.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;

public class InstallmentUpdatePriceParam extends BaseParam implements Serializable{
	/**
	 * All three fields default to 0 and are stored without any range check, so an unset one stays
	 * 0.
	 */
	private long orderId;
    private long price;
    private long subPayOrderId;
    
	
    public long getOrderId() {
        return orderId;
    }
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public long getSubPayOrderId() {
        return subPayOrderId;
    }
    public void setSubPayOrderId(long subPayOrderId) {
        this.subPayOrderId = subPayOrderId;
    }

    public long getPrice() {
        return price;
    }
    public void setPrice(long price) {
        this.price = price;
    }
}
