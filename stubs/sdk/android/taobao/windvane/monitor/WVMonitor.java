// Stand-in for the WindVane page monitor: where a page came from goes to the platform log.
package android.taobao.windvane.monitor;

import android.util.Log;

public class WVMonitor {

	private static final String TAG = "WVMonitor";

	/** fromType 3: the page came from an offline package. */
	public static void reportPageFromType(String url, int fromType) {
		Log.i(TAG, "page from type " + fromType + ": " + url);
	}
}
