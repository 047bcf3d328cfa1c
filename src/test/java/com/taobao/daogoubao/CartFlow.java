package com.taobao.daogoubao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.taobao.daogoubao.activity.CommodityDetailActivity;
import com.taobao.daogoubao.activity.QrcodeActivity;
import com.taobao.daogoubao.bean.CityBean;
import com.taobao.daogoubao.xUI.cart.FullFuncView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Helpers of the item-detail and cart tests: opens an item as the item list does, chooses its
 * delivery region, adds it to the cart, reads the cart's lines, makes the order; a changed seed.
 */
public final class CartFlow {

	/**
	 * Signs the guide in, with the server the app's settings name: the item page's plain HTTP
	 * calls follow only that, so a "server" property left by another test is dropped first.
	 */
	public static Activity signIn(String user, String password) throws Exception {
		System.clearProperty("server");
		return SignedIn.as(user, password);
	}

	/** Signs the seed guide in, as signIn(user, password). */
	public static Activity signIn() throws Exception {
		return signIn(SignedIn.GUIDE, SignedIn.GUIDE_PASSWORD);
	}

	/**
	 * From the next reset on, the server stand-in serves its seed with each text of the pairs
	 * (text, replacement) replaced; defaultSeed() goes back to the plain seed.
	 */
	public static void useSeed(String... replacements) throws Exception {
		String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			if (!seed.contains(replacements[i])) {
				throw new AssertionError("not in the seed: " + replacements[i]);
			}
			seed = seed.replace(replacements[i], replacements[i + 1]);
		}
		File file = File.createTempFile("seed", ".json");
		file.deleteOnExit();
		Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
		System.setProperty("seed", file.getPath());
	}

	/** Back to the plain seed. */
	public static void defaultSeed() {
		System.clearProperty("seed");
		StubServer.reset();
	}

	/** Opens an item's page with the extras the item list sends and waits for its detail. */
	public static CommodityDetailActivity openItem(Activity from, long itemId, int isEticket) throws Exception {
		Intent intent = new Intent(from, CommodityDetailActivity.class);
		intent.putExtra("o2oUrl", "" + itemId);
		intent.putExtra(CommodityDetailActivity.EXTRA_IS_ETICKET, isEticket);
		final CommodityDetailActivity detail = (CommodityDetailActivity) AppDriver.open(intent);
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.isFinishing()
						|| ((TextView) detail.findViewById(R.id.t_shop_title_txt)).getText().length() > 0;
			}
		}, 10000);
		return detail;
	}

	/** The rows of the cart list: each its group header, when it starts a group, and its line. */
	public static List<View> cartRows(Activity main) {
		ListView list = ((FullFuncView) main.findViewById(R.id.cart_list)).getListView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < rows.getCount(); i++) {
			views.add(rows.getView(i, null, list));
		}
		return views;
	}

	/** Waits until the cart shows this many lines, and returns their titles. */
	public static List<String> waitForCartTitles(final Activity main, final int count) throws Exception {
		MainScreen.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return cartRows(main).size() == count;
			}
		}, 10000);
		List<String> titles = new ArrayList<String>();
		for (View row : cartRows(main)) {
			titles.add(((TextView) row.findViewById(R.id.cart_item_title)).getText().toString());
		}
		return titles;
	}

	/**
	 * Opens the item, chooses Hangzhou when it asks for a delivery region, taps the option values
	 * (their ids), the delivery button (0 when the item offers one way only), "+" when the
	 * quantity shows 0, and "add"; the main screen then gets the intent that opens its cart.
	 */
	public static void addToCart(Activity main, long itemId, int deliveryButton, int... values) throws Exception {
		CommodityDetailActivity detail = openItem(main, itemId, 0);
		if (detail.findViewById(R.id.l_city_layout).getVisibility() == View.VISIBLE) {
			chooseCity(detail, "浙江", "杭州");
		}
		for (int value : values) {
			detail.findViewById(value).performClick();
		}
		if (deliveryButton != 0) {
			detail.findViewById(deliveryButton).performClick();
		}
		if ("0".equals(((TextView) detail.findViewById(R.id.purchasing_number)).getText().toString())) {
			detail.findViewById(R.id.plus_number).performClick();
		}
		detail.findViewById(R.id.b_add_cart_btn).performClick();
		toMain(main, MainScreen.next(detail));
	}

	/** Puts the power bank (129.00) and the clear phone case (59.00) in the cart, both to pick up. */
	public static void addTwoToPickUp(Activity main) throws Exception {
		addToCart(main, 1004, R.id.b_from_mentioning_btn);
		addToCart(main, 1003, 0, 28343);
		waitForCartTitles(main, 2);
	}

	/** Taps "settle" on the cart and opens the order's QR screen that it starts. */
	public static QrcodeActivity makeOrder(Activity main) throws Exception {
		main.findViewById(R.id.btn_create_order).performClick();
		return (QrcodeActivity) AppDriver.open(MainScreen.next(main));
	}

	/** The text of a text view of the screen. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Hands the intent to the running main screen, as Android does for its single task. */
	public static void toMain(Activity main, Intent intent) {
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, intent);
	}

	/**
	 * Opens the delivery-region picker of the item's page (once its region list is in) and
	 * returns the dialog.
	 */
	public static Dialog openRegions(final CommodityDetailActivity detail) throws Exception {
		return MainScreen.waitFor(new Callable<Dialog>() {
			@Override
			public Dialog call() {
				detail.findViewById(R.id.e_province_spinner).performClick();
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() ? dialog : null;
			}
		}, 10000);
	}

	/** Chooses province and city in the region picker and closes it. */
	public static void chooseCity(CommodityDetailActivity detail, String province, String city) throws Exception {
		Dialog dialog = openRegions(detail);
		pick(dialog, province);
		dialog.findViewById(R.id.b_province_next).performClick();
		pick(dialog, city);
		dialog.findViewById(R.id.b_close_city_dialog).performClick();
	}

	/** Where the region picker lists the place of this name, or -1. */
	public static int indexOf(Dialog regions, String name) {
		ListView list = (ListView) regions.findViewById(R.id.city_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((CityBean) list.getAdapter().getItem(i)).getAreaName())) {
				return i;
			}
		}
		return -1;
	}

	/** Taps the row of the region picker that shows the name. */
	public static void pick(Dialog regions, String name) {
		ListView list = (ListView) regions.findViewById(R.id.city_list);
		int i = indexOf(regions, name);
		if (i < 0) {
			throw new AssertionError("no place " + name);
		}
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}



	/** The text of the QR code that the image view shows, read back with ZXing. */
	public static String qrText(ImageView view) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
