/*
 * Reports whether the device has an active, connected network, using the application context.
 */
package com.taobao.daogoubao.thirdparty;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.taobao.daogoubao.CommonApplication;

public final class NetworkUtil {

	// 是否有可用的网络连接
	public static boolean isNetworkConnected() {
		// Returns false before the application context is set, and also when the connectivity
		// service or an active network is missing.
		if (CommonApplication.context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) CommonApplication.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
