// Stand-in for the SSO SDK's interface of the remote sign-in made with a shared token.
package com.taobao.android.ssologin;

import java.io.IOException;
import java.security.cert.CertificateException;

public interface SsoLoginRequest {
	SsoLoginResult doRequest(String token, String username) throws IOException, CertificateException;
}
