/*
 * Tests of the order tab's category rows and the lists they open. openCategory signs in, selects
 * tab 2, opens the activity for a category row, waits for its rows and lays the list out so that
 * getChildAt returns row views. The tests check where each kind of order row leads, that the
 * installment row is hidden for an account without steppay, that loading more keeps the rows, and
 * that a consume broadcast makes the list reload on resume, counted through the loading dialogs
 * shown.
 */
package com.taobao.daogoubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.ClassifiedOrderListActivity;
import com.taobao.daogoubao.activity.GeneralElectronicVouchersActivity;
import com.taobao.daogoubao.activity.InstallmentDetailActivity;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ClassifiedOrderListFragmentTest {

	private static ListView list(Activity activity) {
		// The list sits inside a SimpleView, and every lookup goes through it.
		return ((SimpleView) activity.findViewById(R.id.consume_order_list)).getListView();
	}

	/** Signs in, opens the order tab and the category row, and waits for its first page. */
	private static Activity openCategory(String username, String password, int rowId, int rows) throws Exception {
		Activity main = OrderScreens.signIn(username, password);
		OrderScreens.selectTab(main, 2);
		Activity category = OrderScreens.clickAndOpen(main, main.findViewById(rowId));
		OrderScreens.waitForRows(list(category), rows);
		// Without a layout pass the ListView has no child views, and getChildAt in the tests would
		// return null.
		OrderScreens.layout(list(category));
		return category;
	}

	@Test
	public void consumeInShopListsTheGuidesVoucherOrdersAndOpensOne() throws Exception {
		Activity category = openCategory("湖滨数码专营店:小王", "pass0101", R.id.consume_inshop_layout, 5);
		assertEquals(5, OrderScreens.rows(list(category)));
		assertTrue(AppDriver.describe(category).contains("70001"));

		// 70001 has vouchers (buyNum 3): its row opens the voucher order
		View row = list(category).getChildAt(1);
		assertEquals("70001", ((TextView) row.findViewById(R.id.classified_order_item_orderid)).getText().toString());
		row.performClick();
		Intent next = OrderScreens.lastStarted(category);
		assertEquals(GeneralElectronicVouchersActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70001", next.getStringExtra("orderId"));
	}

	@Test
	public void installmentRowOpensTheInstallmentOrder() throws Exception {
		Activity category = openCategory("湖滨数码专营店:小王", "pass0101", R.id.installment_order_layout, 1);
		View row = list(category).getChildAt(0);
		assertEquals("80001", ((TextView) row.findViewById(R.id.classified_order_item_orderid)).getText().toString());
		row.performClick();
		Intent next = OrderScreens.lastStarted(category);
		assertEquals(InstallmentDetailActivity.class.getName(), next.getComponent().getClassName());
		// The installment order id is passed as a long extra, not as a string like the voucher
		// order's.
		assertEquals(80001L, next.getLongExtra("extra_order_id", 0));
	}

	@Test
	public void installmentRowIsHiddenWithoutSteppay() throws Exception {
		// This second sub-account has no steppay: the installment row's parent is gone, while the
		// refund row still shows.
		Activity main = OrderScreens.signIn("湖滨数码专营店:小李", "pass0202");
		OrderScreens.selectTab(main, 2);
		assertEquals(View.GONE, main.findViewById(R.id.parent_installment_order_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.refund_order_layout).getVisibility());
	}

	@Test
	public void loadingMoreAtTheEndKeepsTheRows() throws Exception {
		Activity category = openCategory("湖滨数码专营店:小王", "pass0101", R.id.consume_inshop_layout, 5);
		final ListView lv = list(category);
		final TextView footer = (TextView) category.findViewById(R.id.pulldown_footer_text);
		// Both the footer text and its parent are tapped. The second page is empty, so the footer
		// goes back to the hint_get_more text and the five rows remain.
		footer.performClick();
		((View) footer.getParent()).performClick();
		// the second page is empty: the footer goes back to "load more" and the rows stay
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return footer.getText().toString().equals(footer.getResources().getString(R.string.hint_get_more));
			}
		}, 10000);
		assertEquals(5, OrderScreens.rows(lv));
	}

	@Test
	public void listReloadsAfterAConsumeBroadcast() throws Exception {
		Activity main = OrderScreens.signIn("湖滨数码专营店:小王", "pass0101");
		OrderScreens.selectTab(main, 2);
		main.findViewById(R.id.consume_inshop_layout).performClick();
		// The category activity is rebuilt from its start intent with a controller, so the test
		// can drive pause and resume itself.
		ActivityController<ClassifiedOrderListActivity> controller = Robolectric.buildActivity(
				ClassifiedOrderListActivity.class, OrderScreens.lastStarted(main)).setup();
		Activity category = controller.get();
		OrderScreens.waitForRows(list(category), 5);
		OrderScreens.waitForQuiet();
		// Each load shows a dialog, so the number of dialogs shown so far counts the queries made.
		int queries = ShadowDialog.getShownDialogs().size();

		// resuming alone does not load again
		controller.pause().resume();
		OrderScreens.waitForQuiet();
		assertEquals(queries, ShadowDialog.getShownDialogs().size());

		// after a consumption the list loads its first page again when it resumes
		category.sendBroadcast(new Intent("consume_execute_success"));
		// Idling the main looper delivers the broadcast before the activity resumes. The resume
		// then shows exactly one more dialog and loads the same five rows again.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		assertEquals(queries + 1, ShadowDialog.getShownDialogs().size());
		assertEquals(5, OrderScreens.waitForRows(list(category), 5));
	}
}
