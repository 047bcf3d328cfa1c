/*
 * Shows one in-store order with its consume code and walks the clerk through scanning, verifying
 * and consuming the code, with a refund offered per item. onCreate binds the views first. It then
 * fills the order either from intent extras or from an order search, and fetches the consume code
 * unless the intent says it was already consumed. Every network call ends in a message to
 * mHandler, which keeps the state in consumeId, beforeConsumeResult and consumeIdValid and
 * switches the buttons. Verify opens only after the scanned code matched, and consume only after
 * verification succeeded. A successful refund searches the order again so the item states are
 * redrawn.
 */
package com.taobao.daogoubao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.BeforeConsumeAsyncTask;
import com.taobao.daogoubao.asynctask.ConsumeExecuteAsyncTask;
import com.taobao.daogoubao.asynctask.ConsumeVerifyAsyncTask;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.param.RefundParam;
import com.taobao.daogoubao.net.result.BaseResult;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.net.result.ConsumeResult;
import com.taobao.daogoubao.net.result.QueryConsumeIdResult;
import com.taobao.daogoubao.net.result.RefundResult;
import com.taobao.daogoubao.service.OrderSearchService;
import com.taobao.daogoubao.service.QueryConsumeIdService;
import com.taobao.daogoubao.service.RefundService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.umeng.analytics.MobclickAgent;

/**
 * 店内消费订单的验证与核销：显示订单和它的消费码，扫描买家的消费码核对、校验后核销；订单中的宝贝可以退款
 */
public class ConsumeVerifyActivity extends BaseActivity implements View.OnClickListener {

	private TopBar topBar;
	private TextView orderNoText;
	private TextView buyerText;
	private TextView buyTimeText;
	private TextView payTimeText;
	private TextView phoneText;
	private TextView pickTypeText;
	private TextView totalPriceText;
	private LinearLayout itemsLayout;
	private TextView checkCodeText;
	private View codeMaskArea;
	private View consumeStatusView;
	private ImageView consumeStatusImage;
	private TextView consumeStatusText;
	private Button verifyButton;
	private Button consumeButton;

	/**
	 * Order whose details and code are loaded; 0 when the launching intent has no
	 * "extra_order_id", and that 0 is still what the order and code queries send.
	 */
	private long orderId;
	private ClassifiedOrder classifiedOrder;
	/**
	 * Pre-consume data for the code, either passed in by the intent or set by a
	 * CONSUME_QUERY_SUCCESS message; verify and consume send it, and the scan area does nothing
	 * while it is null.
	 */
	private BeforeConsumeResult beforeConsumeResult;
	/** 订单的消费码 */
	private String consumeId;
	/** 扫描的消费码和订单的一致 */
	private boolean consumeIdValid = false;
	/**
	 * Loads item pictures in showOrder, with the no-picture drawable configured as the image for
	 * failed loads.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_verify);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		// Views must be bound before showOrder or the consumed branch below write into them.
		initView();

		Intent intent = getIntent();
		orderId = intent.getLongExtra("extra_order_id", 0);
		beforeConsumeResult = (BeforeConsumeResult) intent.getSerializableExtra("before_consume_result_extra");
		classifiedOrder = (ClassifiedOrder) intent.getSerializableExtra("order_detail_result_extra");
		// 从扫码页回来：扫描的码一致，或者之前已经核对过
		consumeIdValid = intent.getBooleanExtra(HuoyanActivity.IS_CONSUME_ID_SAME, false)
				|| intent.getBooleanExtra("consume_id_valid", false);

		// An order passed in skips the search; otherwise the search result arrives as
		// GET_ORDER_SEARCH_LIST_SUCCESS and is drawn then.
		if (classifiedOrder != null) {
			showOrder();
		} else {
			queryOrder();
		}

		// For an already consumed code the code query is skipped and the code is shown unmasked;
		// showCodeState is never reached, so both buttons stay disabled as initView left them.
		if (intent.getBooleanExtra("order_has_been_consumed", false)) {
			// 消费码已经被消费过
			consumeId = intent.getStringExtra("id_has_been_consumed");
			checkCodeText.setText(consumeId);
			codeMaskArea.setVisibility(View.GONE);
			showConsumeStatus(R.drawable.consume_id_consumed, getString(R.string.consume_done));
		} else {
			queryConsumeId();
		}
	}

	private void initView() {
		topBar = (TopBar) findViewById(R.id.consume_verify_top_bar);
		topBar.setTitle(getString(R.string.order_detail));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel(getString(R.string.back));
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		orderNoText = (TextView) findViewById(R.id.consume_verify_order_no);
		buyerText = (TextView) findViewById(R.id.consume_verify_order_buyer);
		buyTimeText = (TextView) findViewById(R.id.consume_verify_order_buytime);
		payTimeText = (TextView) findViewById(R.id.consume_verify_order_paytime);
		phoneText = (TextView) findViewById(R.id.consume_verify_order_phone);
		pickTypeText = (TextView) findViewById(R.id.consume_verify_order_picktype);
		totalPriceText = (TextView) findViewById(R.id.order_total_price);
		itemsLayout = (LinearLayout) findViewById(R.id.order_items_list);
		checkCodeText = (TextView) findViewById(R.id.consume_verify_checkcode);
		codeMaskArea = findViewById(R.id.code_mask_area);
		consumeStatusView = findViewById(R.id.consume_status_view);
		consumeStatusImage = (ImageView) findViewById(R.id.iv_consume_status);
		consumeStatusText = (TextView) findViewById(R.id.tv_consume_status);
		verifyButton = (Button) findViewById(R.id.consume_verify_checkbtn);
		consumeButton = (Button) findViewById(R.id.consume_verify_btn);

		codeMaskArea.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		consumeButton.setOnClickListener(this);
		// Both actions start disabled; showCodeState enables verify once the code matched, and
		// CONSUME_VERIFY_SUCCESS passes the turn to the consume button.
		verifyButton.setEnabled(false);
		consumeButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code_mask_area:
			// 扫描买家的消费码，和订单的消费码核对
			if (beforeConsumeResult != null && !TextUtils.isEmpty(consumeId)) {
				Bundle bundle = new Bundle();
				// The order, the pre-consume result and the valid flag go under the same keys
				// onCreate reads, so a page started with these extras can redraw without searching
				// the order again.
				bundle.putString("consume_id_extra", consumeId);
				bundle.putSerializable("before_consume_result_extra", beforeConsumeResult);
				bundle.putSerializable("order_detail_result_extra", classifiedOrder);
				bundle.putBoolean("consume_id_valid", consumeIdValid);
				bundle.putSerializable("SourceActivity", MainActivity.class);
				startActivity(HuoyanActivity.class, bundle, false);
			}
			break;
		case R.id.consume_verify_checkbtn:
			// 校验剩余的全部数量能否核销
			ViewUtil.showProgressDialog(this, getString(R.string.quering));
			// Wraps beforeConsumeResult in a ConsumeResult and reports to mHandler; the progress
			// dialog opened above is closed by the handler's message cases.
			new ConsumeVerifyAsyncTask(mHandler).execute(new ConsumeResult(beforeConsumeResult));
			break;
		case R.id.consume_verify_btn:
			// 核销
			ViewUtil.showProgressDialog(this, getString(R.string.is_consuming));
			new ConsumeExecuteAsyncTask(mHandler).execute(beforeConsumeResult);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the main thread, so it is where results from all background tasks update fields and
	 * views; whenever sendResult picks a success or failure code the result was non-null, so the
	 * casts in those cases are not handed null.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.GET_ORDER_SEARCH_LIST_SUCCESS:
				ClassifiedOrderListResult orderListResult = (ClassifiedOrderListResult) msg.obj;
				// An empty search list leaves the page without order details and shows no message.
				if (orderListResult.getClassifiedOrderList().size() > 0) {
					classifiedOrder = orderListResult.getClassifiedOrderList().get(0);
					showOrder();
				}
				break;
			case Constant.GET_ORDER_SEARCH_LIST_FAILED:
				ViewUtil.showToast(getToastFail(msg.obj));
				break;
			case Constant.GET_CONSUME_ID_SUCCESS:
				consumeId = ((QueryConsumeIdResult) msg.obj).getConsumeId();
				checkCodeText.setText(consumeId);
				// When a pre-consume result came with the intent only its code is refreshed;
				// otherwise BeforeConsumeAsyncTask is started for the code with this handler, and
				// beforeConsumeResult stays null until a CONSUME_QUERY_SUCCESS message sets it.
				if (beforeConsumeResult != null) {
					beforeConsumeResult.setCode(consumeId);
					showCodeState();
				} else {
					new BeforeConsumeAsyncTask(mHandler).execute(consumeId);
				}
				break;
			case Constant.GET_CONSUME_ID_FAILED:
				// Every failure hides the mask and leaves the buttons disabled; the consumed flag
				// shows the done image, the expired flag the expired text, and any other flag the
				// invalid text.
				codeMaskArea.setVisibility(View.GONE);
				String flag = ((QueryConsumeIdResult) msg.obj).getFlag();
				if (Constant.GET_CONSUME_ID_ERROR_HAS_BEEN_CONSUMED.equals(flag)) {
					showConsumeStatus(R.drawable.consume_id_consumed, getString(R.string.consume_done));
				} else if (Constant.GET_CONSUME_ID_ERROR_ORDER_EXPIRED.equals(flag)) {
					showConsumeStatus(R.drawable.consume_id_invalid, getString(R.string.consume_expired));
				} else {
					showConsumeStatus(R.drawable.consume_id_invalid, getString(R.string.consume_invalid));
				}
				break;
			case Constant.CONSUME_QUERY_SUCCESS:
				beforeConsumeResult = (BeforeConsumeResult) msg.obj;
				showCodeState();
				break;
			case Constant.CONSUME_QUERY_FAIL:
				codeMaskArea.setVisibility(View.GONE);
				showConsumeStatus(R.drawable.consume_id_invalid, getToastFail(msg.obj));
				break;
			case Constant.CONSUME_VERIFY_SUCCESS:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.consume_success));
				verifyButton.setEnabled(false);
				consumeButton.setEnabled(true);
				break;
			// The "consume_execute_success" broadcast goes to any receivers registered for that
			// action, and the consume button is disabled so this page cannot send the same code
			// twice.
			case Constant.CONSUME_EXECUTE_SUCCESS:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.phrase_consume_execute_success));
				MobclickAgent.onEvent(ConsumeVerifyActivity.this, Constant.UMENG_CONSUME_EXECUTE_SUCCESS);
				sendBroadcast(new Intent("consume_execute_success"));
				consumeButton.setEnabled(false);
				showConsumeStatus(R.drawable.consume_id_consumed, getString(R.string.consume_done));
				break;
			// Verify and execute failures share one toast: the server prompt when there is one,
			// else the generic consume-failed text.
			case Constant.CONSUME_VERIFY_FAILED:
			case Constant.CONSUME_EXECUTE_FAIL:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getFailPrompt(msg.obj, getString(R.string.consume_failed)));
				break;
			case Constant.REFUND_SUCCESS:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.refund_success));
				sendBroadcast(new Intent("refund_execute_success"));
				// 重新获取订单，显示退款后的状态
				queryOrder();
				break;
			case Constant.REFUND_FAILED:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getToastFail(msg.obj));
				break;
			// sendResult picks this whenever the device reports no connection, even if a result
			// object came back.
			case Constant.NETWORK_UNAVAILABLE:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getToastNetworkUnavailable());
				break;
			// Also covers the code sendResult picks when a task returned null while the network
			// was up.
			default:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getToastException());
				break;
			}
		}
	};

	/**
	 * 服务端的提示优先，没有时用给定的提示
	 */
	private String getFailPrompt(Object result, String defaultPrompt) {
		// A null result or an empty prompt falls back, e.g. a failure whose prompt is "" shows
		// defaultPrompt; a non-null object must be a BaseResult or the cast throws.
		if (result != null && !TextUtils.isEmpty(((BaseResult) result).getPrompt())) {
			return ((BaseResult) result).getPrompt();
		}
		return defaultPrompt;
	}

	/**
	 * 消费码核对过才显示出来并可以校验，否则盖住等待扫码核对
	 */
	private void showCodeState() {
		codeMaskArea.setVisibility(consumeIdValid ? View.GONE : View.VISIBLE);
		verifyButton.setEnabled(consumeIdValid);
	}

	/**
	 * The status panel is never hidden again once shown, so the text and image of the last call
	 * stay.
	 */
	private void showConsumeStatus(int imageRes, String text) {
		consumeStatusView.setVisibility(View.VISIBLE);
		consumeStatusImage.setImageResource(imageRes);
		consumeStatusText.setText(text);
	}

	private void showOrder() {
		orderNoText.setText(getString(R.string.consume_verify_orderno) + classifiedOrder.getOrderId());
		buyerText.setText(getString(R.string.consume_verify_buyer) + classifiedOrder.getBuyerNick());
		buyTimeText.setText(getString(R.string.consume_verify_buytime) + classifiedOrder.getCreateTime());
		payTimeText.setText(getString(R.string.consume_verify_paytime) + classifiedOrder.getPayTime());
		phoneText.setText(getString(R.string.consume_verify_phonenumber) + classifiedOrder.getPhoneNumber());
		pickTypeText.setText(getString(R.string.consume_verify_picktype) + getString(R.string.delivery_type_inshop));
		totalPriceText.setText(getString(R.string.order_totalprice) + getString(R.string.rmb) + classifiedOrder.getTotalPrice());

		// 宝贝之间用间隔隔开
		itemsLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(this);
		// Items are added after the clear above, which matters because REFUND_SUCCESS searches
		// again and redraws; a gap goes before every item but the first, so three items give five
		// children.
		for (int i = 0; i < classifiedOrder.getBoughtItems().size(); i++) {
			if (i > 0) {
				itemsLayout.addView(inflater.inflate(R.layout.consume_verify_detai_gap, itemsLayout, false));
			}
			final Item item = classifiedOrder.getBoughtItems().get(i);
			View itemView = inflater.inflate(R.layout.consume_verify_detail_item, itemsLayout, false);
			ImageView itemImage = (ImageView) itemView.findViewById(R.id.consume_verify_item_image);
			// An empty URL shows the placeholder directly instead of asking BitmapUtils to load
			// it.
			if (TextUtils.isEmpty(item.getPicUrl())) {
				itemImage.setImageResource(R.drawable.default_160x160_nopic);
			} else {
				bitmapUtils.display(itemImage, item.getPicUrl());
			}
			((TextView) itemView.findViewById(R.id.consume_verify_detail_item_title)).setText(item.getItemTitle());
			((TextView) itemView.findViewById(R.id.consume_verify_skuinfo)).setText(item.getSkuInfo());
			((TextView) itemView.findViewById(R.id.consume_verify_detail_item_price)).setText(getString(R.string.rmb) + item.getAuctionPrice());
			((TextView) itemView.findViewById(R.id.consume_verify_detail_item_quantity)).setText("x" + item.getQuantity());
			TextView payStatusText = (TextView) itemView.findViewById(R.id.pay_status);
			Button refundButton = (Button) itemView.findViewById(R.id.refund_btn);
			// The refund markers are checked before the pay status, so a refunded item reads as
			// refunded even while the order is still paid and unconsumed.
			if (item.getRefundStatus() > 0 || item.getO2ORefund() > 0) {
				// 已经退款
				payStatusText.setText(getString(R.string.refund_success));
				refundButton.setVisibility(View.GONE);
			} else if (classifiedOrder.getPayStatus() == ClassifiedOrder.PAY_STATUS_HASPAY_UNCONSUMED) {
				// 已付款未消费的宝贝可以退款
				payStatusText.setText(getString(R.string.pay_status_success));
				refundButton.setVisibility(View.VISIBLE);
				refundButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showRefundDialog(item);
					}
				});
			} else {
				// Any other order state shows its status description and offers no refund.
				payStatusText.setText(classifiedOrder.getStatusDesc());
				refundButton.setVisibility(View.GONE);
			}
			itemsLayout.addView(itemView);
		}
	}

	/**
	 * 退款对话框：确认后为这个宝贝（它自己的子订单）退款，退款金额为这个宝贝的实付价 x 数量（分）
	 */
	private void showRefundDialog(final Item item) {
		final Dialog dialog = new Dialog(this, R.style.Change_Price_Dialog);
		dialog.setContentView(R.layout.dialog_refund);
		((TextView) dialog.findViewById(R.id.hint)).setText(getString(R.string.hint_refund_check));
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_do_refund).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				RefundParam refundParam = new RefundParam();
				refundParam.setBuyerId(item.getBuyerId());
				// The refund targets the item's sub-order id, not the order id, so each item is
				// refunded on its own.
				refundParam.setBizOrderId(item.getSubOrderId());
				// Yuan price times quantity, turned into fen and rounded: 19.9 x 3 = 59.7, times
				// 100 is about 5970, and Math.round drops any floating remainder to give 5970.
				refundParam.setRefundFee(Math.round(item.getAuctionPrice() * item.getQuantity() * 100));
				refund(refundParam);
			}
		});
		dialog.show();
	}

	private void queryOrder() {
		new AsyncTask<Void, Void, ClassifiedOrderListResult>() {
			@Override
			protected ClassifiedOrderListResult doInBackground(Void... params) {
				// Searches by the order id as text; the handler uses only the first order
				// returned.
				OrderSearchParam param = new OrderSearchParam(1, 1);
				param.setSearchKey("" + orderId);
				return OrderSearchService.getListForOrderId(param);
			}

			@Override
			protected void onPostExecute(ClassifiedOrderListResult result) {
				sendResult(result, Constant.GET_ORDER_SEARCH_LIST_SUCCESS, Constant.GET_ORDER_SEARCH_LIST_FAILED);
			}
		}.execute();
	}

	private void queryConsumeId() {
		// Closed in onPostExecute itself, because the GET_CONSUME_ID cases of the handler do not
		// close it.
		ViewUtil.showProgressDialog(this, getString(R.string.quering));
		new AsyncTask<Void, Void, QueryConsumeIdResult>() {
			@Override
			protected QueryConsumeIdResult doInBackground(Void... params) {
				return QueryConsumeIdService.getConsumeId(orderId);
			}

			@Override
			protected void onPostExecute(QueryConsumeIdResult result) {
				ViewUtil.closeProgressDialog();
				sendResult(result, Constant.GET_CONSUME_ID_SUCCESS, Constant.GET_CONSUME_ID_FAILED);
			}
		}.execute();
	}

	private void refund(final RefundParam refundParam) {
		// Closed by the handler's REFUND_SUCCESS, REFUND_FAILED, network or default case.
		ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
		new AsyncTask<Void, Void, RefundResult>() {
			@Override
			protected RefundResult doInBackground(Void... params) {
				return RefundService.refund(refundParam);
			}

			@Override
			protected void onPostExecute(RefundResult result) {
				sendResult(result, Constant.REFUND_SUCCESS, Constant.REFUND_FAILED);
			}
		}.execute();
	}

	/**
	 * 和其他联网任务一样：无网络为1，没有结果为0，否则按结果成功与否
	 */
	private void sendResult(BaseResult result, int successWhat, int failWhat) {
		// The network check comes first: a failed result while the device is offline still gives
		// NETWORK_UNAVAILABLE; when online, null gives EXCEPTION, and a result chooses by
		// isSuccess.
		int what = Constant.EXCEPTION;
		if (!NetworkUtil.isNetworkConnected()) {
			what = Constant.NETWORK_UNAVAILABLE;
		} else if (result != null) {
			what = result.isSuccess() ? successWhat : failWhat;
		}
		mHandler.sendMessage(mHandler.obtainMessage(what, result));
	}
}
