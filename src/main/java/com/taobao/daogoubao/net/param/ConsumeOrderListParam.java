/*
 * Parameter object for querying the consume-order list. It combines search text, paging,
 * business-type filters, status values and a time span. setTimeSpec turns one of three span
 * constants into a start-time string in startCreateTime, counted back from the current clock.
 * init() fills in defaults but assigns timeSpec directly, so startCreateTime stays null until
 * setTimeSpec is called.
 */
package com.taobao.daogoubao.net.param;

import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.List;

public class ConsumeOrderListParam extends BaseParam implements Serializable {

	String q;
	String sellerNick;
	int statusId;
	int page;
	int pageSize;
	boolean archive;
	String lastStartRow;
	int offsetRow;
	List increBizType;
	List bizType;
	String attribute;
	long sellerId;
	boolean soldListQuery;
	
	/**
	 * The 1000L literal makes these products long. A 30-day span is 2,592,000,000 ms, which would
	 * overflow int (maximum 2,147,483,647). A week is 604,800,000 ms, and three "months" are a
	 * fixed 90 days, or 7,776,000,000 ms.
	 */
	private static final long MILLISECONDS_PER_WEEK= 1000L * 60 * 60 * 24 * 7;
	private static final long MILLISECONDS_PER_MONTH= 1000L * 60 * 60 * 24 * 30;
	private static final long MILLISECONDS_THREE_MONTH = MILLISECONDS_PER_MONTH * 3;
	/**
	 * These are the values setTimeSpec recognises; init() leaves timeSpec at TIME_SPEC_AWEEK.
	 */
	public static final int TIME_SPEC_AWEEK=0;
	public static final int TIME_SPEC_AMONTH=1;
	public static final int TIME_SPEC_3MONTH=2;
	int timeSpec;
	int consumeStatus;
	String startCreateTime;

	public int getConsumeStatus() {
		return consumeStatus;
	}
	/**
	 * Despite the parameter name, this writes consumeStatus and not statusId; the two fields are
	 * set separately.
	 */
	public void setConsumeStatus(int statusId) {
		consumeStatus = statusId;
	}
	public int getStatusId() {
		return statusId;
	}
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
	public String getStartCreateTime() {
		return startCreateTime;
	}
	public void setStartCreateTime(String startCreateTime) {
		this.startCreateTime = startCreateTime;
	}
	public List getBizType() {
		return bizType;
	}
	public void setBizType(List bizType) {
		this.bizType = bizType;
	}
	/**
	 * Leaves statusId, page and the filters untouched, and sets timeSpec without computing
	 * startCreateTime.
	 */
	public void init(){
		consumeStatus = 0;
		timeSpec = 0;
		pageSize = 20;
		soldListQuery = true;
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

	public int getTimeSpec() {
		return timeSpec;
	}
	// Also derives startCreateTime from the chosen time span
	public void setTimeSpec(int timeSpec) {
		this.timeSpec = timeSpec;
		// The clock is read on each call, so calling this again later moves the start time
		// forward.
		long now=System.currentTimeMillis();
		long startCreateTimestamp=0;
		// For example, TIME_SPEC_AMONTH with now at 10,000,000,000 gives 10,000,000,000 -
		// 2,592,000,000 = 7,408,000,000. Any value outside the three constants matches no case and
		// leaves the timestamp at 0, the epoch.
		switch(timeSpec){
			case TIME_SPEC_AWEEK:
				startCreateTimestamp= now- MILLISECONDS_PER_WEEK;
				break;
			case TIME_SPEC_AMONTH:
				startCreateTimestamp=now-MILLISECONDS_PER_MONTH;
				break;
			case TIME_SPEC_3MONTH:
				startCreateTimestamp=now-MILLISECONDS_THREE_MONTH;
				break;
		}
		
		// Android's DateFormat renders the instant in the device's default time zone, and the
		// stored string is replaced on every call.
		String startCreateTime = DateFormat.format("yyyy-MM-dd kk:mm:ss", startCreateTimestamp).toString();
		this.setStartCreateTime(startCreateTime);
	}
	public boolean isSoldListQuery() {
		return soldListQuery;
	}
	public void setSoldListQuery(boolean soldListQuery) {
		this.soldListQuery = soldListQuery;
	}

}
