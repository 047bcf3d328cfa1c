/*
 * Unit checks for CommonUtil without the Android runner. They cover environment URLs built from
 * the configured server, property lookup with defaults, and a sign-in result surviving the base64
 * serialization round trip. The global config and mode are captured when the test object is made
 * and put back after each test, because the tests overwrite them.
 */
package com.taobao.daogoubao.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.LoginResult;

import org.junit.After;
import org.junit.Test;

import java.util.Properties;

public class CommonUtilTest {

	/**
	 * JUnit makes a new instance per test, so these fields hold the globals as they were before
	 * that test.
	 */
	private final Properties savedConfig = GlobalVar.config;
	private final String savedMode = GlobalVar.mode;

	@After
	public void restore() {
		GlobalVar.config = savedConfig;
		GlobalVar.mode = savedMode;
	}

	@Test
	public void envValuePointsEveryModeAtTheConfiguredServer() {
		GlobalVar.config = new Properties();
		GlobalVar.config.setProperty("server", "http://127.0.0.1:9");
		// Every mode, the empty one included, must give the same server-based address.
		for (String mode : new String[] { "prod", "dev", "test", "" }) {
			GlobalVar.mode = mode;
			assertEquals("http://127.0.0.1:9/h5/order.htm?orderId=",
					CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null));
		}
		// The detail URL is a format with two placeholders, which 7 and 8 fill as itemId and
		// storeId.
		assertEquals("http://127.0.0.1:9/detail/get?itemId=7&storeId=8",
				String.format(CommonUtil.getEnvValue(ApiEnvEnum.COMMODITY_DETALI, null), 7, 8));
	}

	@Test
	public void propertyValueFallsBackOnMissingOrBlankKeys() {
		Properties properties = new Properties();
		properties.setProperty("mode", " dev ");
		properties.setProperty("log", "  ");
		// Values are trimmed, so " dev " gives "dev". A blank value, or null properties, falls
		// back to the default.
		assertEquals("dev", CommonUtil.getPropertyValue(properties, "mode", "prod"));
		assertEquals("disable", CommonUtil.getPropertyValue(properties, "log", "disable"));
		assertEquals("prod", CommonUtil.getPropertyValue(null, "mode", "prod"));
	}

	@Test
	public void storedSignInSurvivesTheBase64RoundTrip() throws Exception {
		LoginResult login = new LoginResult();
		login.setSuccess(true);
		login.setSid("s1");
		login.getCookies().add("a=b");
		LoginResult back = (LoginResult) CommonUtil.getBase64InputStream(CommonUtil.getBase64OutputStream(login));
		assertTrue(back.isSuccess());
		assertEquals("s1", back.getSid());
		assertEquals("a=b", back.getCookies().get(0));
	}
}
