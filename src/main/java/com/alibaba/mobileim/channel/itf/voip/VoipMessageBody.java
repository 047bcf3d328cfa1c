/*
 * Holds a raw SIP message taken unchanged from the unpacked data. unpackData always sets
 * expireTime to 100, replacing any value set earlier, and packData throws RuntimeException, so
 * this body can't be serialized.
 */
package com.alibaba.mobileim.channel.itf.voip;

import com.alibaba.mobileim.channel.itf.JsonPacker;

public class VoipMessageBody implements JsonPacker {
	private long expireTime;// 过期时间
	private String sipMsg;

	////////////////////////////////////// JsonPacker interface /////////////////////////////////
	@Override
	public int unpackData(String data) {
		expireTime = 100;
		sipMsg = data;
		return 0;
	}

	@Override
	public String packData() {
		throw new RuntimeException();
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getSipMsg() {
		return sipMsg;
	}

	public void setSipMsg(String sipMsg) {
		this.sipMsg = sipMsg;
	}
	
}
