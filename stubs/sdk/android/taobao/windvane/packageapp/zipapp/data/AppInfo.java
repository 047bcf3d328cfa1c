// Stand-in for the WindVane SDK's entry of an offline package in the global package config.
package android.taobao.windvane.packageapp.zipapp.data;

public class AppInfo {
	public String name;
	private final boolean forceOnline;

	public AppInfo(String name, boolean forceOnline) {
		this.name = name;
		this.forceOnline = forceOnline;
	}

	/**
	 * True when the package must not be served locally.
	 */
	public boolean isforceOnline() {
		return forceOnline;
	}
}
