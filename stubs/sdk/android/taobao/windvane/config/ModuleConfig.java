// Stand-in for the WindVane module switches.
package android.taobao.windvane.config;

public class ModuleConfig {

	private static final ModuleConfig INSTANCE = new ModuleConfig();

	/** true: offline packages are not used and every page loads online. */
	public boolean packageApp_forceOnline = false;

	public static ModuleConfig getInstance() {
		return INSTANCE;
	}
}
