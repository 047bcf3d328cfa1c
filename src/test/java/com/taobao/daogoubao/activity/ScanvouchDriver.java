package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.thirdparty.ViewUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;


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

	/** Picks a picture of the code's QR code with the scanner's album button. */
	static void pickPicture(Activity scanner, String code) throws Exception {
		BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 300; x++) {
			for (int y = 0; y < 300; y++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
			}
		}
		File picture = File.createTempFile("qrcode", ".png");
		ImageIO.write(image, "png", picture);

		scanner.findViewById(R.id.kakalibImageViewPhotoFromAlbum).performClick();
		Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(scanner).getNextStartedActivity().getAction());
		shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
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
