/*
 * Holds one room id together with a count of offline-message sends, through plain getters and
 * setters that do no checking.
 */
package com.alibaba.mobileim.channel.itf.mpcsc;

/**
 * 
 * 多媒体子系统 点点帐号离线消息发送次数信息
 * 
 * 
 */
@Deprecated
public class MpcsOffmsgTimes {
	private String roomId_;
	private long msgTimes_;

	public String getRoomId() {
		return roomId_;
	}

	public void setRoomId(String roomId) {
		roomId_ = roomId;
	}

	public long getMsgTimes() {
		return msgTimes_;
	}

	public void setMsgTimes(long msgTimes) {
		msgTimes_ = msgTimes;
	}
}
