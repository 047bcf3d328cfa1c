/*
 * Mutable item search criteria. The defaults ask for page "1" of ten in category "0" with online
 * type 0. SearchListAsyncTask parses currentPage and catId as integers.
 */
package com.taobao.daogoubao.bean;

/**
 * 宝贝搜索条件：关键字、类目、在线类型(0全部 1线上 2线下)与分页
 */
public class Search {

	private String query;
	private String catId = "0";
	/**
	 * Pages start at 1, so this default selects the first page.
	 */
	private String currentPage = "1";
	private String pageSize = "10";
	private String shopId;
	private String uid;
	private int mOnlineType = 0;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * The accessors keep the field's m prefix in their names.
	 */
	public int getmOnlineType() {
		return mOnlineType;
	}

	public void setmOnlineType(int mOnlineType) {
		this.mOnlineType = mOnlineType;
	}
}
