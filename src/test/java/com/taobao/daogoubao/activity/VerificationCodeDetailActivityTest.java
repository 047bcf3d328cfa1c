/*
 * End-to-end test of the installment voucher screen, plus static helpers that
 * StageSettingActivityTest reuses. openVoucher signs in and opens the screen for the seed voucher,
 * fillInContract goes through contract entry, a camera photo, the photos screen and saving, and
 * setStages enters the stage amounts and confirms. Each helper takes the activity returned by the
 * one before it, so they must be called in that order. The test then submits the contract and
 * opens the new installment order, checking its contract number and stages. forgetContract clears
 * the stored contract before each test.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.photo.Bimp;
import com.taobao.daogoubao.xUI.view.StagePaymentsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The seed installment voucher 880000000003 of order 70003: item 1007, 3 stages, voucher 500. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeDetailActivityTest {

	@Before
	public void forgetContract() {
		OrderScreens.clearContract();
	}

	/** Opens the contract screen as the scanner does for a code of business type 2. */
	static Activity openVoucher() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		// The extras are the ones the scanner passes for this voucher. The token is sent empty.
		Intent intent = new Intent(CommonApplication.context, VerificationCodeDetailActivity.class);
		intent.putExtra("storeId", "" + GlobalVar.storeId);
		intent.putExtra("eticketOrderId", "70003");
		intent.putExtra("eticketCode", "880000000003");
		intent.putExtra("eticketToken", "");
		final Activity verify = AppDriver.open(intent);
		// Polls for up to 20 seconds until the customer name is shown, which means the voucher
		// query has answered. Callers read the screen only after this returns.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) verify.findViewById(R.id.t_user_name_txt)).getText().length() > 0;
			}
		}, 20000);
		return verify;
	}

	/** Takes a photo with the camera the screen starts: writes a picture where it asks for it. */
	static void takePhoto(Activity activity) throws Exception {
		// The screen must have started a capture for result. The test acts as the camera: it
		// writes a 40×30 JPEG at the path given in EXTRA_OUTPUT and returns RESULT_OK with null
		// data, so the screen has to load the picture from that path.
		ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File file = new File(out.getPath());
		// The output path's directory may not exist yet in the test file system, and
		// FileOutputStream would fail without it.
		file.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFF3366CC);
		FileOutputStream stream = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		stream.close();
		shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
		OrderScreens.lastStarted(activity);
	}

	/** Fills in the contract with one photo taken by the camera and returns to the voucher screen. */
	static Activity fillInContract(Activity verify) throws Exception {
		// The contract message row opens the contract entry screen, where the number and the total
		// of 5999 are typed.
		final Activity contract = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_message_layout));
		((EditText) contract.findViewById(R.id.t_contract_number_txt)).setText("HT-2001");
		((EditText) contract.findViewById(R.id.t_contract_total_price_txt)).setText("5999");
		// The first tap on the upload row opens a popup window, and its camera item starts the
		// capture that takePhoto answers.
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		takePhoto(contract);
		// Waits up to 10 seconds for the first thumbnail to get a drawable, which shows the photo
		// was read back.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) contract.findViewById(R.id.i_show_select_photo_img1)).getDrawable() != null;
			}
		}, 10000);

		// with a photo taken the upload row goes to the photos screen, whose "done" uploads them
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		final Activity published = OrderScreens.openNext(contract);
		((TopBar) published.findViewById(R.id.l_contract_upload_pic_bar)).getmSetCarButton().performClick();
		// The top bar's button on the photos screen uploads the photos and starts
		// ContractDetailActivity. The number HT-2001 typed earlier must still be there.
		Activity uploaded = AppDriver.open(OrderScreens.waitForStarted(published, ContractDetailActivity.class));
		assertEquals("HT-2001", ((EditText) uploaded.findViewById(R.id.t_contract_number_txt)).getText().toString());
		// Saving the contract leads back to the voucher screen, which is what the helper returns.
		return OrderScreens.clickAndOpen(uploaded, uploaded.findViewById(R.id.b_save_contract_btn));
	}

	/** Sets the stage amounts and finishes, back on the voucher screen. */
	static Activity setStages(Activity verify, String... amounts) throws Exception {
		Activity stages = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_ship_price_layout));
		LinearLayout rows = (LinearLayout) stages.findViewById(R.id.l_stage_layout);
		// stage advances only on stage rows, so amounts[k] goes to the k-th stage. Fewer amounts
		// than stages throws ArrayIndexOutOfBoundsException.
		int stage = 0;
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof StagePaymentsView) {
				((StagePaymentsView) rows.getChildAt(i)).getCleanableEditText().setText(amounts[stage++]);
			}
		}
		((TopBar) stages.findViewById(R.id.contract_stage_top_bar)).getmSetCarButton().performClick();
		// Returns the voucher screen started by a successful confirm. If confirming is refused,
		// openNext has nothing to open.
		return OrderScreens.openNext(stages);
	}

	@Test
	public void fillsInAndSubmitsAnInstallmentContract() throws Exception {
		Activity verify = openVoucher();
		assertEquals("钱先生", ((TextView) verify.findViewById(R.id.t_user_name_txt)).getText().toString());
		assertTrue(((TextView) verify.findViewById(R.id.t_arrived_with_coupons_pirce_txt)).getText().toString()
				.contains("500.00"));
		// Submitting stays disabled until both the contract and the stages have been set.
		assertTrue(!verify.findViewById(R.id.b_submit_contract_btn).isEnabled());

		Activity filled = fillInContract(verify);
		assertTrue(filled instanceof VerificationCodeDetailActivity);
		assertEquals("合同编号：HT-2001", ((TextView) filled.findViewById(R.id.t_contract_input_number_txt)).getText().toString());

		// 2000 + 2000 + 1499 = 5499, which is exactly 5999 less the 500 voucher, so confirming is
		// accepted.
		Activity staged = setStages(filled, "2000", "2000", "1499");
		assertTrue(staged.findViewById(R.id.b_submit_contract_btn).isEnabled());
		staged.findViewById(R.id.b_submit_contract_btn).performClick();
		Intent next = OrderScreens.waitForStarted(staged, InstallmentDetailActivity.class);
		assertTrue(next.getLongExtra("extra_order_id", 0) > 0);
		// Once the order is submitted, the photo list held in Bimp.drr must be empty.
		assertTrue(Bimp.drr.isEmpty());

		// the new installment order: three unpaid stages and the contract
		final Activity detail = AppDriver.open(next);
		// The detail screen loads asynchronously, so the test waits up to 20 seconds for the
		// contract number before checking it.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) detail.findViewById(R.id.contract_id)).getText().toString().contains("HT-2001");
			}
		}, 20000);
		assertEquals("合同编号：HT-2001", ((TextView) detail.findViewById(R.id.contract_id)).getText().toString());
		// One list row for each of the three stages.
		assertEquals(3, ((android.widget.ListView) detail.findViewById(R.id.statement_detail_list)).getCount());
	}
}
