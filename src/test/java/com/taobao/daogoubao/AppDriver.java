package com.taobao.daogoubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Drives the app in Robolectric as a user would: starts the manifest's launcher, follows the
 * screens it starts, waits for background work, reads what a screen shows.
 */
public final class AppDriver {

	/** Starts the launcher activity of the manifest and follows the screens it opens. */
	public static Activity start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return follow(open(intent), 10000);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Follows the activities started from the given one until none is started within the time. */
	public static Activity follow(Activity activity, long millis) throws Exception {
		while (true) {
			final Activity current = activity;
			Intent next = waitFor(new Callable<Intent>() {
				@Override
				public Intent call() {
					return shadowOf(current).getNextStartedActivity();
				}
			}, millis);
			if (next == null || next.getComponent() == null) {
				return activity;
			}
			activity = open(next);
		}
	}

	/**
	 * Runs the main looper until the call answers non-null (and not false), or the time is up; the
	 * looper's clock moves on with the real time, so delayed messages run too.
	 */
	public static <T> T waitFor(Callable<T> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
			T value = condition.call();
			if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
				return value;
			}
			Thread.sleep(20);
		}
	}

	/** The text of the latest toast, also of one that shows its own text view (ViewUtil's). */
	public static String latestToast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		View view = ShadowToast.getLatestToast().getView();
		return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** The activity's name and the texts of its visible text views. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getName());
		collectTexts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collectTexts(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				sb.append("\n  ").append(shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), sb);
			}
		}
	}
}
