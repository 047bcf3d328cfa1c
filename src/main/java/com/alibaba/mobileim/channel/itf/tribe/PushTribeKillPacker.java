/*
 * Reads a JSON notice with a long "tid" and a string "reason" into fields that the getters then
 * expose; packData returns null, so this type has no outbound form.
 */
package com.alibaba.mobileim.channel.itf.tribe;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * kill请求的数据包
 * 
 * 
 */
@Deprecated
public class PushTribeKillPacker implements JsonPacker {

	private long tid;
	private String reason;

	@Override
	public String packData() {
		return null;
	}

	@Override
	public int unpackData(String reqData) {
		// Stays -1 unless both keys parse; if "reason" is missing or malformed, tid has already
		// been overwritten by then.
		int eCode = -1;
		try {
			JSONObject obj = new JSONObject(reqData);
			tid = obj.getLong("tid");
			reason = obj.getString("reason");
			eCode = 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return eCode;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

}
