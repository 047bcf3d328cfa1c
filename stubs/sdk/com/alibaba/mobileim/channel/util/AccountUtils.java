// Stand-in for the IM SDK's account-name helpers (only the members the in-tree IM parts use).
package com.alibaba.mobileim.channel.util;

public class AccountUtils {
	/**
	 * Two account names are the same account when both are set and equal, ignoring case.
	 */
	public static boolean equalAccount(String account1, String account2) {
		return account1 != null && account1.equalsIgnoreCase(account2);
	}
}
