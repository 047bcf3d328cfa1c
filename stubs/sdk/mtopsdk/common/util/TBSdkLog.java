// Stand-in for mtopsdk's TBSdkLog: hands log lines on to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {
    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
