// Stand-in for the MTOP SDK's log helper (only the members the in-tree network parts use).
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
	public static void w(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}
}
