// Stand-in for the UT SDK's string helpers.
package com.ut.mini.utils;

public class UTMCStringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
