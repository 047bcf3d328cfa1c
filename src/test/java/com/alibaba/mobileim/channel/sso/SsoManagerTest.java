/*
 * Runs an SsoLogin on a worker thread that shares two tokens in turn and then signs the second
 * user out, recording after each step what SsoManager.getSsoToken reads back. It then checks that
 * SsoParam.packData writes "ssotoken" into its JSON only once a token is set, next to "appKey".
 */
package com.alibaba.mobileim.channel.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import com.taobao.android.ssologin.SsoLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsoManagerTest {

	@Test
	public void sharedTokenSignsInUntilReplacedOrSignedOut() throws Exception {
		final Context context = RuntimeEnvironment.getApplication();
		// SsoLogin refuses the main thread.
		FutureTask<List<Object>> task = new FutureTask<List<Object>>(new Callable<List<Object>>() {
			@Override
			public List<Object> call() throws Exception {
				List<Object> out = new ArrayList<Object>();
				SsoLogin sso = new SsoLogin(new WxSsoLoginRequest(), context);
				out.add(sso.shareSsoToken("tok-alice", "alice"));
				out.add(SsoManager.getSsoToken(context));
				out.add(sso.shareSsoToken("tok-bob", "bob"));
				out.add(sso.getLoginUserName());
				out.add(SsoManager.getSsoToken(context));
				sso.logout("bob");
				out.add(SsoManager.getSsoToken(context));
				return out;
			}
		});
		// task.get waits at most ten seconds; an exception thrown inside call reaches the test as
		// an ExecutionException.
		new Thread(task).start();
		// Expected trace: alice's shared token is the one read back, bob's replaces it and makes
		// bob the login user, and logging bob out leaves null.
		assertEquals(Arrays.<Object>asList(true, "tok-alice", true, "bob", "tok-bob", null),
				task.get(10, TimeUnit.SECONDS));

		SsoParam param = new SsoParam();
		param.setAppkey("12345");
		// With only the app key set, packData is expected to leave the ssotoken key out entirely.
		assertFalse(new JSONObject(param.packData()).has("ssotoken"));
		param.setSsoToken("tok-bob");
		JSONObject json = new JSONObject(param.packData());
		assertEquals("tok-bob", json.getString("ssotoken"));
		// The setter is setAppkey, but the JSON key is checked as "appKey".
		assertEquals("12345", json.getString("appKey"));
	}
}
