/*
 * Checks the tracking request code. Signed configuration and upload URLs must carry the app key,
 * version, channel, SDK version, device id, time and a signature, computed either from an app
 * secret or by the security SDK. Cached log items must be grouped by stream into gzipped,
 * RC4-encrypted payloads. md5 and md5Hex rebuild the secret-based signature, and open reverses the
 * payload encoding.
 */
package com.ut.mini.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.util.Base64;

import com.taobao.securityjni.SecurityCheck;
import com.taobao.securityjni.tools.DataContext;
import com.ut.mini.base.UTMCConstants;
import com.ut.mini.base.UTMCStatConfig;
import com.ut.mini.core.logcache.UTMCGetCacheLogHelper.GetCacheLogResult;
import com.ut.mini.core.logcache.UTMCGetCacheLogHelper.GetCacheLogResult.CacheLogItem;
import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.librarys.UTMCRC4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain Application class, so the app's own application start-up is not part of
 * these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UTMCRequestTest {

	private static byte[] md5(byte[] data) throws Exception {
		return MessageDigest.getInstance("MD5").digest(data);
	}

	private static String md5Hex(String s) throws Exception {
		// Zero-pads to 32 hex digits, because BigInteger drops leading zero bytes of the digest.
		return String.format("%032x", new BigInteger(1, md5(s.getBytes("UTF-8"))));
	}

	@Test
	public void wrapsUrlsSignedWithSecretOrSecuritySdk() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UTMCStatConfig config = UTMCStatConfig.getInstance();
		config.setContext(app);
		config.setAppkey("12345");
		config.setChannel("shop");
		config.setLongLoginUsernick("导购员");
		config.setRequestAuthentication(new UTBaseRequestAuthentication("12345", "secret"));

		// Only the query parameters matter, so they are read back by name from the parsed URL. t
		// and d vary per run and are taken from it for the expected signature.
		Uri uri = Uri.parse(UTMCUrlWrapper.getSignedConfigurationUrl("http://ut.example/config"));
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		String t = uri.getQueryParameter("t");
		String utdid = uri.getQueryParameter("d");
		assertEquals("ut.example", uri.getHost());
		assertEquals("12345", uri.getQueryParameter("ak"));
		assertEquals(version, uri.getQueryParameter("av"));
		assertEquals("shop", uri.getQueryParameter("c"));
		assertEquals("4.1.0", uri.getQueryParameter("sv"));
		// The signature is the MD5 hex of the joined fields (key, channel, version, "a", SDK
		// version, device id, time, "2.0"). That result, with the secret appended, is MD5-hexed
		// again.
		assertEquals(md5Hex(md5Hex("12345shop" + version + "a4.1.0" + utdid + t + "2.0") + "secret"),
				uri.getQueryParameter("s"));
		// The nick is sent as the base64 of its MD5, not as text.
		assertEquals(Base64.encodeToString(md5("导购员".getBytes("UTF-8")), Base64.NO_WRAP), uri.getQueryParameter("dd"));
		assertEquals("1", uri.getQueryParameter("nsgs"));

		// With security-SDK authentication the device id must stay the same, while the signature
		// is the SDK's check signature over the time and app key.
		config.setRequestAuthentication(new UTSecuritySDKRequestAuthentication("12345"));
		uri = Uri.parse(UTMCUrlWrapper.getSignedTransferUrl("http://ut.example/upload"));
		assertEquals(utdid, uri.getQueryParameter("d"));
		assertEquals(new SecurityCheck(app).getCheckSignature(uri.getQueryParameter("t"),
				new DataContext(0, "12345".getBytes())), uri.getQueryParameter("s"));
	}

	private static String open(Object data) throws Exception {
		// Reverses the upload encoding in order: RC4 with the configured key, then gunzip, then
		// the bytes read as UTF-8.
		byte[] gzip = UTMCRC4.rc4((byte[]) data, UTMCConstants.getRC4PrivateKey());
		InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void groupsCachedLogsByStreamThenZipsAndEncrypts() throws Exception {
		Map<String, Object> request = UTMCTransferDataBuilder.buildPostRequestMap(new GetCacheLogResult(Arrays.asList(
				new CacheLogItem("e1", Arrays.asList("stmA", "stmB")), new CacheLogItem("e2", Arrays.asList("stmA")))));
		assertEquals(2, request.size());
		// Items are joined per stream with newlines in list order: stmA gets e1 and e2, and stmB
		// only e1, giving two entries.
		assertEquals("e1\ne2", open(request.get("stmA")));
		assertEquals("e1", open(request.get("stmB")));
		// An empty cache gives null rather than an empty map.
		assertNull(UTMCTransferDataBuilder.buildPostRequestMap(
				new GetCacheLogResult(Collections.<CacheLogItem>emptyList())));
	}
}
