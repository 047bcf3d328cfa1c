/*
 * Writes verbose Android log messages only while GlobalVar.log equals "enable", ignoring case.
 * Each overload replaces a message that CommonUtil.isNotEmpty rejects with an empty string. The
 * overloads without a tag use a fixed tag.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Log;

import com.taobao.daogoubao.etc.GlobalVar;

public class LogUtil {

	public static void logV(String tag, String msg) {
		if ("enable".equalsIgnoreCase(GlobalVar.log)) {
			msg = CommonUtil.isNotEmpty(msg) ? msg : "";
			Log.v(tag, msg);
		}
	}

	public static void logV(String msg) {
		if ("enable".equalsIgnoreCase(GlobalVar.log)) {
			msg = CommonUtil.isNotEmpty(msg) ? msg : "";
			Log.v("com.taobao.daogoubao.temp", msg);
		}
	}

	public static void logV(String tag, int msg) {
		if ("enable".equalsIgnoreCase(GlobalVar.log)) {
			// String.valueOf of an int always has at least one digit, so this check passes for
			// every value.
			String str = CommonUtil.isNotEmpty(String.valueOf(msg)) ? String.valueOf(msg) : "";
			Log.v(tag, str);
		}
	}

	public static void logV(int msg) {
		if ("enable".equalsIgnoreCase(GlobalVar.log)) {
			String str = CommonUtil.isNotEmpty(String.valueOf(msg)) ? String.valueOf(msg) : "";
			Log.v("com.taobao.daogoubao.temp", str);
		}
	}
	
}
