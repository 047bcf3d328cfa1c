// Stand-in for the UT SDK's device information: app version, platform and a device id kept in the app's preferences.
package com.ut.mini.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ut.mini.base.UTMCLogFieldsScheme;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UTMCDevice {

	public static Map<String, String> getDeviceInfo(Context context) {
		Map<String, String> info = new HashMap<String, String>();
		try {
			info.put(UTMCLogFieldsScheme.APPVERSION.toString(),
					context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			info.put(UTMCLogFieldsScheme.APPVERSION.toString(), "");
		}
		info.put(UTMCLogFieldsScheme.OS.toString(), "a");
		SharedPreferences sp = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
		String utdid = sp.getString("utdid", null);
		if (utdid == null) {
			utdid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("utdid", utdid).apply();
		}
		info.put(UTMCLogFieldsScheme.UTDID.toString(), utdid);
		return info;
	}
}
