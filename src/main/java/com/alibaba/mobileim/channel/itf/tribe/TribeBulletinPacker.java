/*
 * Builds a bulletin request from the held Tribe's tid and bulletin timestamp, and writes the
 * reply's bulletin text and timestamp back into that same Tribe object.
 */
package com.alibaba.mobileim.channel.itf.tribe;

import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群公告接口对应请求和回复数据包
 * 
 * 
 */
public class TribeBulletinPacker implements JsonPacker {

	private Tribe tribe;

	public Tribe getTribe() {
		return tribe;
	}

	public void setTribe(Tribe tribe) {
		this.tribe = tribe;
	}

	@Override
	public String packData() {
		JSONObject obj = new JSONObject();
		try {
			// A Tribe must be set before packing, since both values are read from it.
			obj.put("tid", tribe.getTid());
			obj.put("lastModified", tribe.getBulletinLastModified());
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public int unpackData(String reqData) {
		try {
			JSONObject obj = new JSONObject(reqData);
			// Lets a reply be unpacked even without a prior setTribe; the method returns -1 if
			// either key is missing or the text is not a JSON object.
			if (tribe == null) {
				tribe = new Tribe();
			}
			tribe.setBulletin(obj.getString("bulletin"));
			tribe.setBulletinLastModified(obj.getInt("lastModified"));
			return 0;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}

}
