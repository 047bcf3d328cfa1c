/*
 * Tests the shop item search and its history. The main screen's search bar starts
 * SearchShopActivity. Submitting there starts SearchResultActivity with query_str and online_type
 * extras, and each submitted query is kept in a history that the next search screen lists. history
 * builds every row through the adapter, so the list needs no layout. The cases cover the online
 * filter, the ten-entry history with one entry per query and its clear button, and a result with
 * no matches.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Job 2: search the shop's items from the top bar, with the search history.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchShopActivityTest {

	/**
	 * MainScreen.next gives the intent the given screen started; opening it returns the new search
	 * screen.
	 */
	private static Activity openSearch(Activity from) throws Exception {
		return AppDriver.open(MainScreen.next(from));
	}

	private static void submit(Activity search, String query) {
		((SearchView) search.findViewById(R.id.s_search_context)).setQuery(query, true);
	}

	/**
	 * Calls getView with a null convertView for each position, so the rows come out in adapter
	 * order; the tests expect newest first.
	 */
	private static List<String> history(Activity search) {
		ListView list = (ListView) search.findViewById(R.id.l_search_result_layout);
		ListAdapter adapter = list.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			shown.add(((TextView) row.findViewById(R.id.t_search_result_txt)).getText().toString());
		}
		return shown;
	}

	@Test
	public void searchFromTheMainScreenListsTheMatchesAndKeepsTheQuery() throws Exception {
		MainActivity main = MainScreen.signIn();
		main.findViewById(R.id.l_search_into_layout).performClick();
		Activity search = openSearch(main);
		assertEquals(SearchShopActivity.class, search.getClass());

		search.findViewById(R.id.planets_spinner).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Choosing online sets the spinner label to "线上", and the result intent then carries
		// online_type 1.
		popup.getContentView().findViewById(R.id.btn_popup_online).performClick();
		assertEquals("线上", ((TextView) search.findViewById(R.id.planets_spinner)).getText());
		submit(search, "手机");

		Intent sent = MainScreen.next(search);
		assertEquals(SearchResultActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals("手机", sent.getStringExtra("query_str"));
		assertEquals(1, sent.getIntExtra("online_type", -1));
		Activity result = AppDriver.open(sent);
		// online: the in-store-only case (手机保护壳) is left out
		assertEquals(Collections.singletonList("智能手机 X1"), MainScreen.waitForTitles(
				(SimpleView) result.findViewById(R.id.item_list), Collections.singletonList("智能手机 X1")));
		// The result title is filled in later, so the test waits up to 5000 ms for it to show the
		// query.
		final TextView title = (TextView) result.findViewById(R.id.tv_top_title);
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "手机".equals(title.getText().toString());
			}
		}, 5000);
		assertEquals("手机", title.getText().toString());

		// the query is kept: a new search screen lists it first, and a tap searches it again
		result.findViewById(R.id.l_search_into_layout).performClick();
		// The new search screen lists the last query first; clicking that row submits it again
		// with the same query_str.
		Activity again = openSearch(result);
		assertEquals("手机", history(again).get(0));
		ListView list = (ListView) again.findViewById(R.id.l_search_result_layout);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("手机", MainScreen.next(again).getStringExtra("query_str"));
	}

	@Test
	public void historyKeepsTheLastTenQueriesOnceEachAndClears() throws Exception {
		MainActivity main = MainScreen.signIn();
		// The nanoTime stamp makes these queries unlike any entry kept before this test.
		String stamp = String.valueOf(System.nanoTime());
		// Twelve submissions: i from 1 to 11 gives eleven distinct queries, and Math.min turns the
		// twelfth into a repeat of 11.
		for (int i = 1; i <= 12; i++) {
			main.findViewById(R.id.l_search_into_layout).performClick();
			Activity search = openSearch(main);
			// the twelfth repeats the eleventh
			submit(search, "查询" + Math.min(i, 11) + "-" + stamp);
			MainScreen.next(search);
		}

		main.findViewById(R.id.l_search_into_layout).performClick();
		final Activity search = openSearch(main);
		// Expected history runs 11 down to 2: newest first, ten entries at most, the repeated 11
		// kept once, and the oldest query, 1, dropped.
		List<String> expected = new ArrayList<String>();
		for (int i = 11; i >= 2; i--) {
			expected.add("查询" + i + "-" + stamp);
		}
		assertEquals(expected, history(search));

		// Clearing empties the list and hides the clear button itself.
		search.findViewById(R.id.b_clear_history_btn).performClick();
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return history(search).isEmpty();
			}
		}, 5000);
		assertTrue(history(search).isEmpty());
		assertEquals(View.GONE, search.findViewById(R.id.b_clear_history_btn).getVisibility());
	}

	@Test
	public void aQueryThatMatchesNothingShowsAnEmptyList() throws Exception {
		MainScreen.signIn();
		// Resetting toasts ensures that assertNull below sees only toasts from this result screen.
		ShadowToast.reset();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
		intent.putExtra("query_str", "没有这种宝贝");
		intent.putExtra("show_cancel", 1);
		intent.putExtra("online_type", 0);
		final SimpleView list = (SimpleView) AppDriver.open(intent).findViewById(R.id.item_list);
		// the answer comes from the server on this machine well within this time
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !MainScreen.titles(list).isEmpty();
			}
		}, 3000);
		// Here the wait is expected to run out: after 3000 ms the list is still empty, and no
		// toast was shown.
		assertTrue(MainScreen.titles(list).isEmpty());
		assertNull(MainScreen.latestToast());
	}
}
