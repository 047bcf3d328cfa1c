// Stand-in for the SSO SDK's (unchecked) network error of a sign-in request.
package com.taobao.android.ssologin.net;

public class ApiResultNetworkErrorException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
