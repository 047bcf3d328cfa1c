/*
 * Serializes a tribe id as a one-key JSON object {"tid": ...} for a quit request; the reply is not
 * parsed.
 */
package com.alibaba.mobileim.channel.itf.tribe;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出群接口对应请求和回复数据包
 * 
 * 
 */
@Deprecated
public class TribeQuitPacker implements JsonPacker {

	private long tid;

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	@Override
	public String packData() {
		JSONObject obj = new JSONObject();

		try {
			obj.put("tid", tid);
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int unpackData(String reqData) {
		// Reports success for any reply, including null or malformed data, without reading it.
		return 0;
	}
}
