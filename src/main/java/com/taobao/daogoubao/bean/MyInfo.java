/*
 * Serializable profile of the signed-in guide. WelcomeAsyncTask copies each field into GlobalVar
 * after auto login and also saves showSteppay to preferences.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

/**
 * 导购自己的资料
 */
public class MyInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps stored instances readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private String phone;
	private int sex;
	private String qrCode;
	/**
	 * Primitive fields default to 0, or false for showSteppay, when the source data omits them.
	 */
	private long mainUserId;
	private long storeId;
	private String storeName;
	private String realName;
	private boolean showSteppay;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public long getMainUserId() {
		return mainUserId;
	}

	public void setMainUserId(long mainUserId) {
		this.mainUserId = mainUserId;
	}

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public boolean isShowSteppay() {
		return showSteppay;
	}

	public void setShowSteppay(boolean showSteppay) {
		this.showSteppay = showSteppay;
	}
}
