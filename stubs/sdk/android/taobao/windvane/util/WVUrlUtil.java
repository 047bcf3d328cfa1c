// Stand-in for the WindVane SDK's URL helpers (only the members the in-tree package-app parts use).
package android.taobao.windvane.util;

import java.util.HashMap;
import java.util.Map;

public class WVUrlUtil {
	private static final Map<String, String> MIME_TYPES = new HashMap<String, String>();

	static {
		MIME_TYPES.put("html", "text/html");
		MIME_TYPES.put("htm", "text/html");
		MIME_TYPES.put("js", "application/javascript");
		MIME_TYPES.put("css", "text/css");
		MIME_TYPES.put("json", "application/json");
		MIME_TYPES.put("png", "image/png");
		MIME_TYPES.put("jpg", "image/jpeg");
		MIME_TYPES.put("jpeg", "image/jpeg");
		MIME_TYPES.put("gif", "image/gif");
		MIME_TYPES.put("webp", "image/webp");
	}

	/**
	 * The MIME type of the URL's file extension (query and fragment left out), or null when unknown.
	 */
	public static String getMimeType(String url) {
		if (url == null) {
			return null;
		}
		String path = url.split("[?#]", 2)[0];
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return null;
		}
		return MIME_TYPES.get(path.substring(dot + 1).toLowerCase());
	}
}
