/*
 * Result of writing off or undoing a write-off: a success flag, the server's error text, a data
 * string, a message, and paging fields for first, last, page number, page size, row start and
 * total count. Only the success flag has a getter; every other field can only be written.
 */
package com.taobao.daogoubao.net.result;

/**
 * 电子凭证核销、撤销核销的结果
 */
public class WriteOffResult {

	private boolean success = false;
	private String errorDes;// 失败时服务端的提示
	private String data;
	private boolean first;
	private boolean last;
	private String message;
	private int pageNo;
	private int pageSize;
	private int rowStart;
	private int totalCount;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setErrorDes(String errorDes) {
		this.errorDes = errorDes;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRowStart(int rowStart) {
		this.rowStart = rowStart;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
