// Stand-in for the IM channel SDK's type constants.
package com.alibaba.mobileim.channel.constant;

public class WXType {

	public enum WXEnvType {
		online, pre, daily
	}

	public enum WXAppClientType {
		android_dgb
	}

	public enum WXPwdType {
		password, token
	}

	/** Kinds of messages a client app can collect; 0 is left for "no kind". */
	public enum MsgCollectionType {
		Biz_WW_P2P(1), Biz_WX_P2P(2), Biz_PAMSG_P2P(3), Biz_WX_OTHER(4), Biz_BG_P2P(5);

		private final int value;

		MsgCollectionType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
