/*
 * Shows one electronic-voucher order's details, its bought items and its latest consume record,
 * and lets the user undo that consume. onResume calls initData, which starts the order-detail
 * task. Its result reaches the handler, and insertViewData fills the order fields, binds the item
 * list and, one second later, runs mRunnable to fetch the consume history. initConsumeView keeps
 * the first history record in consumeHistory and number, and the redo click sends both to
 * ElectronicAsyncTask. All three tasks report back only through the shared handler, and the
 * adapter reads the classifiedOrder field that insertViewData sets.
 */
package com.taobao.daogoubao.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ElectronicAsyncTask;
import com.taobao.daogoubao.asynctask.GeneralElectronicVouchersAsyncTask;
import com.taobao.daogoubao.asynctask.GetConsumeHistoryAsyncTask;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.bean.ConsumeHistory;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.net.result.ConsumeHistoryListResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.BorderImageView;
import com.taobao.daogoubao.xUI.common.TopBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GeneralElectronicVouchersActivity extends BaseActivity implements
		View.OnClickListener {

	private TopBar topBar;
	private RelativeLayout msgLayout;
	private LinearLayout countAndTimeLayout;
	private TextView payStatusText;
	private TextView electronicNumText;
	private TextView electronicTotalPriceText;
	private TextView electronicTimeText;
	private TextView electronicShowPriceMsgText;
	private TextView electronicBtn;
	private TextView orderIdText;
	private TextView userNameText;
	private TextView buytimeText;
	private TextView payTimeText;
	private LinearLayout msgShowViewLayout;

	private TextView electronicOldNumberText;
	private TextView redoConsumeTextView;
	private TextView redoElectronicText;
	private ListView itemListView;

	/**
	 * Sent as the first argument of every redo request built in onClick.
	 */
	private static final String TYPE = "2";
	private static final String CONSUME = "CONSUME";
	private static final String REVERSE = "REVERSE";
	private static final String BEENREVERSED = "beenReversed";
	/**
	 * Stays "0" when the intent has no extras; otherwise replaced by the "orderId" extra and
	 * passed to every request and to screens opened from here.
	 */
	private String orderID = "0";
	/**
	 * Consume count of the latest history record, filled by initConsumeView and sent with the redo
	 * request; "0" until history has loaded.
	 */
	private String number = "0";
	int pageNo = 1;
	int pageSize = 10;
	/**
	 * Second argument of the history request, sent with the third argument 10; initConsumeView
	 * reads only the first record returned.
	 */
	private long initPageSize = 1;

	private OrderSearchParam orderSearchParam;
	private ClassifiedOrder classifiedOrder;
	/**
	 * Latest consume record; it is null until history loads, and the redo click reads its dedupe
	 * id.
	 */
	private ConsumeHistory consumeHistory;
	private ItemOrderListAdapter itemOrderListAdapter;

	private GeneralElectronicVouchersAsyncTask generalElectronicVouchersAsyncTask;
	private GetConsumeHistoryAsyncTask getConsumeHistoryAsyncTask;
	private ElectronicAsyncTask electronicAsyncTask;

	/**
	 * Runs on the main thread via handler.postDelayed. It cancels any history task still running
	 * so only one reports back, then queries with the current order id. An empty orderID is sent
	 * as 0.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (getConsumeHistoryAsyncTask != null
					&& !getConsumeHistoryAsyncTask.isCancelled()) {
				getConsumeHistoryAsyncTask.cancel(true);
				getConsumeHistoryAsyncTask = null;
			}
			getConsumeHistoryAsyncTask = new GetConsumeHistoryAsyncTask(
					handler);
			getConsumeHistoryAsyncTask.execute(
					TextUtils.isEmpty(orderID) ? 0 : Long.valueOf(orderID),
					initPageSize, 10L);
		}
	};
	/**
	 * Receives results from all three async tasks, keyed by Constant codes. Every branch runs on
	 * the main thread, so it can touch views directly.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.ELECTRONI_DETAIL_SUCCESS:
				ClassifiedOrderListResult classifiedOrderListResult = (ClassifiedOrderListResult) msg.obj;
				insertViewData(classifiedOrderListResult);
				break;
			case Constant.ELECTRONI_REVERSE_SUCCESS:
				// Redo succeeded: the same activity is started again with the same order id, so
				// the detail and history are fetched fresh and show the undone consume.
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.eticket_receiver_code_success));
				Bundle bundle2 = new Bundle();
				bundle2.putString("orderId", orderID);
				startActivity(GeneralElectronicVouchersActivity.class, bundle2,
						false);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
				break;
			case Constant.ELECTRONI_REVERSE_ERROR:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.eticket_receiver_code_error));
				break;
			case Constant.ELECTRONI_DETAIL_ERROR:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.eticket_consume_order_msg_error));
				break;
			case Constant.ELECTRONI_DETAIL_NO_MORE:
				ViewUtil.closeProgressDialog();
				ViewUtil.showToast(getString(R.string.eticket_consume_order_msg_not_data));
				break;
			case Constant.GET_CONSUME_HISTORY_SUCCESS:
				ViewUtil.closeProgressDialog();
				ConsumeHistoryListResult historyListResult = (ConsumeHistoryListResult) msg.obj;
				// Made visible before and after initConsumeView, so the block shows even when the
				// result holds no records.
				msgShowViewLayout.setVisibility(View.VISIBLE);
				initConsumeView(historyListResult);
				msgShowViewLayout.setVisibility(View.VISIBLE);
				break;
			case Constant.GET_CONSUME_HISTORY_FAILED:
				ViewUtil.closeProgressDialog();
				msgShowViewLayout.setVisibility(View.GONE);
				ViewUtil.showToast(getString(R.string.get_consume_history_failed));
			case Constant.GET_CONSUME_HISTORY_NO_MORE:
				ViewUtil.closeProgressDialog();
				msgShowViewLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads only the first record, then picks which redo views show. Views stay as they were for
	 * any other combination, such as a REVERSE record, an empty attribute, or a reversed and
	 * expired consume. getType() must not be null, since equals is called on it.
	 */
	public void initConsumeView(ConsumeHistoryListResult historyListResult) {
		if (historyListResult != null
				&& historyListResult.getConsumeHistories() != null
				&& historyListResult.getConsumeHistories().size() > 0) {
			msgShowViewLayout.setVisibility(View.VISIBLE);
			consumeHistory = historyListResult.getConsumeHistories().get(0);
			number = consumeHistory.getNum();
			String attribute = consumeHistory.getAttribute();
			electronicTimeText.setText(consumeHistory.getGmtCreate());
			// CONSUME whose attribute lacks "beenReversed" and is not expired offers the redo
			// option. With "beenReversed" present it shows the already-undone text instead.
			String numberStr = "";
			/**
			 * CONSUME = 消费, REVERSE = 撤销消费 beenReversed = 消费过后撤销 !!!
			 */
			if (consumeHistory.getType().equals(CONSUME)
					&& !TextUtils.isEmpty(attribute)
					&& attribute.indexOf(BEENREVERSED) < 0
					&& !consumeHistory.isGmtExpired()) {
				redoConsumeTextView.setVisibility(View.VISIBLE);
				redoElectronicText.setVisibility(View.GONE);
				numberStr = String.format(Constant.electronicNumberStr,
						consumeHistory.getNum());
				electronicOldNumberText.setText(numberStr);
			} else if (consumeHistory.getType().equals(CONSUME)
					&& !TextUtils.isEmpty(attribute)
					&& attribute.indexOf(BEENREVERSED) >= 0
					&& !consumeHistory.isGmtExpired()) {
				redoConsumeTextView.setVisibility(View.GONE);
				redoElectronicText.setVisibility(View.VISIBLE);
				numberStr = String.format(Constant.electronicReverseStr,
						consumeHistory.getNum());
				electronicOldNumberText.setText(numberStr);
				redoElectronicText.setText(getString(R.string.consume_has_redo));
			}
			/**
			 * 过期了
			 */
			else if (consumeHistory.getType().equals(CONSUME)
					&& !TextUtils.isEmpty(attribute)
					&& attribute.indexOf(BEENREVERSED) < 0
					&& consumeHistory.isGmtExpired()) {
				// Consumed, not reversed, but past its time: the redo option is hidden and a
				// time-out text is shown.
				redoConsumeTextView.setVisibility(View.GONE);
				redoElectronicText.setVisibility(View.VISIBLE);
				numberStr = String.format(Constant.electronicRedoStr,
						consumeHistory.getNum());
				redoElectronicText
						.setText(getString(R.string.eticket_redo_time_out_txt));
			}
		}
	}

	/**
	 * Uses only the first order of the list, which must not be empty. It is stored in
	 * classifiedOrder before the adapter is built, because the adapter's getCount reads it.
	 * Finishes by scheduling the history fetch one second later.
	 */
	public void insertViewData(ClassifiedOrderListResult classifiedOrderListResult) {
		List<ClassifiedOrder> classifiedOrdersList = classifiedOrderListResult
				.getClassifiedOrderList();
		classifiedOrder = classifiedOrdersList.get(0);
		payTimeText.setText(getString(R.string.consume_verify_paytime)
				+ classifiedOrder.getPayTime());
		buytimeText.setText(getString(R.string.consume_verify_buytime)
				+ classifiedOrder.getCreateTime());
		userNameText.setText(getString(R.string.consume_verify_buyer)
				+ classifiedOrder.getBuyerNick());
		orderIdText.setText(getString(R.string.consume_verify_orderno)
				+ classifiedOrder.getOrderId());

		String userName = String.format(
				Constant.showOrderTotalPriceStr, classifiedOrder.getBuyNum(), classifiedOrder.getTotalPrice()+"");
		electronicShowPriceMsgText.setText(userName);
		// Both counts must be numeric strings, since Integer.valueOf parses them. For example,
		// available "2" shows the have-number status, while available "0" with verified "1" shows
		// the success status. If both are "0", the status text is left unchanged.
		String availableNum = classifiedOrder.getAvailableNum();
		String verifiedNum = classifiedOrder.getVerifiedNum();
		if(Integer.valueOf(availableNum) > 0){
			payStatusText.setText(getString(R.string.eticket_consume_have_number_txt));
		}else if(Integer.valueOf(verifiedNum) > 0){
			payStatusText.setText(getString(R.string.eticket_consume_play_success_txt));
		}
		electronicNumText.setText(classifiedOrder.getAvailableNum()
				+ getString(R.string.eticket_not_consume_number_txt));
		electronicTotalPriceText.setText(getString(R.string.eticket_order_play_price_txt)
				+ classifiedOrder.getTotalPrice());
		// A new adapter is created on every detail load, so each resume rebinds the list to the
		// current classifiedOrder.
		itemOrderListAdapter = new ItemOrderListAdapter(this);
		itemListView.setAdapter(itemOrderListAdapter);
		itemOrderListAdapter.notifyDataSetChanged();
		handler.postDelayed(mRunnable, 1000);
	}
	
	/**
	 * 除法，保留两位小数
	 */
	public String sub(String num1, String num2){
		// Divides num1 by num2 to two decimal places with half-up rounding. For example, "10" and
		// "3" give "3.33", and "2" and "3" give "0.67". A zero divisor or a non-numeric string
		// throws.
		BigDecimal bd1 = new BigDecimal(num1);
		BigDecimal bd2 = new BigDecimal(num2);
		String resStr = bd1.divide(bd2, 2, RoundingMode.HALF_UP).toString();
		return resStr;
	}
	
	/**
	 * 乘法
	 */
	public double multiply(String num1, String num2){
		// An empty or null second factor counts as "0". For example, ("1.5", "") returns 0.0, and
		// ("2.5", "4") gives the BigDecimal string "10.0", which returns 10.0.
		String str2  = TextUtils.isEmpty(num2) ? "0" : num2;
		BigDecimal bd1 = new BigDecimal(num1);
		BigDecimal bd2 = new BigDecimal(str2);
		String resultStr = bd1.multiply(bd2).toString();
		return Double.valueOf(resultStr);
	}
	


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_electronic_detail);
		// Created here and stored in a static field, which the row adapter reads when it loads
		// item pictures.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		// RGB_565 uses two bytes per pixel instead of four, with no alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		initView();
	}

	/**
	 * Only binds views and listeners; data loading waits for onResume.
	 */
	public void initView() {

		countAndTimeLayout = (LinearLayout) findViewById(R.id.l_electronic_count_and_time);
		redoConsumeTextView = (TextView) findViewById(R.id.l_electronic_redo_consume);
		electronicBtn = (TextView) findViewById(R.id.l_electronic_contract_photo_title);
		payStatusText = (TextView) findViewById(R.id.t_electronic_statement_status);
		electronicNumText = (TextView) findViewById(R.id.t_electronic_statement_status_detail);
		electronicTotalPriceText = (TextView) findViewById(R.id.l_electronic_contract_total_money);
		electronicTimeText = (TextView) findViewById(R.id.l_electronic_consume_time);
		electronicShowPriceMsgText = (TextView) findViewById(R.id.t_electronic_quantity_contract_amount);
		orderIdText = (TextView) findViewById(R.id.l_electronic_order_no);
		userNameText = (TextView) findViewById(R.id.l_electronic_order_buyer);
		buytimeText = (TextView) findViewById(R.id.l_electronic_order_buytime);
		payTimeText = (TextView) findViewById(R.id.l_electronic_order_paytime);
		msgShowViewLayout = (LinearLayout) findViewById(R.id.l_electronic_recever_layout);
		electronicOldNumberText = (TextView) findViewById(R.id.l_electronic_consume_count);
		redoElectronicText = (TextView) findViewById(R.id.l_electronic_consume_has_redo);
		topBar = (TopBar) findViewById(R.id.l_electronic_top_bar);
		itemListView = (ListView) findViewById(R.id.l_electronic_consume_order_items_list);
		msgLayout = (RelativeLayout) findViewById(R.id.l_consume_msg_layout);
		topBar.setTitle(getString(R.string.order_detail));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel(getString(R.string.back));
		// Closing the screen uses the same slide animation as other screens.
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		});
		msgLayout.setOnClickListener(this);
		redoConsumeTextView.setOnClickListener(this);
		countAndTimeLayout.setOnClickListener(this);
		electronicBtn.setOnClickListener(this);
	}

	/**
	 * Runs on every resume, so returning to this screen reloads the order. The "orderId" extra
	 * must hold a decimal number, because Long.valueOf parses it. An earlier detail task is
	 * cancelled so that only the newest result fills the views.
	 */
	public void initData() {
		ViewUtil.showToast(getString(R.string.is_loading));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderID = bundle.getString("orderId");
		}
		orderSearchParam = new OrderSearchParam(pageNo, pageSize);
		orderSearchParam.setStoreId(GlobalVar.storeId);
		orderSearchParam.setOrderId(Long.valueOf(orderID));
		if (generalElectronicVouchersAsyncTask != null
				&& !generalElectronicVouchersAsyncTask.isCancelled()) {
			generalElectronicVouchersAsyncTask.cancel(true);
		}
		generalElectronicVouchersAsyncTask = new GeneralElectronicVouchersAsyncTask(
				handler);
		generalElectronicVouchersAsyncTask.execute(orderSearchParam);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending mRunnable and any queued result messages, so nothing updates views
		// after destruction.
		handler.removeCallbacksAndMessages(null);
		if (generalElectronicVouchersAsyncTask != null) {
			generalElectronicVouchersAsyncTask.cancel(true);
		}
		if (getConsumeHistoryAsyncTask != null) {
			getConsumeHistoryAsyncTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Lists the bought items of classifiedOrder and is created only after that field is set.
	 */
	class ItemOrderListAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;

		public ItemOrderListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return classifiedOrder.getBoughtItems().size();
		}

		@Override
		public Object getItem(int position) {
			return classifiedOrder.getBoughtItems().get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.installment_detail_item, null);
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.item_title);
				holder.ivItemPic = (BorderImageView) convertView
						.findViewById(R.id.item_image);
				holder.tvSkuInfo = (TextView) convertView
						.findViewById(R.id.skuinfo);
				holder.tvStageQuantity = (TextView) convertView
						.findViewById(R.id.stage_quantity);
				holder.tvPaidQuantity = (TextView) convertView
						.findViewById(R.id.paid_stage_quantity);

				holder.tvOlnyPriceText = (TextView) convertView
						.findViewById(R.id.t_order_msg_price_txt);
				holder.tvOlnyNumberText = (TextView) convertView
						.findViewById(R.id.t_number_show_txt);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (classifiedOrder != null
					&& classifiedOrder.getBoughtItems() != null
					&& classifiedOrder.getBoughtItems().size() > 0) {
				Item item = classifiedOrder.getBoughtItems()
						.get(position);
				// Per-stage quantity fields in the shared row layout are hidden for these items.
				holder.tvStageQuantity.setVisibility(View.GONE);
				holder.tvPaidQuantity.setVisibility(View.GONE);
				multiplication(item.getAvailableNum(), item.getPrice()+"");
				holder.tvOlnyPriceText.setText("￥"+item.getPrice());
				holder.tvOlnyNumberText.setText("x"+item.getQuantity());
				holder.tvTitle.setText(item.getItemTitle());
				holder.tvSkuInfo.setText(item.getSkuInfo());

				// Loads the picture via the shared bitmapUtils when a URL exists; otherwise it
				// sets the no-picture drawable directly.
				if (CommonUtil.isNotEmpty(item.getPicUrl())) {
					bitmapUtils.display(holder.ivItemPic, item.getPicUrl());
				} else {
					holder.ivItemPic
							.setImageResource(R.drawable.default_160x160_nopic);
				}
			}
			return convertView;
		}
		/**
		 * 单价 * 数量
		 * @param num1
		 * @param num2
		 */
		public String multiplication(String num1, String num2) {
			// Multiplies exactly with BigDecimal. For example, "3" and "19.9" give "59.7".
			// Non-numeric input throws.
			BigDecimal bd1 = new BigDecimal(num1);
			BigDecimal bd2 = new BigDecimal(num2);
			return bd1.multiply(bd2).toString();
		}
	}

	/**
	 * Holds one row's child views, so binding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView tvTitle;
		BorderImageView ivItemPic;
		TextView tvSkuInfo;
		TextView tvStageQuantity;
		TextView tvPaidQuantity;
		TextView tvOlnyPriceText;
		TextView tvOlnyNumberText;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The count area and the message area both open the consume history for this order.
		case R.id.l_electronic_count_and_time:
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderID);
			startActivity(ConsumeHistoryActivity.class, bundle, true);
			break;
		case R.id.l_consume_msg_layout:
			Bundle bundle2 = new Bundle();
			bundle2.putString("orderId", orderID);
			startActivity(ConsumeHistoryActivity.class, bundle2, true);
			break;
		// Depends on consumeHistory set by initConsumeView, whose only branch that makes this view
		// visible also sets it. A running redo task is cancelled first, and the result returns
		// through handler as a reverse success or error.
		case R.id.l_electronic_redo_consume:
			ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
			if (electronicAsyncTask != null
					&& !electronicAsyncTask.isCancelled()) {
				electronicAsyncTask.cancel(true);
			}
			electronicAsyncTask = new ElectronicAsyncTask(handler);
			electronicAsyncTask.execute(TYPE, orderID, GlobalVar.userId,
					number, consumeHistory.getDedupeId());
			break;
		case R.id.l_electronic_contract_photo_title:
			// Passes the MainActivity class under "SourceActivity" when opening HuoyanActivity.
			Bundle extras = new Bundle();
			extras.putSerializable("SourceActivity", MainActivity.class);
			startActivity(HuoyanActivity.class, extras, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Static and set in onCreate, so each new instance of this activity replaces it.
	 */
	public static BitmapUtils bitmapUtils;
}
