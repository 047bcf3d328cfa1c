// Stand-in for the WindVane SDK's analytics events: each event is written to the platform log.
package android.taobao.windvane.monitor;

import android.util.Log;

import java.util.Arrays;

public class UserTrackUtil {
	private static final String TAG = "WVUserTrack";

	public static void commitEvent(int eventId, String arg1, String arg2, String arg3, String... args) {
		Log.i(TAG, eventId + "|" + arg1 + "|" + arg2 + "|" + arg3 + (args.length > 0 ? "|" + Arrays.toString(args) : ""));
	}
}
