// Stand-in for the WindVane SDK's module switches (only the members the in-tree package-app parts use).
package android.taobao.windvane.config;

public class ModuleConfig {
	private static final ModuleConfig INSTANCE = new ModuleConfig();

	/**
	 * When true, offline packages are not served and every page loads online.
	 */
	public boolean packageApp_forceOnline = false;

	public static ModuleConfig getInstance() {
		return INSTANCE;
	}
}
