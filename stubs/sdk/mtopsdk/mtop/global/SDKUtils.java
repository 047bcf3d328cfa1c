// Stand-in for mtopsdk's SDKUtils: logOut forgets the session registered with Mtop.
package mtopsdk.mtop.global;

import mtopsdk.mtop.intf.Mtop;

public class SDKUtils {
    public static void logOut() {
        Mtop.clearSession();
    }

    public static long getCorrectionTime() {
        return System.currentTimeMillis();
    }
}
