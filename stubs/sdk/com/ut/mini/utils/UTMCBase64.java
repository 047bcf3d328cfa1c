// Stand-in for the UT SDK's Base64 helper: hands on to the platform's Base64 (same flags).
package com.ut.mini.utils;

import android.util.Base64;

public class UTMCBase64 {
	public static String encodeToString(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}
}
