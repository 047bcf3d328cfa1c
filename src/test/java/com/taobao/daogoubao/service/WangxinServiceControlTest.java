/*
 * Checks that the IM sign-in follows the app's sign-in. It covers the IM account after sign-in,
 * the token and nick kept in the "wxtoken" preferences for the next start, rebinding the IM
 * service after low memory, and a forced sign-out that sends the shown screen to login.
 * freshProcess clears the control singleton before each test and is called again mid-test to act
 * as a restart. imAccount polls for the current IM account, and forcedOut makes a screen the top
 * task before disconnecting so the kick-off reaches it.
 */
package com.taobao.daogoubao.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TabHost;

import com.alibaba.mobileim.channel.EgoAccount;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.constant.WXType;
import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.activity.LoginActivity;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.activity.OrderListActivity;
import com.taobao.daogoubao.storage.SpUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WangxinServiceControlTest {

	/**
	 * Each test is a fresh start of the app. The IM control is a process-wide singleton that the
	 * application's onTerminate (run after each Robolectric test) tears down, so it is dropped
	 * here as a new process would not have it.
	 */
	@Before
	public void freshProcess() throws Exception {
		// Clears the private static field by reflection so nothing of the previous test's control
		// remains. This relies on the field keeping the name "instance".
		Field instance = WangxinServiceControl.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** The IM account signed in once the IM sign-in has run in the background. */
	private static EgoAccount imAccount() throws Exception {
		// Polls for up to 10000 ms because the IM sign-in runs in the background after the app
		// sign-in.
		return AppDriver.waitFor(new Callable<EgoAccount>() {
			@Override
			public EgoAccount call() {
				return IMChannel.getSocketApi().getCurrentAccount();
			}
		}, 10000);
	}

	/** What the system reports as the activity on top. */
	private static void onTop(Activity activity) {
		// Only topActivity is filled in, and the task list handed to the activity manager holds
		// just this one task.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/** The IM server signs the guide out; returns the screen then started from the given one. */
	private static Intent forcedOut(final Activity shown) throws Exception {
		onTop(shown);
		// This disconnect is what the IM server does on a forced sign-out. The reaction is not
		// immediate, so the next started intent is polled for.
		IMChannel.getSocketApi().forceDisconnect();
		return AppDriver.waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(shown).getNextStartedActivity();
			}
		}, 10000);
	}

	@Test
	public void theImSignInFollowsTheAppSignIn() throws Exception {
		SignedIn.guide();

		EgoAccount account = imAccount();
		assertNotNull(account);
		// The IM account id is the guide's nick behind a fixed prefix.
		assertEquals("cntaobao" + SignedIn.GUIDE, account.getID());
		assertTrue(account.getToken().length() > 0);
	}

	@Test
	public void theNextStartSignsInToImWithTheKeptToken() throws Exception {
		SignedIn.guide();
		final SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("wxtoken", 0);
		// Polls until the token has been written to preferences, which happens after the IM
		// sign-in.
		String token = AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				return kept.getString("wxtoken", null);
			}
		}, 10000);
		assertEquals(imAccount().getToken(), token);
		assertEquals(SignedIn.GUIDE, kept.getString("nick", null));

		// Acts as a restart: the control is dropped and the IM account signed out, so the next
		// start must sign in again from what was kept.
		freshProcess();
		IMChannel.getSocketApi().logoutCurrentAccount();
		assertEquals(MainActivity.class, AppDriver.start().getClass());
		EgoAccount again = imAccount();
		// The second sign-in uses the kept token as its password type and gets a new token back.
		// That new token replaces the stored one.
		assertEquals(WXType.WXPwdType.token, again.getLoginParam().getPwdType());
		assertNotEquals(token, again.getToken());
		assertEquals(again.getToken(), kept.getString("wxtoken", null));
	}

	@Test
	public void anotherGuideSignedInAfterASignOutIsKeptForTheNextStart() throws Exception {
		Activity main = SignedIn.guide();
		assertNotNull(imAccount());
		Activity settings = MainScreen.openSettings(main);
		settings.findViewById(R.id.btn_logout).performClick();
		SignedIn.signIn(AppDriver.open(shadowOf(settings).getNextStartedActivity()),
				SignedIn.GUIDE_NO_ALIPAY, SignedIn.GUIDE_NO_ALIPAY_PASSWORD);
		final SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("wxtoken", 0);
		// Waits until the second guide's nick is stored, which shows that sign-out and the new
		// sign-in rewrote the kept IM details.
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return SignedIn.GUIDE_NO_ALIPAY.equals(kept.getString("nick", null));
			}
		}, 10000));

		freshProcess();
		IMChannel.getSocketApi().logoutCurrentAccount();
		assertEquals(MainActivity.class, AppDriver.start().getClass());
		EgoAccount again = imAccount();
		// After the restart the IM account is the second guide, signed in with the kept token
		// rather than a password.
		assertEquals("cntaobao" + SignedIn.GUIDE_NO_ALIPAY, again.getID());
		assertEquals(WXType.WXPwdType.token, again.getLoginParam().getPwdType());
	}

	@Test
	public void theNextSignInBindsTheImServiceAgainAfterLowMemoryTookItDown() throws Exception {
		Activity main = SignedIn.guide();
		assertNotNull(imAccount());
		// The low-memory callback leaves the IM service unbound, and the sign-in after a sign-out
		// must bind it again, which is polled for below.
		RuntimeEnvironment.getApplication().onLowMemory();
		assertFalse(WangxinServiceControl.getInstance().isServiceBounded());

		Activity settings = MainScreen.openSettings(main);
		settings.findViewById(R.id.btn_logout).performClick();
		SignedIn.signIn(AppDriver.open(shadowOf(settings).getNextStartedActivity()), SignedIn.GUIDE,
				SignedIn.GUIDE_PASSWORD);
		assertTrue(AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return WangxinServiceControl.getInstance().isServiceBounded();
			}
		}, 10000));
	}

	@Test
	public void aForcedSignOutTakesTheGuideFromTheMainScreenToLogin() throws Exception {
		Activity main = SignedIn.guide();
		assertNotNull(imAccount());

		// After the forced sign-out, login is started, the kick-off prompt is toasted, the main
		// screen finishes and the stored sign-in is cleared.
		Intent next = forcedOut(main);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.kickoff_prompt), AppDriver.latestToast());
		assertTrue(main.isFinishing());
		assertNull(SpUser.getLogin());
	}

	@Test
	public void aForcedSignOutReachesAnotherScreenToo() throws Exception {
		Activity main = SignedIn.guide();
		assertNotNull(imAccount());
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.layout_order).performClick();
		Activity orders = AppDriver.open(shadowOf(main).getNextStartedActivity());
		assertEquals(OrderListActivity.class, orders.getClass());

		// The same kick-off, but with the order list on top instead of the main screen: it too
		// opens login and finishes.
		Intent next = forcedOut(orders);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(orders.isFinishing());
	}
}
