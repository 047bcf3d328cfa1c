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
}
