/*
 * Mutable holder for a contract number, a creation date, a total fee string and two lists of
 * picture strings, with getters and setters only.
 */
package com.taobao.daogoubao.bean;

import java.util.ArrayList;
import java.util.List;

public class ContractBean {
	private String contractNumber;
	private String createDate;
	private String totalFee;

	/**
	 * Both lists start empty rather than null; their setters swap in the caller's list without
	 * copying, so later changes to that list show up here.
	 */
	private List<String> smallPicList = new ArrayList<String>();
	private List<String> bigPicList = new ArrayList<String>();
	
	
	public String getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public List<String> getBigPicList() {
		return bigPicList;
	}
	public void setBigPicList(List<String> bigPicList) {
		this.bigPicList = bigPicList;
	}
	public List<String> getSmallPicList() {
		return smallPicList;
	}
	public void setSmallPicList(List<String> smallPicList) {
		this.smallPicList = smallPicList;
	}
	public String getContractNumber() {
		return contractNumber;
	}
	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}
}
