// Stand-in for the WindVane SDK's page monitor: where a page came from is written to the platform log.
package android.taobao.windvane.monitor;

import android.util.Log;

public class WVMonitor {
	private static final String TAG = "WVMonitor";

	/**
	 * @param fromType 3 means the page was served from an offline package
	 */
	public static void reportPageFromType(String url, int fromType) {
		Log.i(TAG, "page from type " + fromType + ": " + url);
	}
}
