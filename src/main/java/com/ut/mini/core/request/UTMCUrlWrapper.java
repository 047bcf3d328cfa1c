/*
 * Builds request URLs for the transfer, configuration and A/B test endpoints by appending a common
 * query string to the given URL. The query string holds the appkey, app version, channel, protocol
 * version, a signature, the device id, the SDK version, the platform and a millisecond timestamp.
 * Values come from UTMCStatConfig and UTMCDevice. The signature comes from whichever
 * IUTRequestAuthentication the config holds, which is passed a map keyed by the FIELD_ constants.
 * The configuration URL additionally carries a hashed debug id.
 */
package com.ut.mini.core.request;

import android.content.Context;

import com.ut.mini.base.IUTMCBuildInfo;
import com.ut.mini.base.UTMCConstants;
import com.ut.mini.base.UTMCLogFieldsScheme;
import com.ut.mini.base.UTMCStatConfig;
import com.ut.mini.core.UTMCDevice;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.utils.UTMCBase64;
import com.ut.mini.utils.UTMCMD5Utils;
import com.ut.mini.utils.UTMCStringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 对需要請求的Url进行包装
 * 
 * 
 */
public class UTMCUrlWrapper {
	/**
	 * These are the keys of the map handed to IUTRequestAuthentication.getSign, and
	 * UTBaseRequestAuthentication looks up the same literal keys, so renaming one here breaks its
	 * signing.
	 */
	public static final String FIELD_APPKEY = "appkey";
	public static final String FIELD_CHANNEL = "channel";
	public static final String FIELD_V = "v";
	public static final String FIELD_APPVERSION = "app_version";
	public static final String FIELD_PLATFORM = "platform";
	public static final String FIELD_SDK_VERSION = "sdk_version";
	public static final String FIELD_UTDID = "utdid";
	public static final String FIELD_T = "t";

	public static String getSignedTransferUrl(String pUrl) throws Exception {
		String lResult;
		// If wrapping the given URL throws, the default transfer URL from UTMCConstants is wrapped
		// instead, and an exception from that second attempt propagates to the caller.
		try {
			lResult = _wrapUrl(pUrl);
		} catch (Exception e) {
			// fall back to the default transfer url
			lResult = _wrapUrl(UTMCConstants.getTransferUrl());
		}

		return lResult;
	}

	public static String getSignedConfigurationUrl(String pUrl) throws Exception {
		// Appends dd, the URL-encoded debug id, and the flag nsgs=1 after the signed query string.
		String lResult = String.format("%s&dd=%s&nsgs=1", _wrapUrl(pUrl), URLEncoder.encode(_getDebugIDValue(), "UTF-8"));

		return lResult;
	}

	public static String getSignedABTestUrl(String pUrl) throws Exception {
		String lResult = String.format("%s", _wrapUrl(pUrl));

		return lResult;
	}

	private static String _getDebugIDValue() {
		// The debug id is the MD5 digest of the long login nick, Base64-encoded, and a null nick
		// or an empty digest yields the empty string.
		String lDebugId = UTMCStatConfig.getInstance().getLongLoginUsernick();

		String lResult = "";
		if (lDebugId != null) {
			try {
				byte[] lBMd5 = UTMCMD5Utils.getMd5(lDebugId.getBytes("UTF-8"));
				if (lBMd5 != null && lBMd5.length > 0) {
					lResult = UTMCBase64.encodeToString(lBMd5, 2);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return lResult;
	}

	private static String _wrapUrl(String url) throws Exception {
		Context lContext = UTMCStatConfig.getInstance().getContext();
		String lAppkey = UTMCStatConfig.getInstance().getAppkey();
		String lChannel = UTMCStatConfig.getInstance().getChannel();
		if (lChannel == null) {
			lChannel = "";
		}
		String lAppVersion = (String) UTMCDevice.getDeviceInfo(lContext).get(UTMCLogFieldsScheme.APPVERSION.toString());
		String lPlatform = (String) UTMCDevice.getDeviceInfo(lContext).get(UTMCLogFieldsScheme.OS.toString());
		// This is the fallback SDK version, replaced by the build info's short SDK version when
		// that value is non-empty.
		String lSdkVersion = "4.1.0";
		IUTMCBuildInfo lBuildInfo = UTMCStatConfig.getInstance().getBuildInfo();
		if (lBuildInfo != null) {
			String lSDKVersionTmp = lBuildInfo.getShortSDKVersion();
			if (!UTMCStringUtils.isEmpty(lSDKVersionTmp)) {
				lSdkVersion = lSDKVersionTmp;
			}
		}
		String lUtdid = (String) UTMCDevice.getDeviceInfo(lContext).get(UTMCLogFieldsScheme.UTDID.toString());
		String v = "2.0";
		// The same t string is both passed to the signer and placed in the URL, so the signed
		// value and the sent value match.
		String t = String.valueOf(System.currentTimeMillis());
		String lSignValue = _getSign(lAppkey, lChannel, lAppVersion, lPlatform, lSdkVersion, lUtdid, t, v);

		// Only ak, av, c, v, s and d go through _getEncoded; sv, p and t are inserted as they are,
		// and u is always empty. A null signature, such as when no authentication is configured,
		// becomes an empty s.
		String lResult = String.format("%s?ak=%s&av=%s&c=%s&v=%s&s=%s&d=%s&sv=%s&p=%s&t=%s&u=%s", url, _getEncoded(lAppkey),
				_getEncoded(lAppVersion), _getEncoded(lChannel), _getEncoded(v), _getEncoded(lSignValue), _getEncoded(lUtdid),
				lSdkVersion, lPlatform, t, "");

		return lResult;
	}

	/**
	 * Null maps to the empty string, and any other value is UTF-8 URL-encoded, so "a b" becomes
	 * "a+b".
	 */
	private static String _getEncoded(String aValue) {
		String lResult = aValue;
		if (lResult == null) {
			lResult = "";
		} else {
			try {
				lResult = URLEncoder.encode(lResult, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return lResult;
	}

	private static String _getSign(String appkey, String channel, String appVersion, String platform, String sdkVersion,
			String utdid, String t, String v) throws Exception {
		String lSign = null;
		// With no authentication instance configured, the sign stays null and no metadata map is
		// built.
		IUTRequestAuthentication lRequestAuthentication = UTMCStatConfig.getInstance().getRequestAuthenticationInstance();
		if (lRequestAuthentication != null) {
			Map<String, String> lMap = new HashMap<String, String>();
			lMap.put(FIELD_APPKEY, appkey);
			lMap.put(FIELD_CHANNEL, channel);
			lMap.put(FIELD_APPVERSION, appVersion);
			lMap.put(FIELD_PLATFORM, platform);
			lMap.put(FIELD_SDK_VERSION, sdkVersion);
			lMap.put(FIELD_UTDID, utdid);
			lMap.put(FIELD_V, v);
			lMap.put(FIELD_T, t);
			lSign = lRequestAuthentication.getSign(lMap);
		}

		return lSign;
	}
}
