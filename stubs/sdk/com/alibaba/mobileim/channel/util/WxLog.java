// Stand-in for the IM SDK's log helper: writes to the platform log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class WxLog {
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void w(String tag, Throwable tr) {
		Log.w(tag, tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
