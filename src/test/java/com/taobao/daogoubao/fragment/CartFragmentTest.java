/*
 * Tests of the cart tab, driven through CartFlow: sign in, add two pick-up items, tick lines, and
 * read the total and the settle button. They check that the total follows the ticked lines, that
 * deleting lines empties the cart, that settling makes an order and shows its QR code, and that
 * only one pick-up group can be ticked, with delivery quantities held to their stock. After each
 * test defaultSeed restores the seed data so cart lines and orders do not carry over.
 */
package com.taobao.daogoubao.fragment;

import static com.taobao.daogoubao.CartFlow.cartRows;
import static com.taobao.daogoubao.CartFlow.text;
import static com.taobao.daogoubao.CartFlow.waitForCartTitles;
import static com.taobao.daogoubao.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.daogoubao.CartFlow;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.QrcodeActivity;
import com.taobao.daogoubao.activity.QrcodeActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

	private Activity main;

	@After
	public void plainSeed() {
		CartFlow.defaultSeed();
	}

	@Test
	public void theCartShowsTheTickedTotalAndLosesLinesDeletedUntilEmpty() throws Exception {
		main = CartFlow.signIn();
		CartFlow.addTwoToPickUp(main);
		// waitForCartTitles waits until the list shows two lines and returns their titles in
		// order.
		assertEquals("[充电宝 10000mAh, 手机保护壳]", waitForCartTitles(main, 2).toString());
		assertEquals("129.00元", text(main, R.id.tv_total_price)); // a line added later comes unticked
		cartRows(main).get(1).findViewById(R.id.cart_cb_area).performClick();
		// Ticking the second line adds its 59.00 to the 129.00, giving 188.00 and a count of 2 on
		// the settle button.
		assertEquals("188.00元", text(main, R.id.tv_total_price));
		assertEquals("结算(2)", text(main, R.id.btn_create_order));

		cartRows(main).get(0).findViewById(R.id.tv_edit).performClick();
		delete(1);
		assertEquals("[充电宝 10000mAh]", waitForCartTitles(main, 1).toString());
		assertEquals("129.00元", text(main, R.id.tv_total_price));

		delete(0);
		// After the last line is deleted, the test waits up to 10 seconds for the empty-cart view.
		// The list is then hidden, the total is 0.00 and settling is disabled.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return main.findViewById(R.id.l_no_data_car).getVisibility() == View.VISIBLE;
			}
		}, 10000);
		assertEquals(View.GONE, main.findViewById(R.id.cart_list).getVisibility());
		assertEquals("0.00元", text(main, R.id.tv_total_price));
		assertFalse(main.findViewById(R.id.btn_create_order).isEnabled());
	}

	@Test
	public void settlingMakesAnOrderOfTheTickedLinesAndShowsItsQrCode() throws Exception {
		main = CartFlow.signIn();
		CartFlow.addTwoToPickUp(main);
		cartRows(main).get(1).findViewById(R.id.cart_cb_area).performClick();
		QrcodeActivity qr = CartFlow.makeOrder(main);
		// The QR screen repeats the ticked total of 188.00 and the count of 2, and names the first
		// line followed by a suffix for several items. The QR text is the pay URL, and it also
		// travels in the "qrcode" extra.
		assertEquals("￥188.00", text(qr, R.id.t_total_price_msg));
		assertEquals("共2件商品", text(qr, R.id.t_total_pcs));
		assertEquals("充电宝 10000mAh等多件商品", text(qr, R.id.t_message_txt));
		String url = QrcodeActivityTest.qrText(qr);
		assertTrue(url, url.contains("/h5/pay.htm?orderId="));
		assertEquals(url, qr.getIntent().getStringExtra("qrcode"));
	}

	@Test
	public void onlyOneGroupIsTickedAndDeliveryLinesStopAtTheirStock() throws Exception {
		// The delivery group's header shows the shop: the part of the sub-account name before ":".
		main = CartFlow.signIn("湖滨数码专营店:小王", "pass0101");
		CartFlow.addTwoToPickUp(main);
		cartRows(main).get(1).findViewById(R.id.cart_cb_area).performClick();
		CartFlow.addToCart(main, 1005, R.id.b_onsite_btn, 30011); // 64GB, 6 left
		waitForCartTitles(main, 3);
		// The new delivery line comes in unticked, so the total stays at the 188.00 of the two
		// pick-up lines.
		assertEquals("188.00元", text(main, R.id.tv_total_price));

		assertEquals("湖滨数码专营店", ((TextView) cartRows(main).get(2).findViewById(R.id.rb_txt)).getText().toString());
		// Ticking the delivery group's header moves the selection to that group: the total becomes
		// its single 1999.00 line and the count becomes 1.
		cartRows(main).get(2).findViewById(R.id.rb_type).performClick();
		assertEquals("1999.00元", text(main, R.id.tv_total_price));
		assertEquals("结算(1)", text(main, R.id.btn_create_order));

		cartRows(main).get(0).findViewById(R.id.cart_cb_area).performClick();
		// A pick-up line cannot be ticked while the delivery group is selected, and the toast says
		// so.
		assertEquals("请先选中该提货类型", MainScreen.latestToast());

		View delivery = cartRows(main).get(2);
		delivery.findViewById(R.id.tv_edit).performClick();
		((EditText) cartRows(main).get(2).findViewById(R.id.cart_hidden_quantity)).setText("9");
		assertEquals("11994.00元", text(main, R.id.tv_total_price));
		assertEquals("结算(6)", text(main, R.id.btn_create_order));
	}

	/** Taps the delete mark of the cart line and confirms. */
	private void delete(int line) throws Exception {
		// Each call to cartRows takes the rows as they are now, and the positive button of the
		// most recent dialog confirms the deletion.
		cartRows(main).get(line).findViewById(R.id.iv_delete).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
