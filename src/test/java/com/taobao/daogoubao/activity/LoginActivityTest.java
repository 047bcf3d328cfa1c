/*
 * Covers signing in from the app's start: the form, remembered passwords, the stored sign-in token
 * used on a later start, error toasts, and the check code that appears after repeated wrong
 * passwords. Every sign-in goes through signInAndWait, which fills the fields, clears earlier
 * toasts, taps sign-in and polls up to 30 seconds for a condition given by the caller: a started
 * screen or an expected toast. The StubServer is reset before each test, and resetting it again in
 * the middle of a test makes the server forget tokens it issued earlier.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Sign in and stay signed in, from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		// the device's id, which keys the remembered passwords
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"a1b2c3d4");
		// The server is started once per run and reset per test, so accounts and issued tokens
		// start from the seed.
		StubServer.ensureStarted();
		StubServer.reset();
	}

	@Test
	public void signInRemembersThePasswordAndOpensTheMainScreen() throws Exception {
		// A fresh start without a stored token shows the sign-in form.
		Activity login = AppDriver.start();
		assertEquals(LoginActivity.class, login.getClass());
		((TextView) login.findViewById(R.id.actv_login_username)).setText("湖滨数码专营店:小王");
		((EditText) login.findViewById(R.id.et_login_password)).setText("pass0101");
		((CheckBox) login.findViewById(R.id.cb_login_remeber_password)).setChecked(true);
		Intent main = signIn(login, null, null);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// A successful sign-in fills the store and name fields of GlobalVar.
		assertEquals(20001, GlobalVar.storeId);
		assertEquals("王小明", GlobalVar.realName);

		Activity again = AppDriver.open(new Intent(login, LoginActivity.class));
		((TextView) again.findViewById(R.id.actv_login_username)).setText("湖滨数码专营店:小王");
		// Typing the remembered username alone fills in the saved password.
		assertEquals("pass0101", ((EditText) again.findViewById(R.id.et_login_password)).getText().toString());
	}

	@Test
	public void nextStartSignsInWithTheStoredToken() throws Exception {
		signIn(AppDriver.start(), "湖滨数码专营店:小李", "pass0202");
		// Clearing the session id makes the next start sign in again with the stored token; a new
		// non-empty id proves it did.
		GlobalVar.sid = "";
		Activity welcome = AppDriver.open(launcher());
		Intent next = nextStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(GlobalVar.sid.length() > 0);
	}

	@Test
	public void aTokenTheServerNoLongerKnowsLeadsToTheSignInForm() throws Exception {
		signIn(AppDriver.start(), "湖滨数码专营店:小李", "pass0202");
		// The reset makes the server forget the token just issued, so the next start falls back to
		// the form.
		StubServer.reset();
		Intent next = nextStarted(AppDriver.open(launcher()));
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void emptyFieldsAndWrongCredentialsAreToldApart() throws Exception {
		Activity login = AppDriver.start();
		login.findViewById(R.id.btn_login).performClick();
		// Empty fields are checked before any request, so the toast is read right after the click,
		// without waiting.
		assertEquals(login.getString(R.string.toast_login_input_username), AppDriver.latestToast());
		((TextView) login.findViewById(R.id.actv_login_username)).setText("湖滨数码专营店:小王");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(login.getString(R.string.toast_login_input_password), AppDriver.latestToast());

		assertToastAfterSignIn(login, "nobody", "x", R.string.t_username_not_exist);
		assertToastAfterSignIn(login, "湖滨数码专营店:小王", "wrong", R.string.t_username_password_not_match);
	}

	@Test
	public void repeatedWrongPasswordsAskForTheCheckCode() throws Exception {
		Activity login = AppDriver.start();
		// Three wrong passwords in a row trigger the check-code step.
		for (int i = 0; i < 3; i++) {
			assertToastAfterSignIn(login, "湖滨数码专营店:小王", "wrong", R.string.t_username_password_not_match);
		}
		final View block = login.findViewById(R.id.layout_login_checkcode);
		// With the check-code block showing, even the right password does not sign in; the wait
		// ends when the block becomes visible.
		signInAndWait(login, "湖滨数码专营店:小王", "pass0101", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return block.getVisibility() == View.VISIBLE;
			}
		});
		String url = shadowOf((WebView) login.findViewById(R.id.wv_login_checkcode)).getLastLoadedUrl();
		// Takes the image's file name without its extension, the text between the last '/' and the
		// last '.', which the StubServer maps to its code.
		String id = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
		((EditText) login.findViewById(R.id.et_login_checkcode)).setText(StubServer.checkCode(id));
		// Null name and password keep the fields as they are, so only the check code is added for
		// this attempt.
		Intent main = signIn(login, null, null);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	private static Intent launcher() {
		// An explicit component on the app package, like a launcher start, without a source
		// activity.
		return new Intent().setClassName("com.taobao.daogoubao", WelcomeActivity.class.getName());
	}

	/** Types the name and password (null keeps what is there), taps sign-in, and returns the screen started. */
	private static Intent signIn(final Activity login, String username, String password) throws Exception {
		return signInAndWait(login, username, password, new Callable<Intent>() {
			@Override
			public Intent call() {
				// Each call takes the next intent off the shadow's queue, so an intent is returned
				// only once.
				return shadowOf(login).getNextStartedActivity();
			}
		});
	}

	private static <T> T signInAndWait(Activity login, String username, String password, Callable<T> done)
			throws Exception {
		if (username != null) {
			((TextView) login.findViewById(R.id.actv_login_username)).setText(username);
		}
		if (password != null) {
			((EditText) login.findViewById(R.id.et_login_password)).setText(password);
		}
		// Without this reset, an identical toast from an earlier attempt would end the wait before
		// this attempt's response arrives.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		return AppDriver.waitFor(done, 30000);
	}

	private static void assertToastAfterSignIn(Activity login, String username, String password, int message)
			throws Exception {
		final String expected = login.getString(message);
		signInAndWait(login, username, password, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(AppDriver.latestToast());
			}
		});
		// Checked again after the wait, so a wait that ended without the expected toast fails
		// here.
		assertEquals(expected, AppDriver.latestToast());
	}

	private static Intent nextStarted(final Activity activity) throws Exception {
		// Polls because the welcome screen decides where to go only after its token check answers.
		return AppDriver.waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		}, 30000);
	}
}
