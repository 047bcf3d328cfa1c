/*
 * Guide's own profile as returned by getSalesMsg: user id, phone, sex, real name, QR-code URL,
 * main user id and store. MyInfoRequest does not convert into this class; it hands the raw data
 * JSON to MyInfoResult instead.
 */
package com.taobao.daogoubao.net.mtop.pojo.sales;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMTopOpSalesServiceGetSalesMsgResponseData implements IMTOPDataObject {

	private long userId;
	private String phone;
	/**
	 * sex is a bare int code; no mapping of its values is defined here.
	 */
	private int sex;
	private String qrCodeUrl;
	/**
	 * mainUserId sits beside userId; IsItemExistRequest searches items under GlobalVar.mainUserId
	 * rather than the guide's own user id.
	 */
	private long mainUserId;
	private long storeId;
	private String storeName;
	private String realName;
	private boolean showSteppay;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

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

	public String getQrCodeUrl() {
		return qrCodeUrl;
	}

	public void setQrCodeUrl(String qrCodeUrl) {
		this.qrCodeUrl = qrCodeUrl;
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
