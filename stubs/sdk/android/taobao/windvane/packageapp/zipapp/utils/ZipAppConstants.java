// Stand-in for the WindVane SDK's offline package constants (only the members the in-tree package-app parts use).
package android.taobao.windvane.packageapp.zipapp.utils;

public class ZipAppConstants {
	public static final String DEFAULT_ENCODING = "utf-8";
}
