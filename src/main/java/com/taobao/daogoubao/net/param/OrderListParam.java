/*
 * Parameter object for the order list query: search text, seller, status, paging, archive and
 * row-offset values, and a business-type list. init() sets statusId to 11, pageSize to 20 and
 * soldListQuery to true. The class never calls it, so until it runs these fields hold 0, 0 and
 * false.
 */
package com.taobao.daogoubao.net.param;

import java.io.Serializable;
import java.util.List;

public class OrderListParam extends BaseParam implements Serializable {

	String q;
	String sellerNick;
	int statusId;
	int page;
	int pageSize;
	boolean archive;
	/**
	 * lastStartRow and offsetRow are kept alongside page, and this class neither computes nor
	 * reconciles them.
	 */
	String lastStartRow;
	int offsetRow;
	/**
	 * This is a raw List, so element types are not checked and any objects can be stored.
	 */
	List increBizType;
	String attribute;
	long sellerId;
	boolean soldListQuery;

	/**
	 * Overwrites any earlier values in these three fields, so call it before applying custom
	 * settings.
	 */
	public void init(){
		statusId = 11;
		pageSize = 20;
		soldListQuery = true;
	}
	public boolean isSoldListQuery() {
		return soldListQuery;
	}
	public void setSoldListQuery(boolean soldListQuery) {
		this.soldListQuery = soldListQuery;
	}
	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	
	public String getQ() {
		return q;
	}
	public void setQ(String q) {
		this.q = q;
	}
	
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isArchive() {
		return archive;
	}

	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	public String getLastStartRow() {
		return lastStartRow;
	}

	public void setLastStartRow(String lastStartRow) {
		this.lastStartRow = lastStartRow;
	}

	public int getOffsetRow() {
		return offsetRow;
	}

	public void setOffsetRow(int offsetRow) {
		this.offsetRow = offsetRow;
	}

	public List getIncreBizType() {
		return increBizType;
	}

	public void setIncreBizType(List increBizType) {
		this.increBizType = increBizType;
	}

	public String getSellerNick() {
		return sellerNick;
	}

	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}
}
