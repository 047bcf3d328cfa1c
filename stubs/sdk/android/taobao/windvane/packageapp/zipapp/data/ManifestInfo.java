// Stand-in for the WindVane SDK's manifest of an offline package.
package android.taobao.windvane.packageapp.zipapp.data;

public class ManifestInfo {
	/**
	 * 1 when the package's files may be served locally.
	 */
	public int at;
	/**
	 * 1 when the web view shows its loading view for the package's pages.
	 */
	public int usl;
}
