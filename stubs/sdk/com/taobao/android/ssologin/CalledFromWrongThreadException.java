// Stand-in for the SSO SDK's error of a blocking call made on the main thread.
package com.taobao.android.ssologin;

public class CalledFromWrongThreadException extends RuntimeException {
	private static final long serialVersionUID = 1L;
}
