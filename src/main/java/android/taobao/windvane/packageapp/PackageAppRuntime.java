/*
 * Resolves a requested URL to a locally installed zip package app and, when that package is
 * usable, serves the resource bytes from it as a WebView response. A URL is mapped to an app name,
 * then to its AppInfo in the local global config, then to that app's manifest. A package counts as
 * available only when both records exist, the manifest's at value is 1, and neither the app nor
 * the module config forces online loading. Failures inside these lookups are logged and reported
 * as event 15311 instead of being thrown, so callers get null or false.
 */
package android.taobao.windvane.packageapp;

import android.annotation.TargetApi;
import android.taobao.windvane.config.ModuleConfig;
import android.taobao.windvane.monitor.UserTrackUtil;
import android.taobao.windvane.packageapp.zipapp.ConfigManager;
import android.taobao.windvane.packageapp.zipapp.ZipAppFileManager;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.packageapp.zipapp.data.ManifestInfo;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.util.WVUrlUtil;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;

public class PackageAppRuntime {

	public static final String TAG = "PackageApp-Runtime";

	/**
	 * 通过url获取appinfo
	 * 
	 * @param url
	 *            原始url
	 * @return null-未对应到任何appinfo
	 */
	public static AppInfo getAppInfoByUrl(String url) {
		// A null app name means the URL maps to no package; the method then returns null without
		// reporting an event.
		String appName = ZipAppUtils.parseAppNameFromUrl(url);
		AppInfo appInfo = null;
		if (appName != null) {
			try {
				appInfo = ConfigManager.getLocGlobalConfig().getAppInfo(
						appName);
				// A URL that names an app with no config entry is reported as "appInfo=null", and
				// null is still returned.
				if (appInfo == null) {
					UserTrackUtil
					.commitEvent(
							15311,
							"packageAppRuntime", appName, "appInfo=null");
				}

			} catch (Exception e) {
				TaoLog.e(TAG, "getInstanceByAppName(" + appName + ") fail: "
						+ e.getMessage());
				UserTrackUtil.commitEvent(
						15311,
						"packageAppRuntime", appName, "exception", new String[]{"error", e.getMessage()});
			}
		}
		return appInfo;
	}

	/**
	 * 通过url获取manifest
	 * 
	 * @param url
	 *            原始url
	 * @return null-未对应到任何manifest
	 */
	public static ManifestInfo getManifestInfoByUrl(String url) {
		// Resolving through getAppInfoByUrl means a URL with no app also emits that method's
		// events before returning null here.
		AppInfo appInfo = getAppInfoByUrl(url);
		ManifestInfo MenifestInfo = null;
		if (appInfo != null) {
			String appName = appInfo.name;
			try {
				MenifestInfo = ConfigManager.getMenifest(appInfo);
				if (MenifestInfo == null) {
					UserTrackUtil
					.commitEvent(
							15311,
							"packageAppRuntime", appName, "manifest=null");
				}
			} catch (Exception e) {
				TaoLog.e(TAG, "getInstanceByAppName(" + appName + ") fail: "
						+ e.getMessage());
				UserTrackUtil.commitEvent(
						15311,
						"packageAppRuntime", appName, "exception", new String[]{"error", e.getMessage()});
			}
		}
		return MenifestInfo;
	}

	/**
	 * 根据url判断该zipapp是否可用
	 * 
	 * @param url
	 *            原始url
	 * @return 是否可用
	 */
	public static boolean isAvailable(String url) {
		// The AppInfo lookup runs twice per call, once here and once inside getManifestInfoByUrl,
		// so an unknown app is reported twice.
		AppInfo appInfo = getAppInfoByUrl(url);
		ManifestInfo MenifestInfo = getManifestInfoByUrl(url);
		// For example, a package whose manifest has at = 0 is never served locally, even if its
		// files are present.
		if (appInfo == null || MenifestInfo == null || appInfo.isforceOnline()
				|| MenifestInfo.at != 1) {
			return false;
		} else if(ModuleConfig.getInstance().packageApp_forceOnline){
			return false;
		} else {
			return true;
		}
	}

	/**
	 * zip app接口
	 * 
	 * @param url
	 *            原始url
	 * @return 本地zip app包里的应答
	 */
	@TargetApi(11)
	public static WebResourceResponse getResourceResponse(String url) {
		AppInfo appInfo = getAppInfoByUrl(url);
		ByteArrayInputStream bis = null;
		if (appInfo != null) {
			try {
				if (isAvailable(url)) {
					// The URL suffix is the key of the file inside the package; a null key skips
					// the lookup and falls through to the miss path.
					String key = ZipAppUtils.parseUrlSuffix(url);
					if (key != null) {
						byte[] date = ZipAppFileManager.getInstance()
								.readZipAppResByte(appInfo, key, false);
						String mimeType = null;
						// The MIME type comes from the URL, not from the file's bytes.
						mimeType = WVUrlUtil.getMimeType(url);
						// Null or zero-length data is reported and falls through to return null,
						// so the request is not answered from the package.
						if (date != null && date.length > 0) {
							bis = new ByteArrayInputStream(date);
							TaoLog.d(TAG, "入口:命中[" + url + "]");
							return new WebResourceResponse(mimeType,
									ZipAppConstants.DEFAULT_ENCODING, bis);
						} else {
							UserTrackUtil
							.commitEvent(
									15311,
									"packageAppRuntime", appInfo.name
									+ "$$" + url,
									"zip file data empty");
						}
					}
				}

			} catch (Exception e) {
				// The report joins the app name and URL with "$$" so the failing resource can be
				// identified.
				UserTrackUtil
				.commitEvent(
						15311,
						"packageAppRuntime", appInfo.name + "$$" + url,
						"zip file exception: " + e.getMessage());
				TaoLog.w(TAG, "入口:访问本地zip资源失败 [" + url + "]" + e.getMessage());
			}
		}
		// Every outcome other than a hit ends here.
		TaoLog.d(TAG, "入口:未命中[" + url + "]");
		return null;
	}
}
