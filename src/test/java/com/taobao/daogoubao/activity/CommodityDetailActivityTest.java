/*
 * Exercises the item detail screen after sign-in. The tests load an item, choose region, options
 * and delivery type, add to the cart, toggle the favourite, and open pictures and an e-ticket QR
 * code. Most tests reach the screen through CartFlow.openItem with a seed item id. The first test
 * instead finds the row by title in the main list, clicks it, and waits for the item code because
 * the detail loads asynchronously. Adding to the cart starts MainActivity with GO_TO_CART_OK, and
 * CartFlow.toMain hands that intent to the kept main activity. Option buttons are addressed by
 * fixed numeric ids.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.CartFlow.openItem;
import static com.taobao.daogoubao.CartFlow.text;
import static com.taobao.daogoubao.MainScreen.next;
import static com.taobao.daogoubao.MainScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CartFlow;
import com.taobao.daogoubao.MainScreen;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.view.DetailShowPictureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CommodityDetailActivityTest {

	/**
	 * Main activity from sign-in. It is the parent for openItem and the receiver of the cart
	 * intents passed to CartFlow.toMain.
	 */
	private Activity main;

	@Before
	public void signIn() throws Exception {
		main = CartFlow.signIn();
	}

	@Test
	public void anItemOpenedFromTheListGoesIntoTheCart() throws Exception {
		final SimpleView items = (SimpleView) main.findViewById(R.id.item_list);
		// The row index can only be looked up once the list has loaded this title, so the test
		// waits for it first.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return MainScreen.titles(items).contains("充电宝 10000mAh");
			}
		}, 10000);
		int row = MainScreen.titles(items).indexOf("充电宝 10000mAh");
		// Builds the row's view from the list adapter at that index and clicks it. The next
		// started intent is the detail screen.
		MainScreen.rows(items).getView(row, null, items.getListView()).performClick();
		final CommodityDetailActivity detail = (CommodityDetailActivity) AppDriver.open(next(main));
		// The item code field fills only after the detail has loaded. Checking the title before
		// that could read an empty screen.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(detail, R.id.t_shop_number).length() > 0;
			}
		}, 10000);
		assertEquals("充电宝 10000mAh", text(detail, R.id.t_shop_title_txt));
		assertEquals("商品编码：PB-10K", text(detail, R.id.t_shop_number));

		// A region has to be chosen before adding to the cart; the last add test shows the toast
		// given without one.
		CartFlow.chooseCity(detail, "浙江", "杭州");
		assertEquals("浙江 -> 杭州", text(detail, R.id.e_province_spinner));
		detail.findViewById(R.id.b_from_mentioning_btn).performClick();
		detail.findViewById(R.id.b_add_cart_btn).performClick();
		Intent cart = next(detail);
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		// The extra is the string "1", not a number, and tells the main screen to go to the cart.
		assertEquals("1", cart.getStringExtra("GO_TO_CART_OK"));
		assertEquals("已加入购物车", MainScreen.latestToast());

		CartFlow.toMain(main, cart);
		// Tab index 1 must be current, and the cart titles read next must list exactly this item.
		assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		assertEquals("[充电宝 10000mAh]", CartFlow.waitForCartTitles(main, 1).toString());
	}

	@Test
	public void anItemSoldInTheShopOnlyShowsItsShopStockAndAddsOne() throws Exception {
		CommodityDetailActivity detail = openItem(main, 1003, 0);
		// Before any option is picked the screen shows 35 in stock. Picking an option replaces
		// that with its own count, 20 or 15, while the purchase count stays at 1.
		assertEquals("库存：35", text(detail, R.id.t_shop_inventory_number));
		detail.findViewById(28343).performClick(); // 透明
		assertEquals("20", text(detail, R.id.shop_number_txt));
		detail.findViewById(28344).performClick(); // 黑色
		assertEquals("15", text(detail, R.id.shop_number_txt));
		assertEquals("1", text(detail, R.id.purchasing_number));

		// No region or delivery type was chosen here, yet the add still goes through for this
		// item.
		detail.findViewById(R.id.b_add_cart_btn).performClick();
		CartFlow.toMain(main, next(detail));
		assertEquals("[手机保护壳]", CartFlow.waitForCartTitles(main, 1).toString());
	}

	@Test
	public void theFavouriteButtonKeepsAndForgetsTheItem() throws Exception {
		CommodityDetailActivity detail = openItem(main, 1004, 0);
		// The first tap stores item 1004 in the local database and relabels the button, and the
		// second tap removes it. DbItem.isExist checks storage, not just the label.
		detail.findViewById(R.id.i_book_mark_btn).performClick();
		assertEquals("已收藏", text(detail, R.id.t_book_mark_txt));
		assertTrue(DbItem.isExist(detail, 1004L));

		detail.findViewById(R.id.i_book_mark_btn).performClick();
		assertEquals("收藏", text(detail, R.id.t_book_mark_txt));
		assertFalse(DbItem.isExist(detail, 1004L));
	}

	@Test
	public void anETicketShowsItsQrCodeAndItsPicturesFullSize() throws Exception {
		final CommodityDetailActivity detail = openItem(main, 1006, 1);
		// This item shows its QR code button and hides add-to-cart.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.display_qrcode).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.b_add_cart_btn).getVisibility());

		detail.findViewById(R.id.display_qrcode).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The code in the dialog's image is QRCODE_PREFIX_URL followed by the item id and ".htm",
		// read back by CartFlow.qrText.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.QRCODE_PREFIX_URL, null) + "1006.htm",
				CartFlow.qrText((ImageView) dialog.findViewById(R.id.qrcode_img)));
		dialog.dismiss();

		final ViewPager pager = (ViewPager) detail.findViewById(R.id.commodity_viewpager);
		// Pager pages are created asynchronously. The callable returns null until the first page
		// exists, then that page's image view.
		View picture = waitFor(new Callable<View>() {
			@Override
			public View call() {
				return pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.iguide_img) : null;
			}
		}, 5000);
		picture.performClick();
		Intent full = next(detail);
		assertEquals(DetailShowPictureView.class.getName(), full.getComponent().getClassName());
		// The full-size viewer receives the list of all picture paths, and this item has exactly
		// one.
		List<String> pictures = full.getStringArrayListExtra("all_picture_path");
		assertEquals(1, pictures.size());
		assertTrue(pictures.get(0), pictures.get(0).endsWith("/img/p1006.jpg"));
	}

	@Test
	public void addingNeedsEveryOptionADeliveryTypeARegionAndStock() throws Exception {
		// Each tap reports only the first missing choice. With nothing chosen the region comes
		// first, then the option, then the delivery type.
		CommodityDetailActivity detail = openItem(main, 1005, 0);
		View add = detail.findViewById(R.id.b_add_cart_btn);
		add.performClick();
		assertEquals("请选择配送地区", MainScreen.latestToast());

		CartFlow.chooseCity(detail, "浙江", "杭州");
		add.performClick();
		assertEquals("请选择商品规格", MainScreen.latestToast());

		detail.findViewById(30011).performClick(); // 64GB
		add.performClick();
		assertEquals("请选择提货方式", MainScreen.latestToast());

		detail.findViewById(R.id.b_onsite_btn).performClick();
		EditText number = (EditText) detail.findViewById(R.id.purchasing_number);
		// Typing 9 is cut back to 6 as soon as the text is set, which caps the purchase count for
		// this choice.
		number.setText("9");
		assertEquals("6", number.getText().toString());

		// A second item where the chosen colour, size and delivery type leave nothing: add is
		// disabled and the count is forced to 0.
		CommodityDetailActivity phone = openItem(main, 1001, 0);
		phone.findViewById(28342).performClick(); // 白色
		phone.findViewById(30011).performClick(); // 64GB: none left for delivery
		phone.findViewById(R.id.b_onsite_btn).performClick();
		assertFalse(phone.findViewById(R.id.b_add_cart_btn).isEnabled());
		assertEquals("0", ((EditText) phone.findViewById(R.id.purchasing_number)).getText().toString());
	}

	@Test
	public void aCountyChosenThroughProvinceAndCityReloadsTheDetail() throws Exception {
		final CommodityDetailActivity detail = openItem(main, 1002, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.l_city_layout).getVisibility());
		// Until a region is chosen, the label shows its placeholder text.
		assertEquals("请选择省份", text(detail, R.id.e_province_spinner));

		// The region dialog steps through province, city and county pages, each province and city
		// page with its own next button.
		final Dialog dialog = CartFlow.openRegions(detail);
		CartFlow.pick(dialog, "浙江");
		dialog.findViewById(R.id.b_province_next).performClick();
		CartFlow.pick(dialog, "杭州");
		dialog.findViewById(R.id.b_city_next).performClick();
		// The county list is fetched after the city step, so the test waits until the county
		// appears before picking it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return CartFlow.indexOf(dialog, "西湖区") >= 0;
			}
		}, 10000);
		CartFlow.pick(dialog, "西湖区");
		// Picking a county closes the dialog with no further button.
		assertFalse(dialog.isShowing());

		// The label changes only after the detail has reloaded for the county, so the test waits
		// for it.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "浙江 -> 杭州 -> 西湖区".equals(text(detail, R.id.e_province_spinner));
			}
		}, 10000);
		assertEquals("浙江 -> 杭州 -> 西湖区", text(detail, R.id.e_province_spinner));
		// The chosen county is stored in the "guide_display_pre" preferences as name, colon, code.
		assertEquals("西湖区:330106", detail.getSharedPreferences("guide_display_pre", Context.MODE_PRIVATE)
				.getString("SELECT_COUNTY_NAME", null));
	}

	@Test
	public void anItemThatNoLongerExistsClosesTheScreen() throws Exception {
		// Item 9999 is missing from the seed, so the failed load shows a toast and finishes the
		// screen.
		CommodityDetailActivity detail = openItem(main, 9999, 0);
		assertEquals("获取商品详情失败", MainScreen.latestToast());
		assertTrue(detail.isFinishing());
	}
}
