/*
 * Creates the broadcast service, sends an app broadcast carrying an order id and a title, and
 * checks that the application then starts the web page for that order's detail address. The title
 * must be passed on unchanged. The main looper is idled so the broadcast is delivered before the
 * started intent is read.
 */
package com.taobao.daogoubao.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayBroadcastServiceTest {

	@Test
	public void anOrderBroadcastOpensTheOrderPage() {
		Robolectric.buildService(PlayBroadcastService.class).create();

		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.taobao.daogoubao")
				.putExtra("orderId", "60001").putExtra("title", "您有一笔新订单"));
		shadowOf(Looper.getMainLooper()).idle();

		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
		// The detail address is the environment's order-detail URL with the order id appended as
		// is, here 60001.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + "60001", open.getStringExtra("o2oUrl"));
		assertEquals("您有一笔新订单", open.getStringExtra("title"));
	}
}
