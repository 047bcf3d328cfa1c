// Stand-in for the UT SDK's logger: writes to the platform log; not in development mode.
package com.ut.mini.log;

import android.util.Log;

public class UTMCLogger {
	private static final String TAG = "UTMC";

	public static boolean isDev() {
		return false;
	}

	public static void i(int level, String tag, String msg) {
		Log.i(TAG, tag + ": " + msg);
	}

	public static void v(int level, String tag, String msg) {
		Log.v(TAG, tag + ": " + msg);
	}
}
