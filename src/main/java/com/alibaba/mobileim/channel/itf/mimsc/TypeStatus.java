/*
 * Deprecated plain holder of a single type byte with its getter and setter.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

@Deprecated
public class TypeStatus {

	private byte type_;

	public byte getType() {
		return type_;
	}

	public void setType(byte type) {
		this.type_ = type;
	}
	
}
