/*
 * Holds the request for the mtop.o2o.crm.updatesellermomoandflag call, version 1.0, as an
 * IMTOPDataObject. The endpoint name, version and the ecode and session switches sit beside the
 * call's own parameters. Every field has a plain getter and setter that stores the value as given,
 * with no checks.
 */
package com.taobao.daogoubao.net.mtop.pojo.sellerMomoand;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopO2oCrmUpdatesellermomoandflagRequest implements IMTOPDataObject {

	/**
	 * The endpoint name and version default to the updatesellermomoandflag 1.0 call. They are
	 * instance fields with setters, so a single object can be pointed at another name or version
	 * before use.
	 */
	private String API_NAME = "mtop.o2o.crm.updatesellermomoandflag";
	private String VERSION = "1.0";
	/**
	 * Both switches start true, and the setters can clear them for one request object without
	 * affecting others.
	 */
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	
	/**
	 * Numeric parameters start at 0 and strings at null, so anything not set keeps these defaults.
	 */
	private long flag = 0;
	private String nick = null;
	private String memo = null;
	/**
	 * bizOrderIds is a single String, so any group of ids has to be carried as one string; no
	 * joining or splitting happens here.
	 */
	private String bizOrderIds = null;
	private long sellerId = 0;
	private long userId = 0;
	private String action = null;
	private long buyerId = 0;
	
	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setFlag
	 * @return
	 */
	public long getFlag() {
		return flag;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setNick
	 * @return
	 */
	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setMemo
	 * @return
	 */
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setBizOrderIds
	 * @return
	 */
	public String getBizOrderIds() {
		return bizOrderIds;
	}

	public void setBizOrderIds(String bizOrderIds) {
		this.bizOrderIds = bizOrderIds;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setSellerId
	 * @return
	 */
	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setUserId
	 * @return
	 */
	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setAction
	 * @return
	 */
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * mtop.o2o.crm.updatesellermomoandflag接口v1.0 用于setbuyerId
	 * @return
	 */
	public long getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(long buyerId) {
		this.buyerId = buyerId;
	}

	
}
