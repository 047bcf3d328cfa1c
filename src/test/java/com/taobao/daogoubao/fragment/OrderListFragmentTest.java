/*
 * Drives the signed-in app from the "My" tab into the order list and checks both tabs of its tab
 * host. The first tab must show no order still waiting for payment, the second must list unpaid
 * orders, and tapping a row must start the web page for that order. shownList finds the list
 * inside whichever tab fragment is current, so it is called again after each tab switch.
 */
package com.taobao.daogoubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.OrderListActivity;
import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderListFragmentTest {

	/**
	 * Finds the list in the current tab's content by its "order_list" tag, then unwraps the
	 * SimpleView to reach the ListView it holds.
	 */
	private static ListView shownList(Activity activity) {
		FragmentTabHost host = (FragmentTabHost) activity.findViewById(R.id.tab_host);
		View content = activity.findViewById(R.id.realtabcontent);
		SimpleView list = (SimpleView) content.findViewWithTag("order_list").findViewById(R.id.order_list);
		return list.getListView();
	}

	@Test
	public void myPaidAndUnpaidOrdersOpenTheOrderPage() throws Exception {
		Activity main = OrderScreens.signIn("湖滨数码专营店:小王", "pass0101");
		OrderScreens.selectTab(main, 3);
		Activity orders = OrderScreens.clickAndOpen(main, main.findViewById(R.id.layout_order));
		assertTrue(orders instanceof OrderListActivity);

		ListView paid = shownList(orders);
		// Waits for at least one row, and the returned count bounds the loop below. Laying the
		// list out first is what lets getChildAt return row views.
		int paidRows = OrderScreens.waitForRows(paid, 1);
		OrderScreens.layout(paid);
		for (int i = 0; i < paidRows; i++) {
			String status = ((TextView) paid.getChildAt(i).findViewById(R.id.order_status)).getText().toString();
			// The status text doubles as the failure message, so a failing row shows which status
			// it had.
			assertTrue(status, !status.contains("等待买家付款"));
		}

		((FragmentTabHost) orders.findViewById(R.id.tab_host)).setCurrentTab(1);
		// The second tab has its own fragment, so its list is looked up again once pending work
		// has been waited out.
		OrderScreens.waitForQuiet();
		ListView unpaid = shownList(orders);
		OrderScreens.waitForRows(unpaid, 1);
		OrderScreens.layout(unpaid);
		assertTrue(AppDriver.describe(orders).contains("赵先生"));

		unpaid.getChildAt(0).performClick();
		Intent next = OrderScreens.lastStarted(orders);
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// Only the tail of the page address is checked: the first unpaid row must point at order
		// 60002.
		assertTrue(next.getStringExtra("o2oUrl").endsWith("60002"));
	}
}
