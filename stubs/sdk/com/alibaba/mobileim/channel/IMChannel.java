// Stand-in for the IM channel SDK's entry point: a local sign-in service, no network.
package com.alibaba.mobileim.channel;

import android.content.Context;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IServiceConnectListener;

import java.util.ArrayList;
import java.util.List;

public class IMChannel {

	/** Debug checks of the IM parts; off in this build. */
	public static boolean DEBUG = false;

	private static final IMChannel instance = new IMChannel();
	private static final SocketApi socketApi = new SocketApi();
	private static final List<IServiceConnectListener> listeners = new ArrayList<IServiceConnectListener>();
	private static Context application;
	private static boolean bound;

	public static IMChannel getInstance() {
		return instance;
	}

	public static void prepare(Context context, WXType.WXEnvType envType, WXType.WXAppClientType clientType) {
		application = context.getApplicationContext();
	}

	public static Context getApplication() {
		return application;
	}

	/** 0: the SDK is usable. */
	public static int getSdkEnableStatus() {
		return 0;
	}

	public static synchronized boolean isBoundSuccess() {
		return bound;
	}

	public static boolean isBoundWXService() {
		return isBoundSuccess();
	}

	public static SocketApi getSocketApi() {
		return socketApi;
	}

	public static EgoAccount createEgoAccount(String id) {
		EgoAccount account = new EgoAccount();
		account.setID(id);
		return account;
	}

	public static synchronized void addServiceConnectListener(IServiceConnectListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeServiceConnectListener(IServiceConnectListener listener) {
		listeners.remove(listener);
	}

	public void bindLocalInetService() {
		List<IServiceConnectListener> toNotify;
		synchronized (IMChannel.class) {
			bound = true;
			toNotify = new ArrayList<IServiceConnectListener>(listeners);
		}
		for (IServiceConnectListener listener : toNotify) {
			listener.onServiceConnected();
		}
	}

	public void unbindInetService() {
		synchronized (IMChannel.class) {
			bound = false;
		}
		socketApi.logoutCurrentAccount();
	}
}
