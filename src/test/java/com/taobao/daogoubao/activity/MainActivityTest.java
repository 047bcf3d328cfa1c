/*
 * Drives the main screen's first-run guide dialog under Robolectric. The test signs in, waits for
 * the guide, and taps it twice. The first tap reveals a completion view while the dialog stays
 * open. The second tap closes the dialog and stores a preference flag, so a main screen opened
 * again shows no guide. shownGuide polls for the newest showing MainDialog, and tap sends a
 * press-and-release pair straight to the dialog.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.MainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The main screen: the first-run guide shows on every resume until its second tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Polls for up to 3000 ms until the newest dialog is a MainDialog that is showing; if none
	 * ever appears it returns null, which the final assertion relies on.
	 */
	private static MainDialog shownGuide() throws Exception {
		return MainScreen.waitFor(new Callable<MainDialog>() {
			@Override
			public MainDialog call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest instanceof MainDialog && latest.isShowing() ? (MainDialog) latest : null;
			}
		}, 3000);
	}

	/**
	 * Sends a down at (100, 100) and an up 50 ms later at the same point, so the dialog receives
	 * one complete tap.
	 */
	private static void tap(Dialog dialog) {
		long t = SystemClock.uptimeMillis();
		dialog.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		dialog.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void theGuideShowsUntilItsSecondTap() throws Exception {
		MainScreen.signIn();
		MainDialog guide = shownGuide();
		// Before any tap the completion view is hidden.
		assertEquals(View.GONE, guide.findViewById(R.id.v_pickup_validation_complete).getVisibility());

		tap(guide);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.v_pickup_validation_complete).getVisibility());
		assertTrue(guide.isShowing());
		tap(guide);
		assertFalse(guide.isShowing());
		// getBoolean defaults to false, so this passes only if the second tap stored isFirstIn as
		// true in guide_display_pre.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("guide_display_pre", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", false));

		// Starts MainActivity again with an empty extras bundle; with the flag stored, no guide
		// should show within the wait, so shownGuide answers null.
		Intent again = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		again.putExtras(new Bundle());
		AppDriver.open(again);
		assertEquals(null, shownGuide());
	}
}
