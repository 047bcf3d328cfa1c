/*
 * Builds a request signature as the lowercase hex MD5 of the joined fields, in which data appears
 * as its own MD5.
 */
package com.taobao.daogoubao.thirdparty;

import java.security.MessageDigest;

/**
 * 请求签名：appSecret、appKey、api、v、imei、imsi、data的MD5、t、sid用&连接后取MD5
 */
public final class SignUtil {

	public static String getSign(String appKey, String appSecret, String api, String v, String imei,
			String imsi, String data, String t, String sid) {
		StringBuilder sb = new StringBuilder();
		// Null data and null sid become empty strings, but any other null argument is appended as
		// the text "null".
		sb.append(appSecret).append('&').append(appKey).append('&').append(api).append('&').append(v)
				.append('&').append(imei).append('&').append(imsi).append('&').append(md5(data == null ? "" : data))
				.append('&').append(t).append('&').append(sid == null ? "" : sid);
		return md5(sb.toString());
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps bytes above 127 positive, so each byte prints as exactly
				// two hex digits and the result is 32 chars.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
