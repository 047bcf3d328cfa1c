/*
 * Paging envelope of the reverse call: the same fields as the consume reply minus its data string,
 * so only a message and paging counts come back.
 */
package com.taobao.daogoubao.net.mtop.pojo.electronic;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop.taobao.mTopOpVerificationService.reverse 返回的分页数据
 */
public class MtopTaobaoMTopOpVerificationServiceReverseResponseData implements IMTOPDataObject {
	private boolean first;
	private boolean last;
	private String message;
	private int pageNo;
	private int pageSize;
	private int rowStart;
	private int totalCount;

	/**
	 * The boolean flags use get rather than is as their getter prefix.
	 */
	public boolean getFirst() {
		return first;
	}

	public boolean getLast() {
		return last;
	}

	public String getMessage() {
		return message;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getRowStart() {
		return rowStart;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
