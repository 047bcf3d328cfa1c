// Stand-in for the WindVane web container's set-up: keeps the environment, log switch and app parameters.
package android.taobao.windvane;

import android.content.Context;

public class HybridPlugin {

	private static int envMode;
	private static boolean logOpen;
	private static WVAppParams params;

	public static void setEnvMode(int mode) {
		envMode = mode;
	}

	public static void openLog(boolean open) {
		logOpen = open;
	}

	public static void init(Context context, WVAppParams appParams) {
		params = appParams;
	}

	/** Clears the web content cache kept for the app's pages. */
	public static void clearCache(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}
}
