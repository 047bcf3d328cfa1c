/*
 * Checks the contract form reached from a voucher's detail screen. The top bar's done button
 * refuses an incomplete contract with a toast and starts nothing. The upload row opens a popup
 * whose photo item starts PublishedActivity. Each test first clears the stored contract, so the
 * form starts empty.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.xUI.common.TopBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContractDetailActivityTest {

	private Activity contract;

	@Before
	public void openContract() throws Exception {
		OrderScreens.clearContract();
		Activity verify = VerificationCodeDetailActivityTest.openVoucher();
		// Clicks the contract row on the voucher screen and opens the activity that click started.
		contract = OrderScreens.clickAndOpen(verify, verify.findViewById(R.id.l_contract_message_layout));
	}

	/**
	 * The top bar button returned by getmSetCarButton serves as the form's done action.
	 */
	private void done() {
		((TopBar) contract.findViewById(R.id.contract_ship_top_bar)).getmSetCarButton().performClick();
	}

	@Test
	public void aContractWithoutANumberIsIncomplete() {
		((EditText) contract.findViewById(R.id.t_contract_total_price_txt)).setText("5999");
		done();
		assertEquals(contract.getString(R.string.statement_input_message_incomplete_txt), ShadowToast.getTextOfLatestToast());
		assertNull(OrderScreens.lastStarted(contract));
	}

	@Test
	public void aContractWithoutPhotosIsIncompleteWhenTheShopWantsThem() {
		((EditText) contract.findViewById(R.id.t_contract_number_txt)).setText("HT-2002");
		((EditText) contract.findViewById(R.id.t_contract_total_price_txt)).setText("5999");
		// Number and price are filled, but no photos are attached.
		done();
		assertEquals(contract.getString(R.string.statement_input_message_incomplete_txt), ShadowToast.getTextOfLatestToast());
		assertNull(OrderScreens.lastStarted(contract));
		// The save button stays disabled while the photos are missing.
		assertEquals(false, contract.findViewById(R.id.b_save_contract_btn).isEnabled());
	}

	@Test
	public void aLonePointAsThePriceStillLeavesForThePhotos() {
		((EditText) contract.findViewById(R.id.t_contract_total_price_txt)).setText(".");
		contract.findViewById(R.id.l_upload_picture_layout).performClick();
		// The popup is shown by the upload row, and its photo item must start PublishedActivity.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		assertEquals(PublishedActivity.class.getName(), OrderScreens.lastStarted(contract).getComponent().getClassName());
	}
}
