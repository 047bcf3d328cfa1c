package com.taobao.daogoubao.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.thirdparty.ViewUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;


/**
 * Signs in as a seed guide through the sign-in screen and drives the scanner and voucher screens.
 */
final class ScanvouchDriver {

	static final long WAIT = 20000;

	/** Starts the server stand-in afresh and signs in as the seed guide 小王. */
	static void signIn() throws Exception {
		SignedIn.guide();
	}

	/** The scanner as the top bars open it. */
	static Activity openScanner() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoyanActivity.class);
		intent.putExtra("SourceActivity", MainActivity.class);
		return AppDriver.open(intent);
	}

	/** Types a code in the scanner's manual-entry dialog and confirms it. */
	static void typeCode(Activity scanner, String code) {
		scanner.findViewById(R.id.btn_hand_in_qrcode).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Runs the main looper, moving its clock on so that delayed work runs too, until the call
	 * answers non-null (and not false), or the time is up.
	 */
	static <T> T waitFor(Callable<T> condition) throws Exception {
		return AppDriver.waitFor(condition, WAIT);
	}

	/** Closes the progress dialog that a test may leave open (ViewUtil keeps it in a static). */
	static void closeDialogs() {
		ViewUtil.closeProgressDialog();
	}

	/** The next activity the given one starts, waiting for background work. */
	static Intent started(final Activity activity) throws Exception {
		return waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		});
	}

	/** Waits until the latest toast shows the given text; returns the text of the latest toast. */
	static String toast(final String expected) throws Exception {
		String shown = waitFor(new Callable<String>() {
			@Override
			public String call() {
				String text = latestToast();
				return expected.equals(text) ? text : null;
			}
		});
		return shown != null ? shown : latestToast();
	}

	/** Waits for a toast; returns the text of the latest one. */
	static String anyToast() throws Exception {
		return waitFor(new Callable<String>() {
			@Override
			public String call() {
				return latestToast();
			}
		});
	}

	static String latestToast() {
		return AppDriver.latestToast();
	}

	/** Waits until the text view shows the text. */
	static String text(final Activity activity, final int id, final String expected) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(((TextView) activity.findViewById(id)).getText().toString());
			}
		});
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ScanvouchDriver() {
	}
}
