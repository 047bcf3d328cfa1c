/*
 * Parameter object for listing cart contents: paging, a category, a time window and several
 * boolean switches. Fields start at Java defaults, and init() applies the usual starting values.
 * The class never calls init() itself, and it overwrites the fields it touches, so callers run it
 * before making their own changes.
 */
package com.taobao.daogoubao.net.param;

public class CartListParam extends BaseParam {

	/**
	 * These fields are package-private, so same-package code can set them without the setters.
	 */
	String cat;
	int pageNo;
	int pageSize;
	String cartType;
	long startTimestamp;
	long endTimestamp;
	boolean forceUpdate;
	boolean next;
	boolean supportAsync;
	boolean mixed;
	boolean filterCItem;
	boolean notNeedCheckItem;

	
	/**
	 * Sets pageSize to 50, cat to "all", mixed and notNeedCheckItem to true, and filterCItem,
	 * forceUpdate and supportAsync to false. pageNo, cartType, both timestamps and next are left
	 * as they are, so on a fresh object they stay 0, null, 0 and false.
	 */
	public void init(){
		pageSize = 50;
		filterCItem = false;
		forceUpdate = false;
		supportAsync = false;
		mixed = true;
		cat = "all";
		notNeedCheckItem = true;
	}
	
	
	public boolean isNotNeedCheckItem() {
		return notNeedCheckItem;
	}

	public void setNotNeedCheckItem(boolean notNeedCheckItem) {
		this.notNeedCheckItem = notNeedCheckItem;
	}

	public boolean isFilterCItem() {
		return filterCItem;
	}

	public void setFilterCItem(boolean filterCItem) {
		this.filterCItem = filterCItem;
	}


	public String getCartType() {
		return cartType;
	}

	public void setCartType(String cartType) {
		this.cartType = cartType;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}

	public long getEndTimestamp() {
		return endTimestamp;
	}

	public void setEndTimestamp(long endTimestamp) {
		this.endTimestamp = endTimestamp;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public boolean isNext() {
		return next;
	}

	public void setNext(boolean next) {
		this.next = next;
	}

	public boolean isSupportAsync() {
		return supportAsync;
	}

	public void setSupportAsync(boolean supportAsync) {
		this.supportAsync = supportAsync;
	}

	public boolean isMixed() {
		return mixed;
	}

	public void setMixed(boolean mixed) {
		this.mixed = mixed;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

}
