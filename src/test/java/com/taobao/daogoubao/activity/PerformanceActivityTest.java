/*
 * Checks the performance screen against the statistics service's own answer. The test first
 * fetches the same data itself with a status-1 request. It then starts the activity, compares the
 * day figures, switches to the year tab and compares the year figures. Last, it checks that five
 * entries are kept in user storage. A second test registers an empty session so the fetch fails,
 * and expects the failure toast.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.mtop.pojo.sales.MtopTaobaoOpOrderStatisticServiceGetRequest;
import com.taobao.daogoubao.storage.SpUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.Mtop;
import stubserver.StubServer;

/** Nothing in the app starts PerformanceActivity; these tests start it as the manifest allows. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

	/**
	 * Polls up to 10000 ms until the amount view shows exactly expected; on timeout it returns
	 * null, so the caller's assertEquals fails and reports null.
	 */
	private static String shownAmount(final Activity activity, final String expected) throws Exception {
		return AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				String text = ((TextView) activity.findViewById(R.id.tv_deal_amount)).getText().toString();
				return text.equals(expected) ? text : null;
			}
		}, 10000);
	}

	/**
	 * Reads the text at once without waiting; it is used only after shownAmount has seen the data
	 * arrive.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsEachPeriodsFiguresAndKeepsThem() throws Exception {
		SignedIn.guide();
		// Fetched synchronously in the test so the expected numbers are known before the screen
		// loads its own copy.
		MtopTaobaoOpOrderStatisticServiceGetRequest request = new MtopTaobaoOpOrderStatisticServiceGetRequest();
		request.setStatus(1);
		JSONObject data = Mtop.instance(CommonApplication.context).build(request, Constant.TTID).syncRequest()
				.getDataJsonObject();
		// Amounts show two decimals and counts show as plain integers: a dayValue of 1234 is
		// expected as "1234.00" for price and "1234" for orders.
		DecimalFormat yuan = new DecimalFormat("0.00");

		Activity activity = Robolectric.buildActivity(PerformanceActivity.class).setup().get();
		// optInt yields 0 for a missing key, so a response without dayValue expects "0.00".
		String day = yuan.format(data.getJSONObject("totalPrice").optInt("dayValue"));
		assertEquals(day, shownAmount(activity, day));
		assertEquals(String.valueOf(data.getJSONObject("totalOrder").optInt("dayValue")), text(activity, R.id.tv_deal_number));
		assertEquals(String.valueOf(data.getJSONObject("totalItem").optInt("dayValue")), text(activity, R.id.tv_deal_item_number));
		assertEquals(String.valueOf(data.getJSONObject("totalUser").optInt("dayValue")), text(activity, R.id.tv_deal_client));

		// The year figures are read without any wait, so switching tabs must reuse the response
		// already loaded rather than fetch again.
		activity.findViewById(R.id.rb_year).performClick();
		assertEquals(yuan.format(data.getJSONObject("totalPrice").optInt("yearValue")), text(activity, R.id.tv_deal_amount));
		assertEquals(String.valueOf(data.getJSONObject("totalOrder").optInt("yearValue")), text(activity, R.id.tv_deal_number));
		// After both periods have been shown, the stored performance list holds exactly 5 entries.
		assertEquals(5, SpUser.getMyPerformance().size());
	}

	@Test
	public void toastsWhenTheFiguresCannotBeHad() throws Exception {
		// Empty session strings make the statistics request fail against the running stub server.
		StubServer.ensureStarted();
		Mtop.instance(CommonApplication.context).registerSessionInfo("", "", "");

		Robolectric.buildActivity(PerformanceActivity.class).setup();
		// Waits up to 10000 ms for any toast; its text must equal the failure message exactly.
		assertEquals("获取业绩失败，请稍后再试", AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				return AppDriver.latestToast();
			}
		}, 10000));
	}
}
