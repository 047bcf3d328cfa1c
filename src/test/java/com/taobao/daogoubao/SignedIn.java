package com.taobao.daogoubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the server stand-in at its seed and signs a guide in through the login screen, as a
 * person does after a fresh install; returns the screen the app then shows (the main screen).
 */
public final class SignedIn {

	public static final String GUIDE = "湖滨数码专营店:小王";
	public static final String GUIDE_PASSWORD = "pass0101";
	/** A guide of the seed with no Alipay account. */
	public static final String GUIDE_NO_ALIPAY = "湖滨数码专营店:小李";
	public static final String GUIDE_NO_ALIPAY_PASSWORD = "pass0202";

	public static Activity as(String username, String password) throws Exception {
		StubServer.ensureStarted();
		StubServer.reset();
		return signIn(AppDriver.open(next(AppDriver.open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())))), username, password);
	}

	/** Types the name and password on the login screen and signs in; returns the screen then shown. */
	public static Activity signIn(Activity login, String username, String password) throws Exception {
		((TextView) login.findViewById(R.id.actv_login_username)).setText(username);
		((TextView) login.findViewById(R.id.et_login_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return AppDriver.open(next(login));
	}

	public static Activity guide() throws Exception {
		return as(GUIDE, GUIDE_PASSWORD);
	}

	/** The screen the activity starts next. */
	private static Intent next(final Activity activity) throws Exception {
		Intent next = AppDriver.waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		}, 15000);
		if (next == null) {
			throw new AssertionError("nothing started from " + AppDriver.describe(activity)
					+ "\n  toast: " + AppDriver.latestToast());
		}
		return next;
	}
}
