/*
 * Read-only record of one consume or reverse action on an electronic voucher. Its fields are
 * package-private with getters only, and nothing in the class sets them.
 */
package com.taobao.daogoubao.bean;

/**
 * 电子凭证的一条消费记录
 */
public class ConsumeHistory {

	String type; // CONSUME:消费, REVERSE:撤销消费
	String num; // 份数
	String gmtCreate; // 时间
	String attribute; // 属性，撤销过的消费含 beenReversed
	boolean gmtExpired; // 是否已过撤销期限
	String dedupeId; // 记录的唯一标识

	public String getType() {
		return type;
	}

	public String getNum() {
		return num;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public String getAttribute() {
		return attribute;
	}

	public boolean isGmtExpired() {
		return gmtExpired;
	}

	public String getDedupeId() {
		return dedupeId;
	}
}
