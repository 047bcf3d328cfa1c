/*
 * Gathers device, app and signing values through setters and turns them into a JSON string with
 * packData; unpackData reads nothing and returns 0. Each string field starts as "", so a field
 * that was never set is written as an empty string rather than left out.
 */
package com.alibaba.mobileim.channel.sso;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.itf.JsonPacker;

import org.json.JSONException;
import org.json.JSONObject;

public class SsoParam implements JsonPacker {
	private String mDeviceId = "";
	private String mAppkey = "";
	private String mImei = "";
	private String mImsi = "";
	private long mTimeStamp;
	private String mSign = "";
	private String ttid = "";
	private String mSsoToken = "";

	@Override
	public String packData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("deviceId", mDeviceId);
			jsonObject.put("appKey", mAppkey);
			jsonObject.put("imei", mImei);
			jsonObject.put("imsi", mImsi);
			// The timestamp goes out as a JSON string rather than a number, e.g. 1500000000000
			// becomes "1500000000000".
			jsonObject.put("timestamp", String.valueOf(mTimeStamp));
			jsonObject.put("sign", mSign);
			jsonObject.put("ttid", ttid);
			// Only the ssotoken key is optional and is written only when a non-empty token was
			// set.
			if (!TextUtils.isEmpty(mSsoToken)) {
				jsonObject.put("ssotoken", mSsoToken);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public int unpackData(String reqData) {
		return 0;
	}

	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}

	public void setAppkey(String appkey) {
		this.mAppkey = appkey;
	}

	public void setImei(String imei) {
		this.mImei = imei;
	}

	public void setImsi(String imsi) {
		this.mImsi = imsi;
	}

	public void setTimeStamp(long timeStamp) {
		this.mTimeStamp = timeStamp;
	}

	public void setSign(String sign) {
		this.mSign = sign;
	}

	public void setTtid(String ttid) {
		this.ttid = ttid;
	}

	public void setSsoToken(String ssoToken) {
		// In debug builds this throws IllegalAccessError while the WX service is bound; the
		// message says the token may not be set across processes.
		if (IMChannel.DEBUG && IMChannel.isBoundWXService()) {
			throw new IllegalAccessError("ssotoken 不允许跨进程设置");
		}
		this.mSsoToken = ssoToken;

	}

	@Override
	public String toString() {
		return "SsoParam [mDeviceId=" + mDeviceId + ", mAppkey=" + mAppkey
				+ ", mImei=" + mImei + ", mImsi=" + mImsi + ", mTimeStamp="
				+ mTimeStamp + ", mSign=" + mSign + ", ttid=" + ttid + "]";
	}

}
