// Stand-in for the IM channel SDK's sign-in listener.
package com.alibaba.mobileim.channel.event;

public interface ILoginCallback {

	void onServerAddressNotify(String address);

	void onFail(int errCode);

	void onLoginSuccess(String id, String token);

	void onVersionNotify(String version, String url);

	void onForceDisconnect(byte sourceType, String version, String updateUrl);

	void onOtherPlatformLoginStateChange(int platform, int state, int type);

	void onLogining();

	void onReLoginSuccess();

	void onLogout();
}
