/*
 * Tests the order verify screen end to end under Robolectric with native graphics. It is reached
 * either by scanning a code in HuoyanActivity or by opening it with an order id. The tests check
 * the buyer's code, consume the order and refund items. ScanvouchDriver supplies sign-in, the
 * scanner, typed or pictured codes, waiting and toasts. AppDriver.open turns each started intent
 * into the next live activity, so a flow is a chain of click, started and open. Success is
 * confirmed by a toast, a broadcast with a fixed action, and status text read back from the
 * screen.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.activity.ScanvouchDriver.openScanner;
import static com.taobao.daogoubao.activity.ScanvouchDriver.signIn;
import static com.taobao.daogoubao.activity.ScanvouchDriver.started;
import static com.taobao.daogoubao.activity.ScanvouchDriver.text;
import static com.taobao.daogoubao.activity.ScanvouchDriver.toast;
import static com.taobao.daogoubao.activity.ScanvouchDriver.typeCode;
import static com.taobao.daogoubao.activity.ScanvouchDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.service.BeforeConsumeService;
import com.taobao.daogoubao.service.ConsumeService;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConsumeVerifyActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every test starts signed in.
		signIn();
	}

	@After
	public void tearDown() {
		// Closes dialogs a test left open, such as refund dialogs.
		ScanvouchDriver.closeDialogs();
	}

	/**
	 * Expected texts come from the app's string resources, so the tests follow the resources
	 * rather than hard-coded wording.
	 */
	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The verify screen that the scanner opens for a code. */
	private static Activity scanned(String code) throws Exception {
		// Selects the consume scan type before the code is typed. The intent the scanner then
		// starts is opened as the verify screen.
		Activity scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, code);
		return AppDriver.open(started(scanner));
	}

	/**
	 * Looks through every broadcast sent so far and is true on the first with the given action. It
	 * is false when none matches, including when nothing was broadcast.
	 */
	private static boolean broadcast(String action) {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits through ScanvouchDriver.waitFor until the view becomes enabled. Enabling follows
	 * replies the screen receives, not the click itself.
	 */
	private static void enabled(final Activity activity, final int id) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.findViewById(id).isEnabled();
			}
		});
	}

	@Test
	public void scannedOrderCodeIsCheckedVerifiedAndConsumed() throws Exception {
		// Code 880000000004 belongs to order 70004 in the seed data.
		final Activity verify = scanned("880000000004");
		assertEquals(string(R.string.consume_verify_orderno) + "70004",
				text(verify, R.id.consume_verify_order_no, string(R.string.consume_verify_orderno) + "70004"));
		text(verify, R.id.consume_verify_checkcode, "880000000004");
		// Before the buyer's code is scanned, the mask covers the code area and the check button
		// stays disabled.
		assertEquals(View.VISIBLE, verify.findViewById(R.id.code_mask_area).getVisibility());
		assertFalse(verify.findViewById(R.id.consume_verify_checkbtn).isEnabled());

		// The buyer's code is scanned and compared with the order's.
		verify.findViewById(R.id.code_mask_area).performClick();
		// Tapping the mask starts HuoyanActivity with the order's code as consume_id_extra, so the
		// scanner has a code to compare against.
		Intent scan = started(verify);
		assertEquals(HuoyanActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals("880000000004", scan.getStringExtra("consume_id_extra"));
		Activity scanner = AppDriver.open(scan);
		typeCode(scanner, "880000000004");
		// A matching scan returns to a fresh verify screen. Check is enabled and the mask is gone,
		// but consume stays disabled until the check succeeds.
		final Activity checked = AppDriver.open(started(scanner));
		enabled(checked, R.id.consume_verify_checkbtn);
		assertEquals(View.GONE, checked.findViewById(R.id.code_mask_area).getVisibility());
		assertFalse(checked.findViewById(R.id.consume_verify_btn).isEnabled());

		// Check must come before consume: the consume button is only enabled after the
		// consume_success toast.
		checked.findViewById(R.id.consume_verify_checkbtn).performClick();
		assertEquals(string(R.string.consume_success), toast(string(R.string.consume_success)));
		enabled(checked, R.id.consume_verify_btn);

		// Consuming shows its toast, broadcasts consume_execute_success, marks the status done and
		// disables the button again.
		checked.findViewById(R.id.consume_verify_btn).performClick();
		assertEquals(string(R.string.phrase_consume_execute_success), toast(string(R.string.phrase_consume_execute_success)));
		assertTrue(broadcast("consume_execute_success"));
		assertEquals(string(R.string.consume_done), text(checked, R.id.tv_consume_status, string(R.string.consume_done)));
		assertFalse(checked.findViewById(R.id.consume_verify_btn).isEnabled());
	}

	@Test
	public void theBuyersCodeCheckedFromAPictureReachesTheVerifyStep() throws Exception {
		Activity verify = scanned("880000000004");
		text(verify, R.id.consume_verify_checkcode, "880000000004");
		verify.findViewById(R.id.code_mask_area).performClick();
		Activity scanner = AppDriver.open(started(verify));
		// Same route as the previous test, except the matching code comes from a picture instead
		// of being typed.
		ScanvouchDriver.pickPicture(scanner, "880000000004");
		Activity checked = AppDriver.open(started(scanner));
		enabled(checked, R.id.consume_verify_checkbtn);
		assertEquals(View.GONE, checked.findViewById(R.id.code_mask_area).getVisibility());
	}

	@Test
	public void anOrderIsRefundedFromItsItemRow() throws Exception {
		// Opens the screen straight from an order id, without any scan.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeVerifyActivity.class);
		intent.putExtra("extra_order_id", 60001L);
		final Activity verify = AppDriver.open(intent);
		final LinearLayout items = (LinearLayout) verify.findViewById(R.id.order_items_list);
		// two items with a gap between them
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Three children means two item rows with a spacer between them, so the items sit
				// at indexes 0 and 2.
				return items.getChildCount() == 3;
			}
		});
		View refund = items.getChildAt(0).findViewById(R.id.refund_btn);
		assertEquals(View.VISIBLE, refund.getVisibility());
		refund.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_do_refund).performClick();
		assertEquals(string(R.string.refund_success), toast(string(R.string.refund_success)));
		assertTrue(broadcast("refund_execute_success"));
		// the order is read again and shows that row refunded; the other row stays paid and refundable
		assertEquals(string(R.string.refund_success), text(verify, R.id.pay_status, string(R.string.refund_success)));
		assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.refund_btn).getVisibility());
		assertEquals(string(R.string.pay_status_success), ((TextView) items.getChildAt(2).findViewById(R.id.pay_status)).getText().toString());
		assertEquals(View.VISIBLE, items.getChildAt(2).findViewById(R.id.refund_btn).getVisibility());
	}

	@Test
	public void usedCodeShowsTheOrderAsConsumed() throws Exception {
		// A code whose order was already consumed shows the consumed status at once, with no mask
		// and a disabled check button.
		Activity verify = scanned("880000000002");
		assertEquals("880000000002", text(verify, R.id.consume_verify_checkcode, "880000000002"));
		assertEquals(View.GONE, verify.findViewById(R.id.code_mask_area).getVisibility());
		assertEquals(View.VISIBLE, verify.findViewById(R.id.consume_status_view).getVisibility());
		assertEquals(string(R.string.consume_done), text(verify, R.id.tv_consume_status, string(R.string.consume_done)));
		assertFalse(verify.findViewById(R.id.consume_verify_checkbtn).isEnabled());
	}

	@Test
	public void aCodeConsumedMeanwhileIsRefusedAndTheOrderShowsConsumed() throws Exception {
		// The screen as the scanner returns to it once the buyer's code matched.
		Intent back = new Intent(RuntimeEnvironment.getApplication(), ConsumeVerifyActivity.class);
		back.putExtra("extra_order_id", 70004L);
		back.putExtra(HuoyanActivity.IS_CONSUME_ID_SAME, true);
		back.putExtra("before_consume_result_extra", BeforeConsumeService.getVerificationCode("880000000004"));
		Activity verify = AppDriver.open(back);
		enabled(verify, R.id.consume_verify_checkbtn);

		// Meanwhile the code is consumed elsewhere.
		BeforeConsumeResult before = BeforeConsumeService.getBeforeConsume("880000000004");
		before.setCode("880000000004");
		assertTrue(ConsumeService.consume(before).isSuccess());

		// Checking on that stale screen must show some toast other than success and leave consume
		// disabled. anyToast is used because the failure text is not fixed.
		verify.findViewById(R.id.consume_verify_checkbtn).performClick();
		String shown = ScanvouchDriver.anyToast();
		assertTrue(shown != null);
		assertFalse(string(R.string.consume_success).equals(shown));
		assertFalse(verify.findViewById(R.id.consume_verify_btn).isEnabled());

		// A fresh screen reads the current state and shows the order as consumed.
		Intent again = new Intent(RuntimeEnvironment.getApplication(), ConsumeVerifyActivity.class);
		again.putExtra("extra_order_id", 70004L);
		Activity reopened = AppDriver.open(again);
		assertEquals(string(R.string.consume_done), text(reopened, R.id.tv_consume_status, string(R.string.consume_done)));
		assertFalse(reopened.findViewById(R.id.consume_verify_checkbtn).isEnabled());
	}

	@Test
	public void theRefundBroadcastReloadsAListeningOrderList() throws Exception {
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ClassifiedOrderListActivity.class);
		// The list opened with classified_order_type 3, held as refunds, starts with one row.
		list.putExtra("classified_order_type", 3);
		ActivityController<ClassifiedOrderListActivity> refunds = Robolectric.buildActivity(ClassifiedOrderListActivity.class, list).setup();
		final SimpleView orders = (SimpleView) refunds.get().findViewById(R.id.consume_order_list);
		assertEquals(1, orderRows(orders, 1));

		// The list is paused and stopped while the refund happens elsewhere. Its count rising from
		// 1 to 2 after restart shows it picked up the refunded order.
		refunds.pause().stop();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeVerifyActivity.class);
		intent.putExtra("extra_order_id", 70004L);
		final Activity verify = AppDriver.open(intent);
		final LinearLayout items = (LinearLayout) verify.findViewById(R.id.order_items_list);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return items.getChildCount() > 0;
			}
		});
		items.getChildAt(0).findViewById(R.id.refund_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_do_refund).performClick();
		// Waits for the refund toast so the refund has finished before the list is restarted.
		toast(string(R.string.refund_success));

		refunds.restart().resume();
		assertEquals(2, orderRows(orders, 2));
	}

	/** The rows of an order list once they reach the expected count or the time is up. */
	private static int orderRows(final SimpleView orders, final int expected) throws Exception {
		// Waits until the row count equals the expected value, then returns the count actually
		// read, which the caller compares.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(orders) == expected;
			}
		});
		return rows(orders);
	}

	private static int rows(SimpleView orders) {
		// Header and footer wrapping is removed so only data rows are counted. A missing adapter
		// counts as zero rows.
		ListAdapter adapter = orders.getListView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter == null ? 0 : adapter.getCount();
	}
}
