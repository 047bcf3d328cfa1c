// Stand-in for the SSO SDK's listener of sign-in and sign-out by any app sharing the token.
package com.taobao.android.ssologin;

public interface SsoStatesChangedListener {
	void onSsoLogin(String username);

	void onSsoLogout();
}
