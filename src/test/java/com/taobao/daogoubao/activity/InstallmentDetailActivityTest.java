/*
 * Drives the installment detail screen on seeded orders: it opens the screen for an order id,
 * waits for the order to load, then reads each stage row as one string and performs stage actions
 * through their dialogs or by running the async tasks directly. Many tests also reopen the order
 * to check that a change was kept by the server and not only drawn on screen. Every wait polls for
 * up to 20 seconds, and each test signs in first.
 */
package com.taobao.daogoubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.daogoubao.AppDriver;
import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.OrderScreens;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ConfirmOrderAsyncTask;
import com.taobao.daogoubao.asynctask.InstallmentUpdatePriceAsyncTask;
import com.taobao.daogoubao.net.param.ConfirmParam;
import com.taobao.daogoubao.net.param.InstallmentUpdatePriceParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The seed installment order 80001: stage 1 (2000) confirmed, stage 2 (2000) paid, stage 3
 * (1499) unpaid; contract HT-0001 with two photos; picked up in the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallmentDetailActivityTest {

	private static InstallmentDetailActivity open(long orderId) throws Exception {
		Intent intent = new Intent(CommonApplication.context, InstallmentDetailActivity.class);
		intent.putExtra("extra_order_id", orderId);
		final InstallmentDetailActivity detail = (InstallmentDetailActivity) AppDriver.open(intent);
		// The contract id text is empty until the order has loaded, so its first non-empty text
		// marks the data as ready; the placeholder shown for an order without a contract also
		// counts.
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((TextView) detail.findViewById(R.id.contract_id)).getText().length() > 0;
			}
		}, 20000);
		// A ListView only has child views after layout, and row() reads children by index, so the
		// list is laid out before any row is read.
		OrderScreens.layout(stages(detail));
		return detail;
	}

	private static ListView stages(InstallmentDetailActivity detail) {
		return (ListView) detail.findViewById(R.id.statement_detail_list);
	}

	/**
	 * Three overloads read a TextView's text from a row view, an activity or a dialog; each fails
	 * if the id is missing or is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The stage row: its number, amount, state and action. */
	private static String row(InstallmentDetailActivity detail, int index) {
		View row = stages(detail).getChildAt(index);
		View deal = row.findViewById(R.id.deal);
		// Parts are joined by single spaces, and the action text is added only while the action is
		// visible, e.g. "第1期 ￥2000.0 已确认" after its action is gone.
		return text(row, R.id.no) + " " + text(row, R.id.money) + " " + text(row, R.id.status1)
				+ (deal.getVisibility() == View.VISIBLE ? " " + text(row, R.id.deal) : "");
	}

	private static void clickAction(InstallmentDetailActivity detail, int index) {
		// Clicks the action of the given row; the row must already be laid out.
		stages(detail).getChildAt(index).findViewById(R.id.deal).performClick();
	}

	private static String waitForToast() throws Exception {
		return AppDriver.waitFor(new Callable<String>() {
			@Override
			public String call() {
				// Returns the newest toast; no toast is reset before it is polled.
				return AppDriver.latestToast();
			}
		}, 20000);
	}

	/** Waits until the view's text ends as expected, and returns the text. */
	private static String waitForText(final InstallmentDetailActivity detail, final int id, final String end)
			throws Exception {
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares the ending only, because the view can carry a label in front of the
				// value.
				return text(detail, id).endsWith(end);
			}
		}, 20000);
		return text(detail, id);
	}

	/** Waits until the stage row reads as expected, and returns what it reads. */
	private static String waitForRow(final InstallmentDetailActivity detail, final int index, final String expected)
			throws Exception {
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Layout is redone on each poll, because updated data can rebuild the list's
				// children.
				OrderScreens.layout(stages(detail));
				return expected.equals(row(detail, index));
			}
		}, 20000);
		return row(detail, index);
	}

	@Test
	public void showsTheOrderItsContractAndItsStages() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);

		assertEquals("分期付款中", text(detail, R.id.statement_status));
		assertEquals("合同编号：HT-0001", text(detail, R.id.contract_id));
		assertEquals("签订日期：2024年05月01日", text(detail, R.id.contract_sign_date));
		assertEquals("合同金额：￥5999.00", text(detail, R.id.quantity_contract_amount));
		assertEquals("已付款：￥4000.0", text(detail, R.id.total_paid_monty));
		assertTrue(text(detail, R.id.order_buyer).endsWith("高先生"));
		assertEquals(3, OrderScreens.rows(stages(detail)));
		assertEquals("第1期 ￥2000.0 已确认 完工", row(detail, 0));
		assertEquals("第2期 ￥2000.0 已付款 确认收款", row(detail, 1));
		assertEquals("第3期 ￥1499.0 待付款 改价", row(detail, 2));
	}

	@Test
	public void changesTheAmountOfAnUnpaidStage() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		clickAction(detail, 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The price dialog starts from the stage's current amount.
		assertEquals("本期应付：￥1499.0", text(dialog, R.id.money_should_pay));
		((EditText) dialog.findViewById(R.id.changeprice)).setText("1299.5");
		dialog.findViewById(R.id.btn_do_changeprice).performClick();
		assertEquals("第3期 ￥1299.5 待付款 改价", waitForRow(detail, 2, "第3期 ￥1299.5 待付款 改价"));

		// the server keeps the new amount
		assertEquals("第3期 ￥1299.5 待付款 改价", row(open(80001), 2));
	}

	@Test
	public void aPaidStageKeepsItsAmount() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		// only unpaid stages offer the change; the call itself is refused for a paid one
		InstallmentUpdatePriceParam param = new InstallmentUpdatePriceParam();
		param.setOrderId(80001);
		param.setSubPayOrderId(8000102);
		param.setPrice(100000);
		// Runs the price-change task directly with the screen's handler, because the screen offers
		// no change action for a paid stage.
		new InstallmentUpdatePriceAsyncTask(detail.handler).execute(param);
		assertEquals("改价失败", waitForToast());
		// Reopening shows that the server kept the paid stage's amount.
		assertEquals("第2期 ￥2000.0 已付款 确认收款", row(open(80001), 1));
	}

	@Test
	public void confirmsAPaidStage() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		clickAction(detail, 1);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button of the confirm dialog sends the confirmation.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("第2期 ￥2000.0 已确认 完工", waitForRow(detail, 1, "第2期 ￥2000.0 已确认 完工"));
		// After stage 2 is confirmed, stage 1 no longer shows an action.
		assertEquals("第1期 ￥2000.0 已确认", row(detail, 0));
	}

	@Test
	public void anUnpaidStageCannotBeConfirmed() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		ConfirmParam param = new ConfirmParam();
		param.setBizOrderId(80001);
		param.setSubPayOrderId(8000103);
		// The confirm task is run directly with the unpaid stage's sub-order, and the failure
		// toast is expected.
		new ConfirmOrderAsyncTask(detail.handler).execute(param);
		assertEquals("确认失败", waitForToast());
		assertEquals("第3期 ￥1499.0 待付款 改价", row(open(80001), 2));
	}

	@Test
	public void finishesTheWorkAndLeavesAMemo() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		clickAction(detail, 0);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("确认完工", text(done, R.id.title));
		// Finishing the work updates the order's pick-type line and removes stage 1's action.
		done.findViewById(R.id.btn_do_finish).performClick();
		assertTrue(waitForText(detail, R.id.order_picktype, "已发货").endsWith("已发货"));
		assertEquals("第1期 ￥2000.0 已确认", waitForRow(detail, 0, "第1期 ￥2000.0 已确认"));

		detail.findViewById(R.id.remarks).performClick();
		AlertDialog memo = (AlertDialog) ShadowDialog.getLatestDialog();
		// The memo dialog's field is found by searching its window, not by an id.
		EditText memoText = findEditText(memo.getWindow().getDecorView());
		memoText.setText("周六上门安装");
		memo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("周六上门安装", waitForText(detail, R.id.remarks, "周六上门安装"));
		// A fresh open shows the memo, so it was saved on the server.
		assertEquals("周六上门安装", text(open(80001), R.id.remarks));
	}

	private static EditText findEditText(View view) {
		// Searches depth first in child order and returns the first EditText, or null when the
		// tree has none.
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				EditText found = findEditText(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void showsTheContractPhotosFullSize() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		InstallmentDetailActivity detail = open(80001);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.contract_photo_title).getVisibility());
		detail.findViewById(R.id.contract_photo_title).performClick();
		Dialog photos = ShadowDialog.getLatestDialog();
		// The pager holds one page per contract photo, 2 here, and the index label reads
		// "current/total".
		final ViewPager pager = (ViewPager) photos.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("1/2", text(photos, R.id.index));
		// Pages exist only after layout; the first image loads asynchronously, so its drawable is
		// polled for.
		OrderScreens.layout(pager);
		AppDriver.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable() != null;
			}
		}, 20000);
		assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable());
		// Moving to the second page updates the label to "2/2".
		pager.setCurrentItem(1);
		assertEquals("2/2", text(photos, R.id.index));
	}

	@Test
	public void anOrderWithoutAContractShowsNone() throws Exception {
		OrderScreens.signInOnly("湖滨数码专营店:小王", "pass0101");
		// Order 70001 is the voucher order and has no contract: placeholder id, no photo entry and
		// no stage rows.
		InstallmentDetailActivity detail = open(70001);
		assertEquals("合同编号：暂无", text(detail, R.id.contract_id));
		assertEquals(View.GONE, detail.findViewById(R.id.contract_photo_title).getVisibility());
		assertEquals(0, OrderScreens.rows(stages(detail)));
	}
}
