// Stand-in for the IM SDK's SSO request: keeps the shared token for the IM sign-in.
package com.alibaba.mobileim.channel.sso;

import com.taobao.android.ssologin.SsoLoginRequest;
import com.taobao.android.ssologin.SsoLoginResult;

public class WxSsoLoginRequest implements SsoLoginRequest {
	private String ssotoken;

	@Override
	public SsoLoginResult doRequest(String token, String username) {
		ssotoken = token;
		return new SsoLoginResult();
	}

	public String getSsotoken() {
		return ssotoken;
	}
}
