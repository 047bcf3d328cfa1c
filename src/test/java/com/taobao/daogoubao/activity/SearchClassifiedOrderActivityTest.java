/*
 * Tests the order search screen, opened from the main screen's tab at index 2 after signing in
 * with a fixed seed account. submit sets the SearchView query with submit on, which starts the
 * search at once. chooseOrderNumber switches the mode from buyer nick to order number through the
 * spinner's popup. The cases are: search by nick, search by order number, a non-numeric order
 * number, and a search with no match. Each waits for rows or for background work to settle before
 * asserting.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchClassifiedOrderActivityTest {

	/** Opens the search screen from the order tab. */
	private static Activity openSearch() throws Exception {
		// Signs in with a fixed seed shop guide account.
		Activity main = OrderScreens.signIn("湖滨数码专营店:小王", "pass0101");
		OrderScreens.selectTab(main, 2);
		return OrderScreens.clickAndOpen(main, main.findViewById(R.id.search_layout));
	}

	private static ListView list(Activity activity) {
		return ((SimpleView) activity.findViewById(R.id.consume_order_list)).getListView();
	}

	/**
	 * Passing true to setQuery submits immediately, as if the user pressed search.
	 */
	private static void submit(Activity search, String key) {
		((SearchView) search.findViewById(R.id.s_search_context)).setQuery(key, true);
	}

	/**
	 * Opens the spinner's popup and picks the order-number button; the spinner label then shows
	 * the order hint.
	 */
	private static void chooseOrderNumber(Activity search) {
		search.findViewById(R.id.planets_spinner).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_popup_orderno).performClick();
	}

	@Test
	public void searchByBuyerNickListsTheBuyersOrders() throws Exception {
		Activity search = openSearch();
		assertEquals(search.getString(R.string.hint_search_by_wangwang),
				((TextView) search.findViewById(R.id.planets_spinner)).getText().toString());
		submit(search, "陈小姐");
		// Waits for at least one row; every row, once laid out, must show the same buyer nick.
		int rows = OrderScreens.waitForRows(list(search), 1);
		assertTrue(rows > 0);
		OrderScreens.layout(list(search));
		for (int i = 0; i < rows; i++) {
			assertEquals("陈小姐", ((TextView) list(search).getChildAt(i)
					.findViewById(R.id.classified_order_item_nick)).getText().toString());
		}
	}

	@Test
	public void searchByOrderNumberFindsThatOrder() throws Exception {
		Activity search = openSearch();
		chooseOrderNumber(search);
		assertEquals(search.getString(R.string.hint_search_by_order),
				((TextView) search.findViewById(R.id.planets_spinner)).getText().toString());
		submit(search, "70003");
		// Order number 70003 matches exactly one order, and the screen's text must include that
		// order's buyer.
		assertEquals(1, OrderScreens.waitForRows(list(search), 1));
		OrderScreens.layout(list(search));
		assertTrue(AppDriver.describe(search).contains("钱先生"));
	}

	@Test
	public void nonNumericOrderNumberIsRefused() throws Exception {
		Activity search = openSearch();
		chooseOrderNumber(search);
		// "70a03" contains a letter, so the screen refuses it with the input-type toast and lists
		// no rows; waitForQuiet lets background work finish first.
		submit(search, "70a03");
		OrderScreens.waitForQuiet();
		assertEquals(search.getString(R.string.statement_input_type_failed), AppDriver.latestToast());
		assertEquals(0, OrderScreens.rows(list(search)));
	}

	@Test
	public void searchThatFindsNothingShowsTheEmptyView() throws Exception {
		Activity search = openSearch();
		// An unknown buyer yields no rows, and the empty view becomes visible.
		submit(search, "没有这个买家");
		OrderScreens.waitForQuiet();
		assertEquals(0, OrderScreens.rows(list(search)));
		assertEquals(View.VISIBLE, search.findViewById(R.id.consume_order_list_empty).getVisibility());
	}
}
