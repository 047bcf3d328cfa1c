// Stand-in for the WindVane web container's set-up: keeps the environment, log switch and app parameters, and
// sets up the web cookie store that the app syncs its sign-in cookies to.
package android.taobao.windvane;

import android.content.Context;
import android.webkit.CookieSyncManager;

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
		CookieSyncManager.createInstance(context);
	}

	/** Clears the web content cache kept for the app's pages. */
	public static void clearCache(Context context) {
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
	}
}
