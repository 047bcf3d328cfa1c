/*
 * Deprecated holder for a list of UserStatus entries. unpackData is a native method, and packData
 * returns null, so this type is decoded but not encoded here.
 */
package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

import java.util.ArrayList;

@Deprecated
public class ImNtfStatus implements ItfPacker {

	/**
	 * The command id is taken from a platform resource constant rather than a literal.
	 */
	public static final int CMD_ID = android.R.id.secondaryProgress;

	@Override
	public native int unpackData(byte[] b);

	private ArrayList<UserStatus> userStatusList_;

	public ArrayList<UserStatus> getUserStatusList() {
		return userStatusList_;
	}

	public void setUserStatusList(ArrayList<UserStatus> userStatusList) {
		this.userStatusList_ = userStatusList;
	}

	@Override
	public byte[] packData() {
		return null;
	}
}
