/*
 * Deprecated response carrying a return code, decoded by the native unpackData. packData returns
 * null.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

@Deprecated
public class ImRspDelofflinemsg implements ItfPacker {
	
	@Override
	public native int unpackData(byte[] b);

	public static final int CMD_ID = android.R.attr.configChanges;

	private int retcode_;

	public int getRetcode() {
		return retcode_;
	}

	public void setRetcode(int retcode) {
		this.retcode_ = retcode;
	}
	

	@Override
	public byte[] packData() {
		return null;
	}
}
