/*
 * Drives the electronic-voucher flow on seeded data: a voucher code typed into the scanner opens
 * the consume screen, a consumption opens the voucher order, and the order opens its consume
 * history. Some preconditions are set up by calling ElectronicRequest directly rather than through
 * the screens, so each test starts from a known number of units left. The seed code used
 * throughout belongs to order 70001 with 3 units left, as the first test asserts. Screens are
 * reached by taking the intent a screen started and opening it with AppDriver.open.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.activity.ScanvouchDriver.openScanner;
import static com.taobao.daogoubao.activity.ScanvouchDriver.signIn;
import static com.taobao.daogoubao.activity.ScanvouchDriver.started;
import static com.taobao.daogoubao.activity.ScanvouchDriver.text;
import static com.taobao.daogoubao.activity.ScanvouchDriver.toast;
import static com.taobao.daogoubao.activity.ScanvouchDriver.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.request.ElectronicRequest;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EticketVoucherTest {

	/**
	 * Every test starts signed in, because the voucher requests below pass GlobalVar.userId.
	 */
	@Before
	public void setUp() throws Exception {
		signIn();
	}

	/**
	 * Runs after every test, pass or fail, so a dialog opened by one test is not left behind for
	 * the next.
	 */
	@After
	public void tearDown() {
		ScanvouchDriver.closeDialogs();
	}

	/** Units of the code consumed before the screen is opened. */
	private static void consumed(String code, int units) {
		// The success assertion makes a refused setup fail here rather than surface later as a
		// wrong count on screen.
		assertTrue(ElectronicRequest.consumeElectroni(code, GlobalVar.userId, units).isSuccess());
	}

	private static String string(int id) {
		// Expected texts are read from the app's resources, so the assertions follow whatever the
		// resource files hold.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** The consume screen of a voucher code, reached through the scanner. */
	private static Activity consumeScreen(String code) throws Exception {
		Activity scanner = openScanner();
		// This tap puts the scanner in voucher mode; without it, a typed code is looked up as an
		// item barcode and opens the item page instead.
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, code);
		// started() yields the intent the scanner fired, and AppDriver.open launches that screen.
		return AppDriver.open(started(scanner));
	}

	private static Activity voucherOrder(String orderId) throws Exception {
		// Opens the order screen directly by its orderId extra, skipping the scanner and the
		// consume screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralElectronicVouchersActivity.class);
		intent.putExtra("orderId", orderId);
		return AppDriver.open(intent);
	}

	@Test
	public void consumingTwoUnitsOpensTheOrderWithTwoFewer() throws Exception {
		Activity consume = consumeScreen("880000000001");
		// The seed code starts with 3 units left, which all the unit arithmetic below relies on.
		assertEquals("3件", ((TextView) consume.findViewById(R.id.item_unconsume_quantity)).getText().toString());
		((TextView) consume.findViewById(R.id.to_consume_quantity)).setText("2");
		consume.findViewById(R.id.consume_verify_checkbtn).performClick();
		// Confirming the consumption is expected to start the order screen for the code's order,
		// 70001.
		Intent next = started(consume);
		assertEquals(GeneralElectronicVouchersActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70001", next.getStringExtra("orderId"));

		Activity order = AppDriver.open(next);
		// 3 units minus the 2 just consumed leaves 1.
		String left = "1" + string(R.string.eticket_not_consume_number_txt);
		assertEquals(left, text(order, R.id.t_electronic_statement_status_detail, left));
		assertEquals("已核销2份", text(order, R.id.l_electronic_consume_count, "已核销2份"));
	}

	@Test
	public void voucherOrderShowsItsNewestRecordAndOpensTheWholeHistory() throws Exception {
		// Two separate consumptions of 1 unit each give two history records and leave 3 - 2 = 1
		// unit.
		consumed("880000000001", 1);
		consumed("880000000001", 1);
		Activity order = voucherOrder("70001");
		String left = "1" + string(R.string.eticket_not_consume_number_txt);
		assertEquals(left, text(order, R.id.t_electronic_statement_status_detail, left));
		assertEquals("已核销1份", text(order, R.id.l_electronic_consume_count, "已核销1份"));
		// The undo control is offered for the order's shown record.
		assertEquals(View.VISIBLE, order.findViewById(R.id.l_electronic_redo_consume).getVisibility());

		order.findViewById(R.id.l_electronic_count_and_time).performClick();
		Intent next = started(order);
		assertEquals(ConsumeHistoryActivity.class.getName(), next.getComponent().getClassName());
		final Activity history = AppDriver.open(next);
		assertEquals(2, rows(history, 2));
		// Builds the first data row directly from the unwrapped adapter, passing no view to
		// recycle and no parent.
		View row = historyRows(history).getView(0, null, null);
		assertEquals(string(R.string.eticket_consume_number_txt) + " 1 " + string(R.string.consume_uint),
				((TextView) row.findViewById(R.id.consume_count)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.redo_consume).getVisibility());
	}

	@Test
	public void undoingAConsumptionGivesTheUnitsBack() throws Exception {
		consumed("880000000001", 1);
		Activity order = voucherOrder("70001");
		// The call is made with the expected consumed count and its result is not checked; the
		// undo click follows it.
		text(order, R.id.l_electronic_consume_count, "已核销1份");
		order.findViewById(R.id.l_electronic_redo_consume).performClick();
		// A successful undo shows this toast and restarts the same order's screen.
		assertEquals(string(R.string.eticket_receiver_code_success), toast(string(R.string.eticket_receiver_code_success)));
		Intent next = started(order);
		assertEquals("70001", next.getStringExtra("orderId"));

		Activity reopened = AppDriver.open(next);
		// One unit was consumed and then undone, so all 3 units are left again.
		String left = "3" + string(R.string.eticket_not_consume_number_txt);
		assertEquals(left, text(reopened, R.id.t_electronic_statement_status_detail, left));
	}

	@Test
	public void typedQuantityIsCappedAtTheUnitsLeft() throws Exception {
		Activity consume = consumeScreen("880000000001");
		TextView quantity = (TextView) consume.findViewById(R.id.to_consume_quantity);
		// Typing 5 when only 3 are left is reset to 3, and the hint switches to the out-of-range
		// message.
		quantity.setText("5");
		assertEquals("3", quantity.getText().toString());
		TextView hint = (TextView) consume.findViewById(R.id.invalid_quantity_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(string(R.string.eticket_out_input_number_size_big_txt), hint.getText().toString());
		// Plus does not go past the units left: the field stays at 3.
		consume.findViewById(R.id.btn_plus).performClick();
		assertEquals("3", quantity.getText().toString());
	}

	@Test
	public void plusCountsOnFromTheOneShownAndTheLastUnitShowsTheHint() throws Exception {
		Activity consume = consumeScreen("880000000001");
		TextView quantity = (TextView) consume.findViewById(R.id.to_consume_quantity);
		TextView hint = (TextView) consume.findViewById(R.id.invalid_quantity_hint);
		// The field starts at 1; two presses reach 3, which is every unit left, and that shows the
		// last-unit hint (a different text from the typed-over-the-limit one).
		assertEquals("1", quantity.getText().toString());
		consume.findViewById(R.id.btn_plus).performClick();
		assertEquals("2", quantity.getText().toString());
		consume.findViewById(R.id.btn_plus).performClick();
		assertEquals("3", quantity.getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(string(R.string.eticket_input_number_size_big_txt), hint.getText().toString());
	}

	@Test
	public void consumingMoreThanLeftIsRefusedByTheServer() throws Exception {
		Activity consume = consumeScreen("880000000001");
		// Meanwhile two of the three units are consumed elsewhere.
		consumed("880000000001", 2);
		((TextView) consume.findViewById(R.id.to_consume_quantity)).setText("2");
		// The screen still believes 3 are left, but only 1 remains, so asking for 2 has to be
		// refused by the request itself.
		consume.findViewById(R.id.consume_verify_checkbtn).performClick();
		assertEquals(string(R.string.eticket_consume_error), toast(string(R.string.eticket_consume_error)));
		// On refusal no order screen is started.
		assertNull(shadowOf(consume).getNextStartedActivity());
	}

	@Test
	public void undoingTwiceIsRefused() throws Exception {
		consumed("880000000001", 1);
		Activity order = voucherOrder("70001");
		text(order, R.id.l_electronic_consume_count, "已核销1份");
		order.findViewById(R.id.l_electronic_redo_consume).performClick();
		toast(string(R.string.eticket_receiver_code_success));
		// The record was already undone, so a second undo is answered with the error toast.
		order.findViewById(R.id.l_electronic_redo_consume).performClick();
		assertEquals(string(R.string.eticket_receiver_code_error), toast(string(R.string.eticket_receiver_code_error)));
	}

	@Test
	public void historyComesTenRecordsAPage() throws Exception {
		// Six rounds of one consumption and one reversal write 12 history records while leaving
		// the unit count unchanged.
		for (int i = 0; i < 6; i++) {
			consumed("880000000001", 1);
			assertTrue(ElectronicRequest.reverseElectroni("70001", GlobalVar.userId, 1, null).isSuccess());
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeHistoryActivity.class);
		intent.putExtra("orderId", "70001");
		ConsumeHistoryActivity history = (ConsumeHistoryActivity) AppDriver.open(intent);
		// The first page holds 10 of the 12 records; onMore loads the remaining 2, and the next
		// onMore finds none and only shows a toast.
		assertEquals(10, rows(history, 10));
		history.onMore();
		assertEquals(12, rows(history, 12));
		history.onMore();
		assertEquals(string(R.string.get_consume_history_no_more), toast(string(R.string.get_consume_history_no_more)));
		assertEquals(12, historyRows(history).getCount());
	}

	/** The history rows: the adapter of the list, without the list's header and footer. */
	private static ListAdapter historyRows(Activity history) {
		ListAdapter adapter = ((SimpleView) history.findViewById(R.id.history_list)).getListView().getAdapter();
		// A ListView with a header or footer wraps its adapter, so it is unwrapped to count only
		// the history records.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The number of history rows, once it reaches the expected count or the time is up. */
	private static int rows(final Activity history, final int expected) throws Exception {
		// The history arrives asynchronously, so the count is polled until it equals the expected
		// value.
		ScanvouchDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListAdapter adapter = historyRows(history);
				return adapter != null && adapter.getCount() == expected;
			}
		});
		// The count is read again after the wait, so a mismatched count reaches the caller's
		// assertion as its actual value.
		return historyRows(history).getCount();
	}
}
