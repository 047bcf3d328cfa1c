/*
 * Signs requests through an external security library located by reflection, using only the appkey
 * and the timestamp t. The static initializer looks up the library's signing methods and creates a
 * single checker instance from the configured context. Because of this, UTMCStatConfig must
 * already hold a context when this class is first loaded. When both a two-argument signing method
 * and its data-context class are found, they are preferred over the one-argument method.
 */
package com.ut.mini.core.sign;

import android.content.ContextWrapper;

import com.ut.mini.base.UTMCStatConfig;
import com.ut.mini.log.UTMCLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 
 * 使用安全SDK进行请求鉴权
 * 
 * 
 */
public class UTSecuritySDKRequestAuthentication implements IUTRequestAuthentication {

	/**
	 * These reflection handles are shared by all instances, and each stays null if its lookup
	 * failed.
	 */
	private static Method s_getCheckSignature = null;
	private static Method s_getCheckSignature2 = null;
	private static Object s_securityCheck = null;
	private static Class<?> s_dataContextClass = null;

	static {
		_initSecurityCheck();
	}

	private String mAppkey = null;

	public UTSecuritySDKRequestAuthentication(String aAppkey) {
		mAppkey = aAppkey;
	}

	@Override
	public String getAppkey() {
		return mAppkey;
	}

	@Override
	public String getSign(Map<String, String> aMetadata) {
		String lResult = null;
		// Only t is read from the metadata; the other fields are ignored and the appkey comes from
		// the constructor.
		if (mAppkey != null && aMetadata != null && aMetadata.containsKey("t")) {
			String lT = aMetadata.get("t");

			if (lT != null) {
				lResult = _getSignPublic(mAppkey, lT);
			}
		}

		return lResult;
	}

	private static void _initSecurityCheck() {
		Class<?> clz = null;
		try {
			clz = Class.forName("com.taobao.securityjni.SecurityCheck");
			s_getCheckSignature = clz.getMethod("getCheckSignature", new Class[] { String.class });
			Constructor<?> cc = clz.getConstructor(new Class[] { ContextWrapper.class });
			// The configured context is cast to ContextWrapper, so a context of another type
			// throws here and is only logged, leaving s_securityCheck null.
			s_securityCheck = cc.newInstance((ContextWrapper) (UTMCStatConfig.getInstance().getContext()));
		} catch (Throwable e) {
			UTMCLogger.v(2, "initSecurityCheck", e.getMessage());
		}
		// The two-argument method is searched for only when the security class itself was found.
		if (clz != null) {
			try {
				s_dataContextClass = Class.forName("com.taobao.securityjni.tools.DataContext");
				s_getCheckSignature2 = clz
						.getMethod("getCheckSignature", new Class[] { String.class, s_dataContextClass });
			} catch (Throwable e) {
				UTMCLogger.v(2, "initSecurityCheck", e.getMessage());
			}
		}
	}

	private static String _getSignPublic(String appkey, String t) {
		String securitySign = "";
		try {
			Object sign = null;
			if (s_getCheckSignature2 != null && s_dataContextClass != null) {
				Constructor<?> dcc = s_dataContextClass.getConstructor(new Class[] { Integer.class, Object.class });
				// The data context is built from Integer 0 and the appkey's default-charset bytes.
				Object dcObj = dcc.newInstance(Integer.valueOf(0), appkey.getBytes());
				sign = s_getCheckSignature2.invoke(s_securityCheck, new Object[] { t, dcObj });
			} else {
				sign = s_getCheckSignature.invoke(s_securityCheck, new Object[] { t });
			}
			// A non-String result, or any thrown error including a missing library or a null
			// method handle, yields the empty string rather than null.
			if (sign != null && sign instanceof String)
				securitySign = (String) sign;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return securitySign;
	}
}
