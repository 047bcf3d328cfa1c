package com.taobao.daogoubao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.daogoubao.activity.DetailSettingsActivity;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.fragment.SettingFragment;
import com.taobao.daogoubao.xUI.common.SimpleView;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Helpers of the main-screen tests: signs a seed guide in through the launcher and the sign-in
 * screen, reads the rows of the item lists, and drives the pull list with touches.
 */
public final class MainScreen {

	/** Starts the app from its launcher, signs in as the seed guide and returns the main screen. */
	public static MainActivity signIn() throws Exception {
		return (MainActivity) SignedIn.guide();
	}

	/**
	 * Runs the main looper until the call answers non-null (and not false), or the time is up;
	 * the looper's clock moves on with the real time, so delayed messages and animations run too.
	 */
	/** Opens the "My" tab and taps its top bar's settings button; returns the settings screen. */
	public static Activity openSettings(Activity main) throws Exception {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		((SettingFragment) MainActivity.getFragments().get(3)).getTopBar().getBtnRight().performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailSettingsActivity.class.getName(), next.getComponent().getClassName());
		return AppDriver.open(next);
	}

	public static <T> T waitFor(Callable<T> condition, long millis) throws Exception {
		return AppDriver.waitFor(condition, millis);
	}

	/** The next activity that the given one starts, waited for up to 20 seconds. */
	public static Intent next(final Activity activity) throws Exception {
		return waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		}, 20000);
	}

	/** The rows of a pull list, without its footer. */
	public static ListAdapter rows(SimpleView view) {
		return ((HeaderViewListAdapter) view.getListView().getAdapter()).getWrappedAdapter();
	}

	/** The titles the item rows show. */
	public static List<String> titles(SimpleView view) {
		ListAdapter rows = rows(view);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getView(i, null, view.getListView());
			titles.add(((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
		}
		return titles;
	}

	/** Waits until the item rows show exactly these titles, and returns what they show. */
	public static List<String> waitForTitles(final SimpleView view, final List<String> expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return titles(view).equals(expected);
			}
		}, 10000);
		return titles(view);
	}

	/** The text of the latest toast (the app's toasts are a TextView). */
	public static String latestToast() {
		return AppDriver.latestToast();
	}

	/** A finger pulls the list down from its top by the given distance and lets go. */
	public static void pullDown(ListView list, int distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
		for (int y = 5; y <= distance; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + distance, MotionEvent.ACTION_UP, 10, distance, 0));
	}
}
