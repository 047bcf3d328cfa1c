/*
 * A plain parameter holder for an order-list query. It carries the API name
 * "mtop.order.queryOrderList" and version "1.0", two flags that start as true, and paging and
 * filter fields for page, row offset, status, seller, bizType and archive. Each field has only a
 * getter and a setter, with no checks. Any field never set keeps its initial zero, null or false.
 */
package com.taobao.daogoubao.net.mtop.pojo.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListRequest implements IMTOPDataObject{
	/**
	 * These four are instance fields, not constants, so setAPI_NAME, setVERSION and the flag
	 * setters can change them on a single object without touching other instances.
	 */
	private String API_NAME = "mtop.order.queryOrderList"; 
	private String VERSION = "1.0"; 
	private boolean NEED_ECODE=true;
	private boolean NEED_SESSION=true;
	
	/**
	 * Numeric filters start at 0 and text filters start at null. A caller that sets nothing leaves
	 * these defaults in place.
	 */
	private long pageSize = 0;
	private String attribute=null;
	private long offsetRow = 0;//行偏移
	private long statusId=0; //订单状态码
	private long page = 0;//当前页
	/**
	 * Kept as a String rather than a number like offsetRow, so whatever text the caller passes is
	 * stored as is.
	 */
	private String lastStartRow=null;//查询订单起始终止行 
	private String sellerNick = null; //商家昵称
	private String q = null;
	private long sellerId =0;
	private String startCreateTime=null;
	private boolean archive = false;//是否查询归档表
	/**
	 * A second boolean switch with a default of false, set independently of archive.
	 */
	private boolean soldListQuery=false;
	
	private String bizType=null;//订单类型
	

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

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
	 * Page size, offset and page are all long and unchecked, so zero or negative values are stored
	 * unchanged.
	 */
	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

	public String getStartCreateTime() {
		return startCreateTime;
	}

	public void setStartCreateTime(String startCreateTime) {
		this.startCreateTime = startCreateTime;
	}

	public long getOffsetRow() {
		return offsetRow;
	}

	public void setOffsetRow(long offsetRow) {
		this.offsetRow = offsetRow;
	}

	public long getSellerId() {
		return sellerId;
	}

	public void setSellerId(long sellerId) {
		this.sellerId = sellerId;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}
	
	public String getLastStartRow() {
		return lastStartRow;
	}

	public void setLastStartRow(String lastStartRow) {
		this.lastStartRow = lastStartRow;
	}

	public long getStatusId() {
		return statusId;
	}

	public void setStatusId(long statusId) {
		this.statusId = statusId;
	}

	public String getSellerNick() {
		return sellerNick;
	}

	public void setSellerNick(String sellerNick) {
		this.sellerNick = sellerNick;
	}

	public String getQ() {
		return q;
	}

	public void setQ(String q) {
		this.q = q;
	}

	public boolean isArchive() {
		return archive;
	}

	public void setArchive(boolean archive) {
		this.archive = archive;
	}

	public boolean isSoldListQuery() {
		return soldListQuery;
	}

	public void setSoldListQuery(boolean soldListQuery) {
		this.soldListQuery = soldListQuery;
	}
}
