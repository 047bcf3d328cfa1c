/*
 * Checks the settings screen opened from the main screen's "My" tab: the Alipay binding row and
 * its web page, feedback, update checks and sign-out. Update checks read version values from
 * MobclickAgent.testOverrides, which tests set before or between actions and the @After method
 * clears. SignedIn.as picks the account, so each test gets that account's binding state. The main
 * activity is kept in a field so the sign-out test can check that it finishes too.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.storage.SpUser;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.ConversationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DetailSettingsActivityTest {

	private Activity main;

	@After
	public void clearOnlineSettings() {
		// testOverrides is static, so a newer version set by one test would otherwise reach later
		// tests.
		MobclickAgent.testOverrides.clear();
	}

	/** Signs in, opens the "My" tab and taps the top bar's settings button. */
	private Activity settings(String username, String password) throws Exception {
		// The main activity is stored so signOutGoesToTheLoginScreenAndTheNextStartToo can check
		// it finishes.
		main = SignedIn.as(username, password);
		return MainScreen.openSettings(main);
	}

	/**
	 * Polls until the status label has text. A null from the callable means the status is not
	 * shown yet.
	 */
	private static String alipayStatus(final Activity settings) throws Exception {
		return AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				String text = ((TextView) settings.findViewById(R.id.alipay_bind_status)).getText().toString();
				return text.isEmpty() ? null : text;
			}
		}, 10000);
	}

	/**
	 * Returns the activity intent the click started, or null if it started none.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheAlipayAccountBoundAndOpensItsPageWithIt() throws Exception {
		Activity settings = settings(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD);

		assertEquals("已绑定", alipayStatus(settings));
		Intent page = click(settings, R.id.layout_bind_alipay);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The bound account's name and Alipay account are appended as percent-encoded query
		// parameters; the @ becomes %40.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_BIND_ALIPAY, null) + "?name=%E7%8E%8B%E5%B0%8F%E6%98%8E&alipayAccount=wangxm%40example.com",
				page.getStringExtra("o2oUrl"));
	}

	@Test
	public void showsAlipayNotBoundAndOpensTheBarePage() throws Exception {
		Activity settings = settings(SignedIn.GUIDE_NO_ALIPAY, SignedIn.GUIDE_NO_ALIPAY_PASSWORD);

		assertEquals("未绑定", alipayStatus(settings));
		// With no binding the page opens on the bare URL_BIND_ALIPAY value with no query.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_BIND_ALIPAY, null),
				click(settings, R.id.layout_bind_alipay).getStringExtra("o2oUrl"));
	}

	@Test
	public void feedbackIsTypedAndSent() throws Exception {
		Intent next = click(settings(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD), R.id.layout_feedback);
		assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());

		Activity feedback = AppDriver.open(next);
		((EditText) feedback.findViewById(ConversationActivity.ID_INPUT)).setText("扫码太慢了");
		feedback.findViewById(ConversationActivity.ID_SEND).performClick();
		// The sent text must appear among the conversation's messages.
		assertTrue(ConversationActivity.getMessages(feedback).contains("扫码太慢了"));
	}

	@Test
	public void checksForUpdatesBothWaysAndOpensTheDownloadPage() throws Exception {
		Activity settings = settings(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD);
		assertEquals(View.GONE, settings.findViewById(R.id.show_download_new_msg).getVisibility());

		// Remembers the latest dialog before the check. assertSame then shows that no dialog
		// opened when there is no update.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		settings.findViewById(R.id.layout_check_update).performClick();
		// Runs the main looper so the posted result of the check is handled before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有新版本可以更新", AppDriver.latestToast());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		// With version code 2 and name 1.1.0 set, the same check opens a dialog titled with that
		// name.
		MobclickAgent.testOverrides.setProperty("latest_version_code", "2");
		MobclickAgent.testOverrides.setProperty("latest_version_name", "1.1.0");
		settings.findViewById(R.id.layout_check_update).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(update.isShowing());
		assertEquals("发现新版本 1.1.0", shadowOf(update).getTitle().toString());

		Intent page = click(settings, R.id.layout_show_download);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_UPGRADE, null), page.getStringExtra("o2oUrl"));
	}

	@Test
	public void marksTheDownloadRowWhenTheStartFoundANewVersion() throws Exception {
		// Set before sign-in so the check made while starting sees it, and the new-version marker
		// is already visible when settings open.
		MobclickAgent.testOverrides.setProperty("latest_version_code", "2");

		Activity settings = settings(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.show_download_new_msg).getVisibility());
	}

	@Test
	public void signOutGoesToTheLoginScreenAndTheNextStartToo() throws Exception {
		Activity settings = settings(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD);
		// Push registration is in place while signed in.
		assertTrue(TaobaoRegister.isRegistered(RuntimeEnvironment.getApplication()));

		// Logging out starts the login screen, finishes both settings and main, clears the stored
		// login and unregisters push.
		Intent next = click(settings, R.id.btn_logout);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		assertNull(SpUser.getLogin());
		assertFalse(TaobaoRegister.isRegistered(RuntimeEnvironment.getApplication()));

		// With the login cleared, a fresh start of the app lands on the login screen.
		assertEquals(LoginActivity.class, AppDriver.start().getClass());
	}
}
