// Stand-in for the SSO SDK's built-in whitelist of apps allowed to share the token (none here).
package com.taobao.android.sso.internal;

public class Whitelist {
	/**
	 * Version of the list, "MM/dd/yyyy HH:mm:ss".
	 */
	public static String mWhitelistV = "01/01/2015 00:00:00";
	/**
	 * Signatures of the allowed apps, as hex.
	 */
	public static String[] mWhitelist = new String[0];
}
