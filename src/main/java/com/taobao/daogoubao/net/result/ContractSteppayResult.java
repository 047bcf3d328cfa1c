/*
 * Holds the outcome of a steppay contract request and fills itself from a JSON response. parseData
 * reads the current time from the root and reads buyer, order, step and upload fields from the
 * nested "object". It takes payFee and ticket from an optional "discount" object, and builds an
 * ItemInstallmentBean only when "itemInfo" is present. The success flag, retCode and errorCode are
 * set only through their setters, and parseData leaves them alone. Callers read the parsed values
 * through the getters after parseData has run.
 */
package com.taobao.daogoubao.net.result;

import com.taobao.daogoubao.bean.ItemInstallmentBean;

import java.io.Serializable;

import org.json.JSONObject;

public class ContractSteppayResult implements Serializable {

	private String errorCode;
	/**
	 * 是否成功
	 */
	private boolean isSuccess;
	/**
	 * 错误code
	 */
	private String retCode;
	/**
	 * 当前时间
	 */
	private String gmtCurrentTime;

	/**
	 * Stored as an int read with optInt, so it is 0 when the key is absent.
	 */
	private int isUploadContract;

	private long orderId;

	private String payFee;

	private String ticket;
	
	private String buyerNick;
	
	private String buyerTelPhone;
	
	private int stepCount;

	/**
	 * parseData assigns this only when the response carries itemInfo; otherwise it stays null
	 * unless the setter is used.
	 */
	private ItemInstallmentBean itemInstallmentBean;

	public ItemInstallmentBean getItemInstallmentBean() {
		return itemInstallmentBean;
	}

	public void setItemInstallmentBean(ItemInstallmentBean itemInstallmentBean) {
		this.itemInstallmentBean = itemInstallmentBean;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getGmtCurrentTime() {
		return this.gmtCurrentTime;
	}

	public void setGmtCurrentTime(String gmtCurrentTime) {
		this.gmtCurrentTime = gmtCurrentTime;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	/**
	 * Uses opt getters, so absent keys yield the library defaults: an empty string for text, 0 for
	 * int and long, and NaN for doubles. rootObject and its "object" entry must be non-null for
	 * the reads to go through.
	 */
	public void parseData(JSONObject rootObject) {
		setGmtCurrentTime(rootObject.optString("gmtCurrentTime"));
		JSONObject obj = rootObject.optJSONObject("object");
		setBuyerNick(obj.optString("buyerNick"));
		setBuyerTelPhone(obj.optString("buyerTelPhone"));
		setStepCount(obj.optInt("stepCount"));
		setOrderId(obj.optLong("orderId"));
		setIsUploadContract(obj.optInt("isUploadContract"));
		// When "discount" is missing, payFee and ticket are set to empty strings instead of being
		// left null.
		setPayFee(obj.optJSONObject("discount") != null ? obj.optJSONObject(
				"discount").optString("payFee") : "");
		setTicket(obj.optJSONObject("discount") != null ? obj.optJSONObject(
				"discount").optString("ticket") : "");
		// If "itemInfo" is missing, itemInstallmentBean keeps its previous value, which is null on
		// a fresh instance, so callers should check the getter for null.
		JSONObject item = obj.optJSONObject("itemInfo");
		if (null != item) {
			itemInstallmentBean = new ItemInstallmentBean();
			itemInstallmentBean.setItemPic(item.optString("itemPic"));
			itemInstallmentBean.setItemPrice(item.optDouble("itemPrice"));
			itemInstallmentBean.setTitle(item.optString("title"));
			itemInstallmentBean.setVoucherPrice(item.optDouble("voucherPrice"));
		}
	}

	public int getIsUploadContract() {
		return this.isUploadContract;
	}

	public void setIsUploadContract(int isUploadContract) {
		this.isUploadContract = isUploadContract;
	}

	public long getOrderId() {
		return this.orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getPayFee() {
		return this.payFee;
	}

	public void setPayFee(String payFee) {
		this.payFee = payFee;
	}

	public String getTicket() {
		return this.ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getBuyerNick() {
		return buyerNick;
	}

	public void setBuyerNick(String buyerNick) {
		this.buyerNick = buyerNick;
	}

	public String getBuyerTelPhone() {
		return buyerTelPhone;
	}

	public void setBuyerTelPhone(String buyerTelPhone) {
		this.buyerTelPhone = buyerTelPhone;
	}

	public int getStepCount() {
		return stepCount;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}
	
}
