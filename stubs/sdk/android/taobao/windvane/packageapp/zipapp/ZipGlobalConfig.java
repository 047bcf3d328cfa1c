// Stand-in for the WindVane SDK's global offline package config: the packages on this device.
package android.taobao.windvane.packageapp.zipapp;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;

import java.util.Map;

public class ZipGlobalConfig {
	private final Map<String, AppInfo> apps;

	ZipGlobalConfig(Map<String, AppInfo> apps) {
		this.apps = apps;
	}

	public AppInfo getAppInfo(String name) {
		return apps.get(name);
	}
}
