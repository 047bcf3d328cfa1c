package com.taobao.daogoubao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.taobao.daogoubao.bean.ContractMsgBean;
import com.taobao.daogoubao.bean.ContractTempBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.xUI.photo.Bimp;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of the order, contract and installment tests: sign in as a seed guide, open a main tab,
 * click a view and open the screen it starts, wait for a list.
 */
public final class OrderScreens {

	/** Signs in through the login screen from the seed data and returns the main screen. */
	public static Activity signIn(String username, String password) throws Exception {
		return SignedIn.as(username, password);
	}

	/** Signs in through the login screen and leaves the main screen. */
	public static void signInOnly(String username, String password) throws Exception {
		signIn(username, password).finish();
	}

	/** Forgets the contract in progress, as the contract screens do when they are left. */
	public static void clearContract() {
		Constant.isSave = false;
		Bimp.max = 0;
		Bimp.bmp.clear();
		Bimp.drr.clear();
		ContractMsgBean.getInstance().clearData();
		ContractTempBean.getInstance().clearData();
	}

	/** The activity started last; the ones started before it are dropped. */
	public static Intent lastStarted(Activity from) {
		Intent last = null;
		for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from)
				.getNextStartedActivity()) {
			last = next;
		}
		return last;
	}

	/** Waits until an activity of the given class is started and returns its intent. */
	public static Intent waitForStarted(final Activity from, final Class<? extends Activity> type) throws Exception {
		return AppDriver.waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from)
						.getNextStartedActivity()) {
					if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
						return next;
					}
				}
				return null;
			}
		}, 20000);
	}

	/** Opens the activity that the given one started last. */
	public static Activity openNext(Activity from) throws Exception {
		Intent next = lastStarted(from);
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return AppDriver.open(next);
	}

	/** Selects a tab of the main screen. */
	public static void selectTab(Activity main, int index) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Clicks the view and opens the activity that the click starts. */
	public static Activity clickAndOpen(Activity from, View view) throws Exception {
		view.performClick();
		return openNext(from);
	}

	/** Waits until the list holds at least the given number of rows (footers not counted). */
	public static int waitForRows(final ListView list, final int atLeast) throws Exception {
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(list) >= atLeast;
			}
		}, 20000);
		return rows(list);
	}

	/** Waits until no progress dialog shows and a little longer, so late answers are in. */
	public static void waitForQuiet() throws Exception {
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest == null || !latest.isShowing();
			}
		}, 10000);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount()
				- list.getHeaderViewsCount();
	}

	/** Lays a list out so that its row views exist. */
	public static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 4000);
	}
}
