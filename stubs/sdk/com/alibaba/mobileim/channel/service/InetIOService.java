// Stand-in for the IM SDK's background service (only the members the in-tree IM parts use).
package com.alibaba.mobileim.channel.service;

public class InetIOService {
	/**
	 * True only inside the Wangxin client's own service; this app is not that client.
	 */
	public static boolean isWxService() {
		return false;
	}
}
