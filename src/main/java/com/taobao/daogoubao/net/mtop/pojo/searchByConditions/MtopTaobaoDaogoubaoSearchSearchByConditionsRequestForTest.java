/*
 * Holds the same query values as the search by conditions request (s, onlineType, q, sellerId, n
 * and scatId), but as private fields with getters and setters. Its API name differs from that
 * request's, while the version and the two false flags match, so swapping one for the other
 * changes the API name it carries but not the query fields.
 */
package com.taobao.daogoubao.net.mtop.pojo.searchByConditions;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoDaogoubaoSearchSearchByConditionsRequestForTest implements IMTOPDataObject {
	/**
	 * The API name is the only default that differs from the search by conditions request;
	 * setAPI_NAME can overwrite it per instance.
	 */
	private String API_NAME = "com.taobao.detail.queryShopItems";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	private long s = 0;
	private long onlineType = 0;
	private String q = null;
	private long sellerId = 0;
	private long n = 0;
	private long scatId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getS() {
		return this.s;
	}

	public void setS(long s) {
		this.s = s;
	}

	public long getOnlineType() {
		return this.onlineType;
	}

	public void setOnlineType(long onlineType) {
		this.onlineType = onlineType;
	}

	public String getQ() {
		return this.q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public long getSellerId() {
		return this.sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public long getN() {
		return this.n;
	}

	public void setN(long n) {
		this.n = n;
	}

	public long getScatId() {
		return this.scatId;
	}

	public void setScatId(long scatId) {
		this.scatId = scatId;
	}

}
