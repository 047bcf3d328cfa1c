// Stand-in for the security SDK's signer (looked up by reflection): HMAC-SHA1 in hex, keyed by the given data or the app's package name.
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.taobao.securityjni.tools.DataContext;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCheck {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final String packageName;

	public SecurityCheck(ContextWrapper context) {
		packageName = context.getPackageName();
	}

	public String getCheckSignature(String input) {
		return sign(input, packageName.getBytes(UTF8));
	}

	public String getCheckSignature(String input, DataContext dataContext) {
		if (dataContext != null && dataContext.extData instanceof byte[]) {
			return sign(input, (byte[]) dataContext.extData);
		}
		return getCheckSignature(input);
	}

	/**
	 * The real class signs in native code; this HMAC-SHA1 only imitates its hex output.
	 */
	private static String sign(String input, byte[] key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(input.getBytes(UTF8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
