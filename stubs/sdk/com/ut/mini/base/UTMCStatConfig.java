// Stand-in for the UT SDK's settings, set by the app that uses the SDK.
package com.ut.mini.base;

import android.content.Context;

import com.ut.mini.core.sign.IUTRequestAuthentication;

public class UTMCStatConfig {
	private static final UTMCStatConfig INSTANCE = new UTMCStatConfig();

	private Context context;
	private String appkey;
	private String channel;
	private String longLoginUsernick;
	private IUTRequestAuthentication requestAuthentication;

	public static UTMCStatConfig getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * No build information here, so callers use their default SDK version.
	 */
	public IUTMCBuildInfo getBuildInfo() {
		return null;
	}

	public String getLongLoginUsernick() {
		return longLoginUsernick;
	}

	public void setLongLoginUsernick(String longLoginUsernick) {
		this.longLoginUsernick = longLoginUsernick;
	}

	public IUTRequestAuthentication getRequestAuthenticationInstance() {
		return requestAuthentication;
	}

	public void setRequestAuthentication(IUTRequestAuthentication requestAuthentication) {
		this.requestAuthentication = requestAuthentication;
	}
}
