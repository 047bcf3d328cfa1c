/*
 * Each test begins through CartFlow: it signs in, adds two items to pick up and makes an order,
 * which leaves the QR code screen in qr. One test covers the pay-for-another button, first with no
 * app able to open the link and then with one registered. The other checks that the screen
 * finishes on its close broadcast. qrText decodes the text from the QR image the screen shows, and
 * other tests reuse it.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.MainScreen.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.taobao.daogoubao.CartFlow;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.TopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrcodeActivityTest {

	/**
	 * Assigned in makeOrder before every test.
	 */
	private QrcodeActivity qr;

	@Before
	public void makeOrder() throws Exception {
		Activity main = CartFlow.signIn();
		CartFlow.addTwoToPickUp(main);
		qr = CartFlow.makeOrder(main);
	}

	@Test
	public void payingForAnotherOpensTheShoppingAppOrAsksToInstallIt() throws Exception {
		TopBar topBar = (TopBar) qr.findViewById(R.id.qrcode_top_bar);
		topBar.getPayAnotherBtn().performClick();
		// With nothing able to resolve the link, the button only shows this toast.
		assertEquals("请先安装手机淘宝", MainScreen.latestToast());

		String app = qrText(qr).replaceFirst("http://", "taobao://");
		ResolveInfo shoppingApp = new ResolveInfo();
		shoppingApp.activityInfo = new ActivityInfo();
		shoppingApp.activityInfo.packageName = "com.taobao.taobao";
		shoppingApp.activityInfo.name = "com.taobao.taobao.Browser";
		// Registering a ResolveInfo for a VIEW intent on that exact URI lets the package manager
		// resolve it, so the second click starts the intent instead of toasting.
		shadowOf(qr.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(app)), shoppingApp);
		topBar.getPayAnotherBtn().performClick();
		Intent started = next(qr);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(app, started.getDataString());
	}

	@Test
	public void theScreenClosesOnTheCloseBroadcast() throws Exception {
		assertFalse(qr.isFinishing());
		qr.sendBroadcast(new Intent(QrcodeActivity.CLOSE_ACTIVITY_BROADCAST_ACTION));
		// Idling the main looper delivers the broadcast to the screen's receiver, which finishes
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(qr.isFinishing());
	}

	/** The text of the order's QR code, read back from the picture the screen shows. */
	public static String qrText(Activity qr) throws Exception {
		// Public and static so other tests can read an order's QR text.
		return CartFlow.qrText((ImageView) qr.findViewById(R.id.order_qrcode_info));
	}
}
