/*
 * Storage helpers on the application context: loading a properties file from assets and getting
 * private SharedPreferences by name.
 */
package com.taobao.daogoubao.thirdparty;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.daogoubao.CommonApplication;

import java.io.InputStream;
import java.util.Properties;

public final class StorageUtil {

	// 读取assets下的properties文件，读不到时返回空的Properties
	public static Properties loadAssetsProperties(String path) {
		Properties properties = new Properties();
		try {
			// A missing file or a null context is caught and printed, which leaves the properties
			// empty.
			InputStream in = CommonApplication.context.getAssets().open(path);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	public static SharedPreferences getSharedPreferences(String name) {
		// Returns null before the application context is set, so callers must check the result.
		if (CommonApplication.context == null) {
			return null;
		}
		return CommonApplication.context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
