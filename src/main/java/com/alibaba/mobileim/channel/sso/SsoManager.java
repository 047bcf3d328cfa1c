/*
 * Gets an SSO token by handing a new WxSsoLoginRequest to SsoLogin, running Login(), and then
 * reading the token back from that same request object.
 */
package com.alibaba.mobileim.channel.sso;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.util.WxLog;
import com.taobao.android.ssologin.SsoLogin;
import com.taobao.android.ssologin.net.ApiResultNetworkErrorException;

import java.io.IOException;
import java.security.cert.CertificateException;

public class SsoManager {
	
	public static String getSsoToken(Context context) {
		WxSsoLoginRequest wxSsoLoginRequest = new WxSsoLoginRequest();
		SsoLogin ssoLogin = new SsoLogin(wxSsoLoginRequest,
				context);
		try {
			// Each listed exception is only printed, so control still reaches the token read and
			// returns whatever the request holds.
			ssoLogin.Login();
		} catch (com.taobao.android.sso.SsoManager.UnauthorizedAccessException e) {
			e.printStackTrace();
		} catch (AuthenticatorException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiResultNetworkErrorException e) {
			e.printStackTrace();
		}
		String sSOToken = wxSsoLoginRequest.getSsotoken();
		// An empty or null token is only logged and is still returned, so callers must check it
		// themselves.
		if(TextUtils.isEmpty(sSOToken)){
			WxLog.d("SsoManager", "getSsoToken null");
		}
		return sSOToken;
	}

}
