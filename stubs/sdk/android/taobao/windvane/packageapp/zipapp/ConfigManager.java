// Stand-in for the WindVane SDK's offline package configs, read from the store: <root>/apps.json ({"<app>":{"forceOnline":false}}) and <root>/<app>/manifest.json ({"at":1,"usl":0}).
package android.taobao.windvane.packageapp.zipapp;

import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.packageapp.zipapp.data.ManifestInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigManager {

	public static ZipGlobalConfig getLocGlobalConfig() throws IOException, JSONException {
		Map<String, AppInfo> apps = new HashMap<String, AppInfo>();
		JSONObject json = readJson("apps.json");
		if (json != null) {
			Iterator<String> names = json.keys();
			while (names.hasNext()) {
				String name = names.next();
				apps.put(name, new AppInfo(name, json.getJSONObject(name).optBoolean("forceOnline")));
			}
		}
		return new ZipGlobalConfig(apps);
	}

	/**
	 * The package's manifest, or null when it has none.
	 */
	public static ManifestInfo getMenifest(AppInfo appInfo) throws IOException, JSONException {
		JSONObject json = readJson(appInfo.name + "/manifest.json");
		if (json == null) {
			return null;
		}
		ManifestInfo manifest = new ManifestInfo();
		manifest.at = json.getInt("at");
		manifest.usl = json.optInt("usl");
		return manifest;
	}

	private static JSONObject readJson(String path) throws IOException, JSONException {
		File root = ZipAppFileManager.getInstance().getRootDir();
		File file = root == null ? null : new File(root, path);
		if (file == null || !file.isFile()) {
			return null;
		}
		return new JSONObject(new String(ZipAppFileManager.read(file), "UTF-8"));
	}
}
