/*
 * Drives the push-receiving service under Robolectric and checks what it produces. An order push
 * yields a notification whose content intent opens WebViewActivity on an order-detail URL, and a
 * registration makes the service send a broadcast back to the app. Each test builds the service
 * with Robolectric.buildService and feeds it intents made by push. It then polls shadow state
 * through AppDriver.waitFor, since the service's work is not checked to be finished when
 * startCommand returns. The expected page address is the URL_ORDER_DETAIL environment value with
 * the order id appended, so tests compare against that concatenation.
 */
package com.taobao.daogoubao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import org.android.agoo.client.BaseIntentService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;


@RunWith(RobolectricTestRunner.class)
public class TaobaoIntentServiceTest {

	/**
	 * Builds a receive-action intent whose "body" extra carries the raw message text. The tests
	 * nest the order fields under a second "body" key inside that JSON.
	 */
	private static Intent push(String body) {
		return new Intent(BaseIntentService.ACTION_RECEIVE).putExtra("body", body);
	}

	/** The notifications posted, once there are as many as expected (or what there is after 5 s). */
	private static List<Notification> notifications(final int count) throws Exception {
		// The manager is looked up once and used both by the polling callable and for the final
		// read, so the returned list is the one current when the method returns.
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(manager).getAllNotifications().size() >= count;
			}
		}, 5000);
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void aPushedOrderPostsANotificationThatOpensItsPage() throws Exception {
		// The same controller is kept so the second push below reaches the same service instance,
		// with start id 2 after this start id 1.
		ServiceController<TaobaoIntentService> service = Robolectric.buildService(TaobaoIntentService.class,
				push("{\"body\":{\"title\":\"您有一笔新订单\",\"orderId\":\"60001\"}}")).create().startCommand(0, 1);

		List<Notification> posted = notifications(1);
		assertEquals(1, posted.size());
		// getSavedIntent reads the intent wrapped inside the notification's PendingIntent, which
		// is what tapping the notification would start.
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		// For orderId 60001 the expected extra is the URL_ORDER_DETAIL value followed by "60001".
		String url = CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + "60001";
		assertEquals(url, open.getStringExtra("o2oUrl"));

		// The page holds a WebView as the first child of its webview container, and its last
		// loaded URL must be the order URL from the notification.
		WebViewActivity page = (WebViewActivity) AppDriver.open(open);
		assertEquals(url, shadowOf((android.webkit.WebView) ((android.view.ViewGroup) page
				.findViewById(R.id.webview_container)).getChildAt(0)).getLastLoadedUrl());
		// Advances the main looper clock by one second so delayed work posted by the page runs.
		// The toast carrying the push title is only expected after that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("您有一笔新订单", AppDriver.latestToast());

		// A second pushed order gets its own notification and leaves the first one's order as it was.
		service.withIntent(push("{\"body\":{\"title\":\"您有一笔新订单\",\"orderId\":\"60002\"}}")).startCommand(0, 2);
		assertEquals(2, notifications(2).size());
		// Rereads the first notification's saved intent after the second one was posted. It must
		// still point at order 60001, not at 60002.
		assertEquals(url, shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("o2oUrl"));
	}

	@Test
	public void aPushWithoutAnOrderIdPostsNothing() throws Exception {
		// Created without an intent, so each push arrives through withIntent and one instance
		// handles all three in order.
		ServiceController<TaobaoIntentService> service = Robolectric.buildService(TaobaoIntentService.class).create();
		// A push with no orderId must post nothing.
		service.withIntent(push("{\"body\":{\"title\":\"系统通知\"}}")).startCommand(0, 1);
		// A body that is not JSON must post nothing and must not keep the service from handling
		// the valid push that follows.
		service.withIntent(push("不是JSON")).startCommand(0, 2);
		service.withIntent(push("{\"body\":{\"title\":\"您有一笔新订单\",\"orderId\":\"60002\"}}")).startCommand(0, 3);

		// Only the third push is valid, so a count of exactly one shows the two bad pushes added
		// nothing.
		List<Notification> posted = notifications(1);
		assertEquals(1, posted.size());
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + "60002",
				shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("o2oUrl"));
	}

	@Test
	public void registrationTellsTheApp() throws Exception {
		Robolectric.buildService(TaobaoIntentService.class, new Intent(BaseIntentService.ACTION_REGISTRATION)
				.putExtra(BaseIntentService.EXTRA_REGISTRATION_ID, "device-4711")).create().startCommand(0, 1);

		// The callable returns null until a broadcast whose action equals the package name
		// appears, and that broadcast intent is the wait's result.
		Intent told = AppDriver.waitFor(new Callable<Intent>() {
			@Override
			public Intent call() {
				for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
					if ("com.taobao.daogoubao".equals(sent.getAction())) {
						return sent;
					}
				}
				return null;
			}
		}, 5000);
		assertEquals("registered", told.getStringExtra("command"));
		// The broadcast must be targeted at the app's own package rather than sent to any
		// receiver.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), told.getPackage());
	}
}
