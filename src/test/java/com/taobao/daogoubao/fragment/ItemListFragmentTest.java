/*
 * Tests of the first tab's item list and its drawer of categories. openMainScreen resets the
 * static search criteria, signs in and waits for six drawer entries. pickCategory finds a drawer
 * row by its name and clicks it. The tests check the tab bar and the drawer, filtering by category
 * and opening an item, loading more, the favourites stored in DbItem with pull-down refresh and
 * swipe-to-delete, and the toast after a failed load. Each test first calls openMainScreen.
 */
package com.taobao.daogoubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.CommodityDetailActivity;
import com.taobao.daogoubao.activity.MainActivity;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.service.ItemService;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.xUI.common.SimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Job 1: the first tab lists the shop's items by category, from the drawer of categories.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListFragmentTest {

	/**
	 * The eight seed item titles, in the order the unfiltered list shows them.
	 */
	private static final String[] ALL = { "智能手机 X1", "无线耳机 A2", "手机保护壳", "充电宝 10000mAh", "平板电脑 P5",
			"屏幕保养服务券", "笔记本电脑分期购机券", "新品预售定金券" };

	private MainActivity main;
	private SimpleView itemView;

	/** Signs in and waits for the drawer's categories. */
	private void openMainScreen() throws Exception {
		// the search criteria are static: start from all items as a new process does
		ItemListFragment.setIsShowCancelIcon(0, 0, null);
		main = MainScreen.signIn();
		itemView = (SimpleView) main.findViewById(R.id.item_list);
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Up to 10 seconds until the drawer adapter holds six entries, the first two being
				// all items and the collection.
				return catalogs().getCount() == 6;
			}
		}, 10000);
	}

	private ListAdapter catalogs() {
		return ((ListView) main.findViewById(R.id.catalog_list)).getAdapter();
	}

	private void pickCategory(String name) {
		ListView list = (ListView) main.findViewById(R.id.catalog_list);
		for (int i = 0; i < catalogs().getCount(); i++) {
			// Each row is built afresh with no parent, so the click works only through a listener
			// the adapter sets on the row itself.
			View row = catalogs().getView(i, null, list);
			if (name.equals(((TextView) row.findViewById(R.id.catalog_name)).getText().toString())) {
				row.performClick();
				return;
			}
		}
		// A name not found in the drawer fails the test instead of quietly leaving the category
		// unchanged.
		throw new AssertionError("no category " + name);
	}

	@Test
	public void browseACategoryToItsItemsAndOpenOne() throws Exception {
		openMainScreen();
		// the four tabs, the first one selected
		TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
		String[] tags = { "itemDetail", "cartList", "订单", "setting" };
		String[] titles = { "选购", "收银台", "订单", "我的" };
		for (int i = 0; i < tags.length; i++) {
			// Each tab's indicator view is fetched through the Robolectric shadows by its tag, and
			// its title is compared by index.
			View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(tags[i])).getIndicatorAsView();
			assertEquals(titles[i], ((TextView) indicator.findViewById(R.id.tv_icon_title)).getText().toString());
		}
		assertEquals(0, tabHost.getCurrentTab());
		// The selected tab shows its title in the FontRed colour.
		assertEquals(main.getResources().getColor(R.color.FontRed), ((TextView) shadowOf(shadowOf(tabHost).getSpecByTag("itemDetail"))
				.getIndicatorAsView().findViewById(R.id.tv_icon_title)).getCurrentTextColor());

		// btn_left opens the drawer, whose first two entries are all items and the collection.
		main.findViewById(R.id.btn_left).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.catalog_list).getVisibility());
		assertEquals("全部宝贝", ((TextView) catalogs().getView(0, null, null).findViewById(R.id.catalog_name)).getText());
		assertEquals("我的收藏", ((TextView) catalogs().getView(1, null, null).findViewById(R.id.catalog_name)).getText());

		pickCategory("配件");
		assertEquals(Arrays.asList("无线耳机 A2", "手机保护壳", "充电宝 10000mAh"),
				MainScreen.waitForTitles(itemView, Arrays.asList("无线耳机 A2", "手机保护壳", "充电宝 10000mAh")));
		assertEquals("配件", ((TextView) main.findViewById(R.id.tv_top_title)).getText());

		MainScreen.rows(itemView).getView(1, null, itemView.getListView()).performClick();
		Intent detail = MainScreen.next(main);
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Row 1 of the accessory list is the phone case. Its detail screen receives the item id
		// "1003" in the o2oUrl extra, and extra_is_eticket 0.
		assertEquals("1003", detail.getStringExtra("o2oUrl"));
		assertEquals(0, detail.getIntExtra("extra_is_eticket", -1));
	}

	@Test
	public void loadingMoreAsksForTheNextTenRowsAndKeepsTheList() throws Exception {
		openMainScreen();
		MainScreen.waitForTitles(itemView, Arrays.asList(ALL));

		ListView list = itemView.getListView();
		// The footer is the adapter's last row, and the tap goes to its parent.
		final TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.pulldown_footer_text);
		((View) footer.getParent()).performClick();
		// The footer shows the loading text at once and returns to the load-more text when the
		// empty answer arrives, leaving the list unchanged.
		assertEquals("正在加载…", footer.getText().toString());
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "点击加载更多".equals(footer.getText().toString());
			}
		}, 10000);
		assertEquals(Arrays.asList(ALL), MainScreen.titles(itemView));

		// page n starts at row (n - 1) * 10: the 8 seed items are all on page 1
		assertEquals(8, ItemService.getSearchItemList(null, 0, 1, 0).getItems().size());
		// Page 2 would start at row 10, past the 8 items, so it comes back empty.
		assertEquals(0, ItemService.getSearchItemList(null, 0, 2, 0).getItems().size());
	}

	@Test
	public void myCollectionListsTheStoredFavouritesRefreshesAndSwipesThemAway() throws Exception {
		openMainScreen();
		// The favourite is stored before the collection is picked, so the first load already shows
		// it.
		DbItem.saveItem(main, favourite(1004, "充电宝 10000mAh"));
		pickCategory("我的收藏");
		MainScreen.waitForTitles(itemView, Collections.singletonList("充电宝 10000mAh"));

		// a favourite stored meanwhile (as the detail screen's bookmark does) shows after a pull-down
		DbItem.saveItem(main, favourite(1002, "无线耳机 A2"));
		// A pull of 400 reloads the collection from DbItem, which now holds both items, in the
		// order they were stored.
		MainScreen.pullDown(itemView.getListView(), 400);
		assertEquals(Arrays.asList("充电宝 10000mAh", "无线耳机 A2"),
				MainScreen.waitForTitles(itemView, Arrays.asList("充电宝 10000mAh", "无线耳机 A2")));

		// a row swiped sideways leaves the list and the database
		View row = itemView.getListView().getChildAt(0);
		// A swipe lasting 150 ms at constant y, from x 10 to x 400, on the first row (item 1004).
		// Only 1002 is then left in the list and in the database.
		long t = 0;
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, 10, 0));
		MainScreen.waitForTitles(itemView, Collections.singletonList("无线耳机 A2"));
		assertEquals(1, DbItem.list(main, GlobalVar.userId).size());
		assertEquals(1002, DbItem.list(main, GlobalVar.userId).get(0).getItemId());
	}

	@Test
	public void aFailedLoadShowsTheServersMessage() throws Exception {
		openMainScreen();
		// Clears the earlier toasts so the wait below sees only the one this load raises.
		ShadowToast.reset();
		String server = System.getProperty("server");
		// Points the "server" property at port 1 on loopback so the category load fails. The
		// finally block puts back the earlier value, or clears the property if there was none.
		System.setProperty("server", "http://127.0.0.1:1");
		try {
			pickCategory("平板");
			String toast = MainScreen.waitFor(new Callable<String>() {
				@Override
				public String call() {
					return MainScreen.latestToast();
				}
			}, 10000);
			// The failure is shown as the network-error toast, and the list stays empty.
			assertEquals("网络错误", toast);
			assertTrue(MainScreen.titles(itemView).isEmpty());
		} finally {
			if (server == null) {
				System.clearProperty("server");
			} else {
				System.setProperty("server", server);
			}
		}
	}

	/**
	 * Only the id and title are set, which is all the collection list and the checks here read.
	 */
	private static Item favourite(long itemId, String title) {
		Item item = new Item();
		item.setItemId(itemId);
		item.setItemTitle(title);
		return item;
	}
}
