/*
 * Robolectric tests of WebViewActivity, which is opened with an "o2oUrl" extra and an optional
 * "title". The helpers build the activity through setup, take its HybridWebView as the first child
 * of webview_container, and call its WebViewClient and WVJsBridge directly instead of loading
 * pages. The tests cover the loaded URL and the title toast, finishing on GO_BACK or a load error,
 * handing an apk link to an outside viewer, the add-to-cart handoff to MainActivity, and the
 * ItemService bridge's favourite calls checked against DbItem.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.HybridWebView;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;
import android.widget.TabHost;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	private static WebViewActivity open(String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("o2oUrl", url);
		// The title extra is added only when given, so a test can open the page with no title at
		// all.
		if (title != null) {
			intent.putExtra("title", title);
		}
		// setup runs the activity through create, start and resume, so the web view exists and has
		// started loading before the activity is returned.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private static HybridWebView webViewOf(Activity activity) {
		// Assumes the web view is the container's first child and casts it without checking.
		return (HybridWebView) ((ViewGroup) activity.findViewById(com.taobao.daogoubao.R.id.webview_container)).getChildAt(0);
	}

	/** Calls the bridge as the page's window.WindVane.call does, and returns the script that answers. */
	private static String callFromPage(HybridWebView webView, String method, String params, String callbackId) {
		((WVJsBridge) shadowOf(webView).getJavascriptInterface(WVJsBridge.INTERFACE_NAME))
				.call("ItemService", method, params, callbackId);
		// The bridge's answer is run through the main looper, so the looper is idled before the
		// last evaluated script is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(webView).getLastEvaluatedJavascript();
	}

	@Test
	public void opensTheOrderPageAndToastsItsTitle() {
		// The order-detail base URL for the current environment, with order id 60001 appended.
		String url = CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + "60001";
		WebViewActivity activity = open(url, "您有一笔新订单");

		assertEquals(url, shadowOf(webViewOf(activity)).getLastLoadedUrl());
		// The title toast appears only after the main looper has advanced one second, so it is
		// checked after idleFor.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("您有一笔新订单", AppDriver.latestToast());
	}

	@Test
	public void closesOnItsBackUrlAndOnALoadError() {
		WebViewActivity activity = open(CommonUtil.getEnvValue(ApiEnvEnum.URL_UPGRADE, null), null);
		WebViewClient client = shadowOf(webViewOf(activity)).getWebViewClient();
		// Returning true means the client handled GO_BACK itself, and the activity finishes
		// instead of loading it.
		assertTrue(client.shouldOverrideUrlLoading(webViewOf(activity), WebViewActivity.GO_BACK));
		assertTrue(activity.isFinishing());

		activity = open(CommonUtil.getEnvValue(ApiEnvEnum.URL_UPGRADE, null), null);
		client = shadowOf(webViewOf(activity)).getWebViewClient();
		// Error code -2 with a refused connection to port 1: receiving this error also finishes
		// the activity.
		client.onReceivedError(webViewOf(activity), -2, "net::ERR_CONNECTION_REFUSED", "http://127.0.0.1:1/");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void handsALinkToTheAppPackageToTheBrowserAndLoadsOtherLinks() {
		WebViewActivity activity = open(CommonUtil.getEnvValue(ApiEnvEnum.URL_UPGRADE, null), null);
		WebViewClient client = shadowOf(webViewOf(activity)).getWebViewClient();
		String apk = StubServer.server() + "/download/daogoubao_android.apk";

		// The link to the app package is consumed and opened with ACTION_VIEW on the same URI. An
		// ordinary page returns false, so the web view loads it and the activity stays open.
		assertTrue(client.shouldOverrideUrlLoading(webViewOf(activity), apk));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(apk), browser.getData());
		assertFalse(client.shouldOverrideUrlLoading(webViewOf(activity), StubServer.server() + "/h5/order.htm?orderId=1"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void addsToTheCartFromAPageAndLandsOnTheCart() throws Exception {
		SignedIn.guide();
		WebViewActivity activity = open(StubServer.server() + "/detail.htm?id=1004", null);
		HybridWebView webView = webViewOf(activity);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String data = "{\"itemId\":\"1004\",\"skuId\":\"0\",\"quantity\":\"1\"}";

		// The addBag request is intercepted first, and its data carries item 1004. The
		// GO_TO_CART_OK_ITEM map checked below holds that same itemId once ADD_SUCCESS is
		// followed.
		client.shouldInterceptRequest(webView, StubServer.server()
				+ "/gw/mtop.trade.addBag/1.0/?api=mtop.trade.addBag&data=" + URLEncoder.encode(data, "utf-8"));
		assertTrue(client.shouldOverrideUrlLoading(webView, WebViewActivity.ADD_SUCCESS));

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("GO_TO_CART_OK"));
		assertEquals("1004", ((Map<?, ?>) next.getSerializableExtra("GO_TO_CART_OK_ITEM")).get("itemId"));
		assertTrue(activity.isFinishing());
		assertEquals("加入收银台成功!", AppDriver.latestToast());
		Activity main = AppDriver.open(next);
		// Tab index 1 is the cart tab, so the MainActivity started here opens on the cart.
		assertEquals(1, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void keepsChecksAndRemovesAFavouriteFromTheItemPage() throws Exception {
		SignedIn.guide();
		String url = StubServer.server() + "/detail.html?id=1001";
		WebViewActivity activity = open(url, null);
		HybridWebView webView = webViewOf(activity);
		WebViewClient client = shadowOf(webView).getWebViewClient();

		// onPageStarted is called before the page URL is intercepted. The intercepted response
		// begins with an injected script that sets window.native.favorite, followed by the page
		// content.
		client.onPageStarted(webView, url, null);
		WebResourceResponse page = client.shouldInterceptRequest(webView, url);
		assertNotNull(page);
		String html = read(page.getData());
		assertTrue(html.startsWith("<script"));
		assertTrue(html.contains("window.native.favorite = favorite;"));
		assertTrue(html.contains("智能手机 X1"));

		// The params are the item's JSON, with a null proPrice, and the callback id is wv1. The
		// answer is a script calling onSuccess with that id and true.
		String answer = callFromPage(webView, "favorite", "{\"itemId\":\"1001\",\"mainpic\":\"" + StubServer.server()
				+ "/img/p1001a.jpg\",\"title\":\"智能手机 X1\",\"price\":\"2999.00\",\"proPrice\":null}", "wv1");
		assertTrue(answer, answer.contains("onSuccess(\"wv1\"") && answer.contains("true"));
		boolean inCollection = false;
		// Goes through every item stored for the signed-in user with |=, so the check passes if
		// any one item matches both the id and the title.
		for (Item item : DbItem.list(activity, GlobalVar.userId)) {
			inCollection |= item.getItemId() == 1001L && "智能手机 X1".equals(item.getItemTitle());
		}
		assertTrue(inCollection);

		answer = callFromPage(webView, "isFavorite", "1001", "wv2");
		assertTrue(answer, answer.contains("onSuccess(\"wv2\"") && answer.contains("true"));
		// After delFavorite, DbItem no longer holds 1001, and isFavorite answers false with the
		// new callback id wv4.
		answer = callFromPage(webView, "delFavorite", "1001", "wv3");
		assertTrue(answer, answer.contains("onSuccess(\"wv3\"") && answer.contains("true"));
		assertFalse(DbItem.isExist(activity, 1001L));
		answer = callFromPage(webView, "isFavorite", "1001", "wv4");
		assertTrue(answer, answer.contains("onSuccess(\"wv4\"") && answer.contains("false"));
	}

	/**
	 * Reads the stream in 4 KB chunks until read returns 0 or -1, then decodes all the bytes as
	 * UTF-8.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toString("utf-8");
	}
}
