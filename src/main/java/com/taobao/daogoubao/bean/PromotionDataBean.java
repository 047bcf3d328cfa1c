/*
 * Holds one promotion attached to a cart item through Item.juPromotionDataModelVo. It stores the
 * promotion id, the activity price as raw and display text, online start and end times, remaining
 * time, a purchase limit and two flags. Times, prices and the limit are kept as strings, so any
 * comparison or countdown must parse them first.
 */
package com.taobao.daogoubao.bean;

import java.io.Serializable;

public class PromotionDataBean implements Serializable{
	
	private String juId;
	
	private String activityPrice;
	
	private String activityPriceStr;
	
	private String onlineStartTime;
	
	private String onlineEndTime;
	
	private String limitNum;
	
	/**
	 * Both flags stay false until their setters run.
	 */
	private boolean validCt;
	
	private boolean payPostage;
	/**
	 * Stored as given; nothing here recomputes it from the start and end times.
	 */
	private String remainTime;
	public String getRemainTime() {
		return remainTime;
	}
	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}
	public String getJuId() {
		return juId;
	}
	public void setJuId(String juId) {
		this.juId = juId;
	}
	public String getActivityPrice() {
		return activityPrice;
	}
	public void setActivityPrice(String activityPrice) {
		this.activityPrice = activityPrice;
	}
	public String getActivityPriceStr() {
		return activityPriceStr;
	}
	public void setActivityPriceStr(String activityPriceStr) {
		this.activityPriceStr = activityPriceStr;
	}
	public String getOnlineStartTime() {
		return onlineStartTime;
	}
	public void setOnlineStartTime(String onlineStartTime) {
		this.onlineStartTime = onlineStartTime;
	}
	public String getOnlineEndTime() {
		return onlineEndTime;
	}
	public void setOnlineEndTime(String onlineEndTime) {
		this.onlineEndTime = onlineEndTime;
	}
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	public boolean isValidCt() {
		return validCt;
	}
	public void setValidCt(boolean validCt) {
		this.validCt = validCt;
	}
	public boolean isPayPostage() {
		return payPostage;
	}
	public void setPayPostage(boolean payPostage) {
		this.payPostage = payPostage;
	}
	

}
