/*
 * Deprecated request holding lastTime and count for the native packData. unpackData does nothing
 * but return 0, so this type is only encoded.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

@Deprecated
public class ImReqDelofflinemsg implements ItfPacker {

	public static final int CMD_ID = 16777247;

	@Override
	public native byte[] packData();

	@Override
	public int unpackData(byte[] reqdata) {
		return 0;
	}

	private int lastTime_;

	private int count_;

	public int getLastTime() {
		return lastTime_;
	}

	public void setLastTime(int lastTime) {
		this.lastTime_ = lastTime;
	}

	public int getCount() {
		return count_;
	}

	public void setCount(int count) {
		this.count_ = count;
	}
}
