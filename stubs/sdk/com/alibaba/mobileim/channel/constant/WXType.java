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
}
