// Stand-in for the SSO SDK's result of a sign-in made with a shared token.
package com.taobao.android.ssologin;

public class SsoLoginResult {
}
