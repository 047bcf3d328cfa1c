/*
 * Deprecated holder of a count and a size, filled by the native unpackData. packData returns null,
 * so it is not encoded here.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

@Deprecated
public class ImOffmsgNotify implements ItfPacker {

	@Override
	public native int unpackData(byte[] b);

	private int count_;

	private int size_;

	public int getCount() {
		return count_;
	}

	public void setCount(int count) {
		this.count_ = count;
	}

	public int getSize() {
		return size_;
	}

	public void setSize(int size) {
		this.size_ = size;
	}

	@Override
	public byte[] packData() {
		return null;
	}
}
