/*
 * Robolectric tests of the stage-amount screen, reached from the voucher screen once a contract
 * has been filled in. The setup clears the stored contract, builds a filled-in voucher screen with
 * the helpers in VerificationCodeDetailActivityTest, then taps the shipping-price row to open the
 * stage screen. Small helpers read the stage amount fields, tap the top bar's confirm button and
 * read the unpaid text. The tests cover the unpaid remainder, refusal by toast with no screen
 * started, cutting an amount that is too large, and the last stage being filled in automatically.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.CleanableEditText;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.view.StagePaymentsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Contract total 5999, voucher 500, three stages: the stages must come to 5499. */
@RunWith(RobolectricTestRunner.class)
public class StageSettingActivityTest {

	private Activity stages;

	@Before
	public void openStages() throws Exception {
		// Runs before the voucher helpers so that every test builds its contract afresh rather
		// than reusing one left by an earlier test.
		OrderScreens.clearContract();
		Activity verify = VerificationCodeDetailActivityTest.fillInContract(VerificationCodeDetailActivityTest.openVoucher());
		stages = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_ship_price_layout));
	}

	/**
	 * The list is rebuilt from the stage layout on each call, keeping only StagePaymentsView
	 * children, so get(i) is the i-th stage whatever other rows the layout holds.
	 */
	private List<CleanableEditText> amounts() {
		List<CleanableEditText> fields = new ArrayList<CleanableEditText>();
		LinearLayout rows = (LinearLayout) stages.findViewById(R.id.l_stage_layout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i) instanceof StagePaymentsView) {
				fields.add(((StagePaymentsView) rows.getChildAt(i)).getCleanableEditText());
			}
		}
		return fields;
	}

	private void finish() {
		((TopBar) stages.findViewById(R.id.contract_stage_top_bar)).getmSetCarButton().performClick();
	}

	private String unpaid() {
		return ((TextView) stages.findViewById(R.id.t_stage_contract_unpaid_price)).getText().toString();
	}

	@Test
	public void showsOneAmountPerStageAndWhatIsLeft() {
		assertEquals(3, amounts().size());
		assertEquals("5999", ((TextView) stages.findViewById(R.id.t_stage_contract_total_price)).getText().toString());
		// The contract total of 5999 less the 500 voucher leaves 5499, shown with one decimal;
		// 2000 in the first stage brings it to 3499.0.
		assertEquals("5499.0", unpaid());
		amounts().get(0).setText("2000");
		assertEquals("3499.0", unpaid());
	}

	@Test
	public void aStageLeftEmptyIsRefused() {
		amounts().get(0).setText("2000");
		finish();
		// Only one of three stages has an amount, so confirming is refused with the not-input
		// message, and lastStarted stays null.
		assertEquals(stages.getString(R.string.statement_stage_not_input_price_txt), AppDriver.latestToast());
		assertNull(OrderScreens.lastStarted(stages));
	}

	@Test
	public void anAmountOverTheTotalLosesItsLastDigits() {
		amounts().get(0).setText("2000");
		amounts().get(1).setText("2000");
		amounts().get(2).setText("15000");
		// The three amounts add up to 19000, far above the 5499 due, so the screen toasts the
		// maximum message and the third field is left holding "150".
		assertEquals(stages.getString(R.string.statement_max_number_txt), AppDriver.latestToast());
		assertEquals("150", amounts().get(2).getText().toString());
	}

	@Test
	public void stagesThatDoNotMakeTheTotalAreRefused() {
		amounts().get(0).setText("1000");
		amounts().get(1).setText("1000");
		amounts().get(2).setText("1000");
		finish();
		assertEquals(stages.getString(R.string.statement_stage_price_failed_txt), AppDriver.latestToast());
		// 3 × 1000 = 3000 leaves 5499 - 3000 = 2499.0 unpaid, so confirming shows the failure
		// toast and nothing is started.
		assertEquals("2499.0", unpaid());
		assertNull(OrderScreens.lastStarted(stages));
	}

	@Test
	public void theLastStageIsFilledInWhenTheOthersAreSet() {
		List<CleanableEditText> fields = amounts();
		fields.get(0).setText("2000");
		// Moving the focus between fields is what triggers the fill-in: with 2000 + 2000 set, the
		// third stage becomes 5499 - 4000 = 1499.0, and confirming then returns to the voucher
		// screen.
		fields.get(1).requestFocus();
		fields.get(1).setText("2000");
		fields.get(0).requestFocus();
		assertEquals("1499.0", fields.get(2).getText().toString());
		finish();
		assertEquals(VerificationCodeDetailActivity.class.getName(),
				OrderScreens.lastStarted(stages).getComponent().getClassName());
	}
}
