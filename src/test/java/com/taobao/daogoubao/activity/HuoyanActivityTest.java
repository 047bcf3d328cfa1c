/*
 * Checks where the scanner screen sends a typed or pictured code: the screen it starts and that
 * screen's extras, or the toast it shows when it starts nothing. A tap on the consume area
 * switches it from item lookup to voucher lookup, and each seeded voucher code routes to a
 * different screen according to its state. When the scanner is opened with an expected code in its
 * intent, a typed code is only compared against it. Each case opens a fresh scanner, signed in
 * beforehand.
 */
package com.taobao.daogoubao.activity;

import static com.taobao.daogoubao.activity.ScanvouchDriver.openScanner;
import static com.taobao.daogoubao.activity.ScanvouchDriver.signIn;
import static com.taobao.daogoubao.activity.ScanvouchDriver.started;
import static com.taobao.daogoubao.activity.ScanvouchDriver.toast;
import static com.taobao.daogoubao.activity.ScanvouchDriver.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mtopsdk.mtop.domain.MtopResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HuoyanActivityTest {

	@Before
	public void setUp() throws Exception {
		signIn();
	}

	@After
	public void tearDown() {
		ScanvouchDriver.closeDialogs();
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void typedItemBarcodeOpensTheItemPage() throws Exception {
		Activity scanner = openScanner();
		// Without the consume-area tap the code is treated as an item barcode, and the found item
		// is passed on as the "o2oUrl" extra.
		typeCode(scanner, "6901234500011");
		Intent next = started(scanner);
		assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("o2oUrl"));
	}

	@Test
	public void typedVoucherCodeOpensTheVoucherScreenOfItsType() throws Exception {
		Activity scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, "880000000001");
		Intent next = started(scanner);
		assertEquals(EticketConsumeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("880000000001", next.getStringExtra("verification_code"));
		// The scanner passes along the lookup result it already fetched, here order 70001 with "3"
		// units left as a string.
		BeforeConsumeResult result = (BeforeConsumeResult) next.getSerializableExtra("code_result_obj");
		assertEquals("70001", result.getOrderId());
		assertEquals("3", result.getCodeLeftNum());

		// A fresh scanner is opened for each code, so one lookup's state cannot affect the next.
		scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, "880000000003");
		next = started(scanner);
		assertEquals(VerificationCodeDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("70003", next.getStringExtra("eticketOrderId"));

		scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, "880000000004");
		next = started(scanner);
		assertEquals(ConsumeVerifyActivity.class.getName(), next.getComponent().getClassName());
		// getLongExtra falls back to 0 when the extra is missing, which would fail against 70004.
		assertEquals(70004L, next.getLongExtra("extra_order_id", 0));
		assertNotNull(next.getSerializableExtra("before_consume_result_extra"));
	}

	@Test
	public void qrCodeInAPictureIsHandledAsScanned() throws Exception {
		Activity scanner = openScanner();
		// A code decoded from a picked picture follows the same path as a typed one and opens the
		// same item page.
		ScanvouchDriver.pickPicture(scanner, "6901234500011");
		Intent next = started(scanner);
		assertEquals(CommodityDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1001", next.getStringExtra("o2oUrl"));
	}

	@Test
	public void unknownItemCodeIsToldAndNothingOpens() throws Exception {
		Activity scanner = openScanner();
		typeCode(scanner, "0000000000000");
		assertEquals(string(R.string.toast_searched_item_not_existed), toast(string(R.string.toast_searched_item_not_existed)));
		assertNull(shadowOf(scanner).getNextStartedActivity());
		// Besides the toast, the scanner stays open, so another code can be tried.
		assertFalse(scanner.isFinishing());
	}

	@Test
	public void usedVoucherCodeOpensTheVerifyScreenAsConsumed() throws Exception {
		Activity scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		typeCode(scanner, "880000000002");
		Intent next = started(scanner);
		assertEquals(ConsumeVerifyActivity.class.getName(), next.getComponent().getClassName());
		// An already consumed code still opens the verify screen, flagged as consumed and carrying
		// the code and its order.
		assertTrue(next.getBooleanExtra("order_has_been_consumed", false));
		assertEquals("880000000002", next.getStringExtra("id_has_been_consumed"));
		assertEquals(70002L, next.getLongExtra("extra_order_id", 0));
	}

	@Test
	public void codeThatIsNoVoucherIsTold() throws Exception {
		Activity scanner = openScanner();
		scanner.findViewById(R.id.scan_type_consume_area).performClick();
		// A code that is not a voucher only produces the search-failed toast.
		typeCode(scanner, "12345");
		assertEquals(string(R.string.toast_searched_failed), toast(string(R.string.toast_searched_failed)));
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void expectedCodeIsOnlyComparedAndReturnsToTheVerifyScreen() throws Exception {
		// The lookup result is built by hand and given order id "70004" as a string; the verify
		// screen later receives it as the long 70004.
		BeforeConsumeResult before = new BeforeConsumeResult(new MtopResponse("mtop.eticket.wirelessbeforeconsume", "1.0", "SUCCESS", ""));
		before.setOrderId("70004");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoyanActivity.class);
		// No consume-area tap here: these two extras alone put the scanner in compare mode.
		intent.putExtra("consume_id_extra", "880000000004");
		intent.putExtra("before_consume_result_extra", before);
		Activity scanner = AppDriver.open(intent);

		// A different code gets the not-matching toast and starts nothing.
		typeCode(scanner, "880000000001");
		assertEquals(string(R.string.consume_id_not_match), toast(string(R.string.consume_id_not_match)));
		assertNull(shadowOf(scanner).getNextStartedActivity());

		typeCode(scanner, "880000000004");
		Intent next = started(scanner);
		assertEquals(ConsumeVerifyActivity.class.getName(), next.getComponent().getClassName());
		// The matching code opens the verify screen with the same-code flag set and the order id
		// from the passed result.
		assertTrue(next.getBooleanExtra(HuoyanActivity.IS_CONSUME_ID_SAME, false));
		assertEquals(70004L, next.getLongExtra("extra_order_id", 0));
	}
}
