/*
 * Deprecated plain holder of one user's id with basic and predefined status bytes. It is the
 * element type of the list held by ImNtfStatus and has no logic beyond getters and setters.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

@Deprecated
public class UserStatus {

	private String userId_;
	private byte basicStatus_;
	private byte predefStatus_;

	public String getUserId() {
		return userId_;
	}

	public void setUserId(String userId) {
		this.userId_ = userId;
	}

	public byte getBasicStatus() {
		return basicStatus_;
	}

	public void setBasicStatus(byte basicStatus) {
		this.basicStatus_ = basicStatus;
	}

	public byte getPredefStatus() {
		return predefStatus_;
	}

	public void setPredefStatus(byte predefStatus) {
		this.predefStatus_ = predefStatus;
	}

}
