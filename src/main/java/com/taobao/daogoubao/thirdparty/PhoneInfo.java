/*
 * Reads device identifiers (IMEI, IMSI, Android ID). Each getter returns an empty string instead
 * of null.
 */
package com.taobao.daogoubao.thirdparty;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 读取本机的IMEI、IMSI和Android ID，读不到时返回空串
 */
public final class PhoneInfo {

	public static String getImei(Context context) {
		// The catch turns any failure into an empty string, for example a SecurityException when
		// the phone permission is missing.
		try {
			String imei = getTelephonyManager(context).getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String imsi = getTelephonyManager(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		// Unlike the other two getters, this one has no try, so an exception from the content
		// resolver reaches the caller.
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
