/*
 * Checks the "My" tab of the main screen: today's sales figure, the guide's name, the
 * personal-info page, and the rows that open web pages. Those page addresses are built from the
 * environment settings plus the signed-in user id. myTab signs in and switches to tab 3 on each
 * call, and click taps a view and returns the intent the activity then started. Online switches
 * overridden by a test are cleared after it so they do not carry into the next test.
 */
package com.taobao.daogoubao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.SignedIn;
import com.taobao.daogoubao.activity.MyInfoActivity;
import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.mtop.pojo.getToday.MtopTaobaoOpOrderStatisticServiceGetTodayRequest;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import mtopsdk.mtop.intf.Mtop;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	/**
	 * Runs after every test, so a switch set by one test cannot hide rows in another.
	 */
	@After
	public void clearOnlineSettings() {
		MobclickAgent.testOverrides.clear();
	}

	/** Signs the guide in and selects the "My" tab of the main screen, as a tap on it does. */
	static Activity myTab() throws Exception {
		Activity main = SignedIn.guide();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		// Running the main looper's queued work lets the tab fragment be created before callers
		// look up its views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTodaysSalesAndTheGuidesName() throws Exception {
		final Activity main = myTab();
		// The expected figure comes from sending the same today-statistics request directly, so
		// the test does not hard-code the server's answer.
		String expected = Mtop.instance(CommonApplication.context)
				.build(new MtopTaobaoOpOrderStatisticServiceGetTodayRequest(), Constant.TTID).syncRequest()
				.getDataJsonObject().getString("todayTotalPrice");

		// The callable returns null until the label shows exactly the expected text, and waitFor
		// is given up to 10000 ms for that.
		String shown = AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				String text = ((TextView) main.findViewById(R.id.tv_todaysales)).getText().toString();
				return text.equals(expected) ? text : null;
			}
		}, 10000);
		assertEquals(expected, shown);
		assertEquals(SignedIn.GUIDE, ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
	}

	@Test
	public void myInfoShowsTheStoreTheNameAndTheQrPicture() throws Exception {
		Intent next = click(myTab(), R.id.layout_my_info);
		assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());

		final Activity info = AppDriver.open(next);
		assertEquals("湖滨数码体验店", ((TextView) info.findViewById(R.id.tv_store_name)).getText().toString());
		assertEquals("王小明", ((TextView) info.findViewById(R.id.tv_real_name)).getText().toString());
		// The QR picture appears later than the text fields, so the check waits up to 10000 ms for
		// the image view to get a drawable.
		assertNotNull(AppDriver.waitFor(new Callable<Object>() {
			@Override
			public Object call() {
				return ((ImageView) info.findViewById(R.id.my_qrcode_info)).getDrawable();
			}
		}, 10000));
	}

	@Test
	public void performanceRowOpensThePerformancePage() throws Exception {
		Intent next = click(myTab(), R.id.layout_performance);

		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// The page address is the performance URL followed by ?targetId= and the main user id. The
		// next check pins that id to 3001001 for the signed-in guide.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_MY_PERFORMANCE, null) + "?targetId=" + GlobalVar.mainUserId,
				next.getStringExtra("o2oUrl"));
		assertTrue(next.getStringExtra("o2oUrl").endsWith("?targetId=3001001"));
	}

	@Test
	public void performanceRowIsHiddenWhenItsOnlineSwitchIsOff() throws Exception {
		// The switch is set to "0" before myTab builds the screen, so the row is hidden from the
		// start.
		MobclickAgent.testOverrides.setProperty("performance_func_switch", "0");

		assertEquals(View.GONE, myTab().findViewById(R.id.layout_performance).getVisibility());
	}

	@Test
	public void membershipCardRowOpensTheCardPage() throws Exception {
		Intent next = click(myTab(), R.id.layout_create_card);

		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		// Unlike the performance row, the card address has the id 3001001 appended directly, with
		// no query parameter name.
		assertEquals(CommonUtil.getEnvValue(ApiEnvEnum.URL_VIP_CARD, null) + "3001001", next.getStringExtra("o2oUrl"));
	}
}
