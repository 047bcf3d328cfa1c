// Stand-in for the IM SDK's reader of a public-account message's JSON body.
package com.alibaba.mobileim.channel.message.pub;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

public class PubMessagePacker implements JsonPacker {
	private PublicPlatMsg msg;

	public PubMessagePacker(PublicPlatMsg msg) {
		this.msg = msg;
	}

	@Override
	public String packData() {
		return null;
	}

	/**
	 * Reads the message body ("content") into the message.
	 */
	@Override
	public int unpackData(String data) {
		try {
			msg.setContent(new JSONObject(data).optString("content", null));
			return 0;
		} catch (JSONException e) {
			return -1;
		}
	}
}
