// Stand-in for the WindVane SDK's offline package URL helpers: in http(s)://host/<app>/<file path>, the first path segment names the package.
package android.taobao.windvane.packageapp.zipapp.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class ZipAppUtils {

	/**
	 * The package name, or null when the URL has no file path under a first segment.
	 */
	public static String parseAppNameFromUrl(String url) {
		List<String> segments = segments(url);
		return segments == null ? null : segments.get(0);
	}

	/**
	 * The file's path inside the package, or null for a URL of no package.
	 */
	public static String parseUrlSuffix(String url) {
		List<String> segments = segments(url);
		return segments == null ? null : TextUtils.join("/", segments.subList(1, segments.size()));
	}

	private static List<String> segments(String url) {
		if (url == null) {
			return null;
		}
		Uri uri = Uri.parse(url);
		if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
			return null;
		}
		List<String> segments = uri.getPathSegments();
		return segments.size() < 2 ? null : segments;
	}
}
