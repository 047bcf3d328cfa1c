/*
 * Holds the title, picture address, voucher price and item price of a product shown in an
 * installment repayment reminder.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * 提醒还款的商品
 */
public class ItemInstallmentBean implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5417695152210241576L;

	String title;
	String itemPic;
	double voucherPrice;
	double itemPrice;

	public double getVoucherPrice() {
		return voucherPrice;
	}

	public void setVoucherPrice(double voucherPrice) {
		this.voucherPrice = voucherPrice;
	}

	public double getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getItemPic() {
		return itemPic;
	}

	public void setItemPic(String itemPic) {
		this.itemPic = itemPic;
	}
}
