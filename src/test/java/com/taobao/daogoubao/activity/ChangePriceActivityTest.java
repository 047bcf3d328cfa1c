/*
 * Walks from sign-in through a cart order to the price-change screen and checks which new prices
 * it accepts. changePriceOfAnOrderOf188 builds a 188.00 order and opens the screen from the QR
 * page's top bar. It then waits on the private mStatus field, which must hold text before prices
 * are typed through enter. An accepted price finishes both the old QR page and the change screen
 * and starts a new QR page. A refused price leaves a toast and starts nothing. The shop's rule
 * comes from the CartFlow seed, which one test swaps.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.CartFlow.cartRows;
import static com.taobao.daogoubao.CartFlow.text;
import static com.taobao.daogoubao.MainScreen.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CartFlow;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.TopBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChangePriceActivityTest {

	/**
	 * QR page of the original order, kept so a test can check that it finishes and that its code
	 * differs from the new order's.
	 */
	private QrcodeActivity qr;

	@After
	public void plainSeed() {
		// Restores the default seed after every test because
		// aShopThatAllowsNoChangeRefusesAnyPrice sets changePrice to false. Without this, later
		// tests would see a shop that refuses any change.
		CartFlow.defaultSeed();
	}

	@Test
	public void aChangedPriceWithinTheRuleMakesANewOrderAndItsQrCode() throws Exception {
		ChangePriceActivity change = changePriceOfAnOrderOf188();
		enter(change, "150.45"); // 150.45 * 100 is 15044.999... in floating point
		Intent newQr = next(change);
		// Runs pending main-looper work so the finish calls have taken effect before isFinishing
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(qr.isFinishing());
		assertTrue(change.isFinishing());

		QrcodeActivity changed = (QrcodeActivity) AppDriver.open(newQr);
		assertEquals("￥150.45", text(changed, R.id.t_total_price_msg));
		String url = QrcodeActivityTest.qrText(changed);
		assertTrue(url, url.contains("/h5/pay.htm?orderId="));
		// Fetches the pay page named in the new QR code. The "\\A" delimiter matches only at the
		// start of input, so next() returns the whole page body.
		Scanner payPage = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
		String asked = payPage.next();
		payPage.close();
		// Truncating 15044.999... cents gives 15044, which is 150.44, so this check fails unless
		// the page states the full 150.45.
		assertTrue(asked, asked.contains("应付 150.45 元"));
		assertNotEquals(QrcodeActivityTest.qrText(qr), url);
	}

	@Test
	public void anEmptyAHigherOrTooLowPriceIsRefused() throws Exception {
		ChangePriceActivity change = changePriceOfAnOrderOf188();
		// An empty field and, below, a lone "." both count as no price at all and give the same
		// toast.
		enter(change, "");
		assertEquals("请输入改后的价格", MainScreen.latestToast());
		// 200 is above the original 188.00, so it is refused before the lower limit is considered.
		enter(change, "200");
		assertEquals("改后价格不能高于原价", MainScreen.latestToast());
		enter(change, ".");
		assertEquals("请输入改后的价格", MainScreen.latestToast());
		// Worked limit: 188.00 × 0.8 = 150.40, so 150.39 is one cent too low, while 150.45 in the
		// first test clears it.
		enter(change, "150.39"); // the shop's lowest is 80% of 188.00
		assertEquals("改后价格低于本店允许的最低价", MainScreen.latestToast());
		assertEquals(null, shadowOf(change).getNextStartedActivity());
	}

	@Test
	public void aShopThatAllowsNoChangeRefusesAnyPrice() throws Exception {
		// With changePrice false, even 170, which lies between 150.40 and 188.00, must be refused.
		CartFlow.useSeed("\"changePrice\": true", "\"changePrice\": false");
		ChangePriceActivity change = changePriceOfAnOrderOf188();
		enter(change, "170");
		assertEquals("本店不支持改价", MainScreen.latestToast());
		assertEquals(null, shadowOf(change).getNextStartedActivity());
	}

	/**
	 * Signs in, orders the power bank and the phone case to pick up (188.00), chooses "change
	 * price" on the QR screen and waits until the change screen has the shop's rule.
	 */
	private ChangePriceActivity changePriceOfAnOrderOf188() throws Exception {
		Activity main = CartFlow.signIn();
		CartFlow.addTwoToPickUp(main);
		// Taps the check area of the second cart row before the order is made.
		cartRows(main).get(1).findViewById(R.id.cart_cb_area).performClick();
		qr = CartFlow.makeOrder(main);
		((TopBar) qr.findViewById(R.id.qrcode_top_bar)).getmChangePriceBtn().performClick();
		final ChangePriceActivity change = (ChangePriceActivity) AppDriver.open(next(qr));
		// mStatus is private and read by reflection. A non-empty string is the signal that the
		// screen has its rule, and each test types prices only after this wait.
		final Field status = ChangePriceActivity.class.getDeclaredField("mStatus");
		status.setAccessible(true);
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				Object value = status.get(change);
				return value != null && value.toString().length() > 0;
			}
		}, 10000);
		return change;
	}

	/**
	 * Sets the field and then taps confirm, since validation runs on the click. Each call
	 * therefore yields either a toast or a started activity.
	 */
	private static void enter(ChangePriceActivity change, String price) {
		((EditText) change.findViewById(R.id.e_input_price_nuber)).setText(price);
		change.findViewById(R.id.b_confirm_price_btn).performClick();
	}
}
