// Stand-in for the IM channel SDK's account-name helper.
package com.alibaba.mobileim.channel.util;

public class AccountUtils {

	private static final String CNTAOBAO = "cntaobao";

	public static String addCnTaobaoPrefix(String userId) {
		if (userId == null || userId.startsWith(CNTAOBAO)) {
			return userId;
		}
		return CNTAOBAO + userId;
	}

	/** The same account, with or without the cntaobao prefix. */
	public static boolean equalAccount(String account1, String account2) {
		return account1 != null && account2 != null && addCnTaobaoPrefix(account1).equals(addCnTaobaoPrefix(account2));
	}
}
