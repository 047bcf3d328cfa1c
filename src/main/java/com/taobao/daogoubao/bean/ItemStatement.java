/*
 * Holds one order line shown in the pickup-notice or today's-pickup lists: status codes, amounts,
 * order ids and electronic-voucher flags, all set and read through plain accessors. Status values
 * are plain ints matched against the constant groups below, and the same number means different
 * things in different groups.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * 拿货通知或者今日拿货 item
 */

public class ItemStatement implements Serializable {
	// 拿货通知中使用
	/**----------- for 拿货通知 中的显示状态1 start----------------**/
	public static final int STATUS_SHIP_CONFIRM = 1; // 确认发货
	public static final int STATUS_REIMBURSE = 100;
	/**----------- for 拿货通知显示状态1 end----------------**/

	/**----------- for 拿货通知显示状态2 start----------------**/
	public static final int STATUS2_STEP_FINISH = 1; // 分步已完成
	/**
	 * These codes reuse values from the group above. For example, 1 is both STATUS_SHIP_CONFIRM
	 * and STATUS2_STEP_FINISH, so a value means nothing without knowing which group it was set
	 * from.
	 */
	public static final int STATUS2_DEAL_FINISH = 2; // 交易成功
	public static final int STATUS2_NOT_BEGIN = 3; // 未开始
	/**----------- for 拿货通知显示状态2 end----------------**/

	// 今日拿货中使用
	/**--------for 今日拿货 显示状态 status start------------------**/
	public static final int STATUS_NOT_PLAY = 1; // 待付款
	/**
	 * The today's-pickup codes are also independent of the notice groups: 2 here means ordered but
	 * unpaid, while STATUS2_DEAL_FINISH is also 2.
	 */
	public static final int STATUS_ORDER_PLAY = 2; // 已下单未付款
	public static final int STATUS_WAINT_ORDER_PLAY = 3; // 已下单未分配6-1门店
	public static final int STATUS_NOT_CONFIRM = 4; // 待确认 已分配6-1门店途中
	public static final int STATUS_WAINT_FINISH = 5; // 待完成 6-1门店正在确认 多品牌品类
	public static final int STATUS_FINISH = 6; // 已完成
	public static final int STATUS_CLOSE = 7; // 已关闭
	/**
	 * Zero, the countdown state, is also what an int status field holds before any setter runs.
	 */
	public static final int STATUS_NOT_BEGIN = 0; // 倒计时
	/**--------for 今日拿货 显示状态 status end------------------**/

	String payStatusValue; // CODE3000 CODE2000 CODE4000
	String sellerActionName;
	int status1;
	int status2;
	int no; // 拿货通知中使用
	double money;
	double payFee; // 分步金额 如集运
	long subPayOrderId; // 今日拿货中使用 电子凭证 点拿货
	double ticket; // 电子凭证使用
	String newPayStatusValue;// 新的订单状态
	String newPayStatusName;// 新的订单描述
	int electronicState; // 1:电子凭证 0:非电子凭证
	long bizOrderId; // 子订单id ，在拿货页面中 作为唯一id
	int needLogistics;

	public String getPayStatusValue() {
		return payStatusValue;
	}

	public void setPayStatusValue(String payStatusValue) {
		this.payStatusValue = payStatusValue;
	}

	public int getNeedLogistics() {
		return needLogistics;
	}

	public void setNeedLogistics(int needLogistics) {
		this.needLogistics = needLogistics;
	}

	public long getBizOrderId() {
		return bizOrderId;
	}

	public void setBizOrderId(long bizOrderId) {
		this.bizOrderId = bizOrderId;
	}

	public int getElectronicState() {
		return electronicState;
	}

	public void setElectronicState(int electronicState) {
		this.electronicState = electronicState;
	}

	public double getPayFee() {
		return payFee;
	}

	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}

	public double getTicket() {
		return ticket;
	}

	public void setTicket(double ticket) {
		this.ticket = ticket;
	}

	public String getNewPayStatusValue() {
		return newPayStatusValue;
	}

	public void setNewPayStatusValue(String newPayStatusValue) {
		this.newPayStatusValue = newPayStatusValue;
	}

	public String getNewPayStatusName() {
		return newPayStatusName;
	}

	public void setNewPayStatusName(String newPayStatusName) {
		this.newPayStatusName = newPayStatusName;
	}

	public String getSellerActionName() {
		return sellerActionName;
	}

	public void setSellerActionName(String sellerActionName) {
		this.sellerActionName = sellerActionName;
	}

	public long getSubPayOrderId() {
		return subPayOrderId;
	}

	public void setSubPayOrderId(long subPayOrderId) {
		this.subPayOrderId = subPayOrderId;
	}

	public int getStatus2() {
		return status2;
	}

	public void setStatus2(int status2) {
		this.status2 = status2;
	}

	public int getNo() {
		return no;
	}

	public void setNo(int no) {
		this.no = no;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public int getStatus1() {
		return status1;
	}

	public void setStatus1(int status1) {
		this.status1 = status1;
	}

}
