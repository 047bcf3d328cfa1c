// Stand-in for the IM SDK's channel entry point (only the members the in-tree IM parts use).
package com.alibaba.mobileim.channel;

public class IMChannel {
	/**
	 * Debug checks of the IM parts; off in this build.
	 */
	public static boolean DEBUG = false;

	/**
	 * No separate Wangxin service process is bound here.
	 */
	public static boolean isBoundWXService() {
		return false;
	}
}
