// Stand-in for android.net.http.AndroidHttpClient (gone from Android 35): only parseDate, handed on to httpclient's DateUtils.
package android.net.http;

import org.apache.http.client.utils.DateUtils;

import java.util.Date;

public final class AndroidHttpClient {

    private static final String[] DATE_PATTERNS = {
            DateUtils.PATTERN_RFC1123,
            DateUtils.PATTERN_RFC1036,
            DateUtils.PATTERN_ASCTIME,
            "EEE, dd-MMM-yyyy HH:mm:ss zzz",
            "EEE, dd MMM yyyy HH:mm:ss Z",
    };

    private AndroidHttpClient() {
    }

    /**
     * Milliseconds since the epoch of an HTTP date; IllegalArgumentException when it is not one.
     */
    public static long parseDate(String dateString) {
        Date date = dateString == null ? null : DateUtils.parseDate(dateString.trim(), DATE_PATTERNS);
        if (date == null) {
            throw new IllegalArgumentException("not an HTTP date: " + dateString);
        }
        return date.getTime();
    }
}
