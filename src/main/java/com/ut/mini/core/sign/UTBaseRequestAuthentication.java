/*
 * Signs request metadata with an app secret in two MD5 rounds. The eight required fields are
 * concatenated in a fixed order and MD5-hashed to hex, and that hex string with the secret
 * appended is MD5-hashed again. getSign returns null when the secret is null, when any of the
 * eight keys is missing, or when hashing throws.
 */
package com.ut.mini.core.sign;

import com.ut.mini.utils.UTMCMD5Utils;

import java.util.Map;

/**
 * 
 * 基础请求鉴权
 * 
 */
public class UTBaseRequestAuthentication implements IUTRequestAuthentication {
	private String mAppkey = null;
	private String mAppSecret = null;

	public UTBaseRequestAuthentication(String aAppkey, String aAppSecret) {
		mAppkey = aAppkey;
		mAppSecret = aAppSecret;
	}

	@Override
	public String getAppkey() {
		return mAppkey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	@Override
	public String getSign(Map<String, String> aMetadata) {
		String lResult = null;
		// Only key presence is checked, so a key that is present but mapped to null is appended by
		// StringBuffer as the text "null".
		if (mAppSecret != null && aMetadata.containsKey("appkey") && aMetadata.containsKey("channel")
				&& aMetadata.containsKey("app_version") && aMetadata.containsKey("platform") && aMetadata.containsKey("sdk_version")
				&& aMetadata.containsKey("utdid") && aMetadata.containsKey("t") && aMetadata.containsKey("v")) {
			try {
				String lAppkey = aMetadata.get("appkey");
				String lChannel = aMetadata.get("channel");
				String lAppVersion = aMetadata.get("app_version");
				String lPlatform = aMetadata.get("platform");
				String lSDKVersion = aMetadata.get("sdk_version");
				String lUTDID = aMetadata.get("utdid");
				String lT = aMetadata.get("t");
				String lV = aMetadata.get("v");
				lResult = _getSignSecret(lAppkey, lChannel, lAppVersion, lPlatform, lSDKVersion, lUTDID, lT, lV);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return lResult;
	}

	private String _getSignSecret(String appkey, String channel, String appVersion, String platform, String sdkVersion, String utdid,
			String t, String v) throws Exception {
		StringBuffer lSb = new StringBuffer();
		// The fields are joined with no separator in the order appkey, channel, app version,
		// platform, SDK version, utdid, t, v, and changing this order changes every signature.
		lSb.append(appkey).append(channel).append(appVersion).append(platform).append(sdkVersion).append(utdid).append(t).append(v);
		String lHex1 = UTMCMD5Utils.toHexString(UTMCMD5Utils.getMd5(lSb.toString().getBytes("UTF-8")));
		String lHex2 = UTMCMD5Utils.toHexString(UTMCMD5Utils.getMd5((lHex1 + mAppSecret).getBytes()));
		return lHex2;
	}
}
