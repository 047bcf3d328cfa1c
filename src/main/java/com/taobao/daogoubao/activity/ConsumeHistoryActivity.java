/*
 * Shows the paged consume history of one electronic-voucher order and lets the user reverse a
 * single consume record. onResume resets paging and starts GetConsumeHistoryAsyncTask with
 * orderId, currPage and pageSize. The task reports back through mHandler, which appends rows to
 * allConsumeHistoryList, advances currPage and refreshes ConsumeHistoryAdapter. Pull-down refresh
 * and fetch-more start the same task, and a row's redo button starts ElectronicAsyncTask, whose
 * result also arrives in mHandler. Leaving through the top-bar back button or the back key
 * finishes this screen and opens GeneralElectronicVouchersActivity with the same orderId.
 */
package com.taobao.daogoubao.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.asynctask.ElectronicAsyncTask;
import com.taobao.daogoubao.asynctask.GetConsumeHistoryAsyncTask;
import com.taobao.daogoubao.bean.ConsumeHistory;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.ConsumeHistoryListResult;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SimpleListView;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;

import java.util.ArrayList;

public class ConsumeHistoryActivity extends BaseActivity implements
		OnPullDownListener {
	private SimpleView simpleView;
	private SimpleListView deliveryList;
	private ConsumeHistoryAdapter historyAdapter;
	private GetConsumeHistoryAsyncTask getConsumeHistoryAsyncTask = null;
	private ElectronicAsyncTask electronicAsyncTask = null;
	private ConsumeHistoryListResult historyListResult;
	/**
	 * A record whose attribute contains this text counts as already reversed.
	 */
	private static final String BEENREVERSED = "beenReversed";
	/**
	 * Sent as the first argument of every ElectronicAsyncTask started here.
	 */
	private static final String TYPE = "2";
	/**
	 * Stays 0 unless initData finds a non-empty "orderId" extra.
	 */
	private long orderId = 0l;
	/**
	 * Next page to request, starting at 1. onResume, onRefresh and a successful reversal reset it
	 * to 1, and each successful load adds 1, so after page 1 arrives currPage is 2 and onMore asks
	 * for page 2.
	 */
	private long currPage = 1;
	private long pageSize = 10;
	/**
	 * Set by onRefresh so the next successful load replaces the list instead of appending to it.
	 */
	private boolean isRefresh = false;
	/**
	 * Rows from every loaded page, read directly by the adapter.
	 */
	private ArrayList<ConsumeHistory> allConsumeHistoryList = new ArrayList<ConsumeHistory>();
	private View mEmptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_history);
		initViews();
	}

	private void initViews() {
		TopBar topBar = (TopBar) this.findViewById(R.id.consume_history_top_bar);
		topBar.setTitle(getString(R.string.consume_history));
		topBar.setButtonVisible(true, true, false, false);
		topBar.setLeftLabel(getString(R.string.back));
		topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Bundle bundle = new Bundle();
				bundle.putString("orderId", "" + orderId);
				startActivity(GeneralElectronicVouchersActivity.class, bundle, true);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});

		historyAdapter = new ConsumeHistoryAdapter(this);
		simpleView = (SimpleView) findViewById(R.id.history_list);
		simpleView.setOnPullDownListener(this);
		deliveryList = (SimpleListView) simpleView.getListView();
		simpleView.setShowHeader();

		mEmptyView = findViewById(R.id.l_electronic_consume_order_list_empty);
		deliveryList.setEmptyView(mEmptyView);
		deliveryList.setAdapter(historyAdapter);
		deliveryList.setDivider(new ColorDrawable(this.getResources().getColor(R.color.Divider)));
		deliveryList.setDividerHeight(0);
		deliveryList.setSelector(new ColorDrawable(this.getResources().getColor(R.color.transparent)));
		simpleView.setShowFooter();
		simpleView.enableAutoFetchMore(true, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 1 with an empty list each time the screen resumes keeps rows from an
		// earlier visit from being appended twice.
		currPage = 1;
		allConsumeHistoryList.clear();
		initData();
		initActivity();
	}

	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String orderIdStr = bundle.getString("orderId");
			if (!TextUtils.isEmpty(orderIdStr)) {
				// A non-numeric extra throws NumberFormatException here.
				orderId = Long.valueOf(orderIdStr);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same as the top-bar back button, then still passes the key on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Bundle bundle = new Bundle();
			bundle.putString("orderId", "" + orderId);
			startActivity(GeneralElectronicVouchersActivity.class, bundle, true);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Receives the results of both async tasks; created as a field during construction, so it is
	 * bound to the main thread's looper and its UI updates run there.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				// Every result closes the progress dialog opened by initActivity, onRefresh,
				// onMore or a redo click.
				ViewUtil.closeProgressDialog();
				switch (msg.what) {
				case Constant.GET_CONSUME_HISTORY_SUCCESS:
					// The page advances even when the response holds no records.
					currPage += 1;
					// Clearing here rather than in onRefresh keeps the old rows visible until the
					// new first page arrives.
					if (isRefresh) {
						allConsumeHistoryList.clear();
						isRefresh = false;
					}
					
					historyListResult = (ConsumeHistoryListResult) msg.obj;
					// A null result or an empty page adds nothing, but the adapter is still
					// notified.
					if (historyListResult != null && historyListResult.getConsumeHistories().size() > 0) {
						for (ConsumeHistory history : historyListResult.getConsumeHistories()) {
							allConsumeHistoryList.add(history);
						}
					}

					historyAdapter.notifyDataSetChanged();
					break;
				case Constant.GET_CONSUME_HISTORY_FAILED:
					ViewUtil.showToast(getString(R.string.get_consume_history_failed));
					break;
				case Constant.GET_CONSUME_HISTORY_NO_MORE:// 没有最新更多消费记录
					ViewUtil.showToast(getString(R.string.get_consume_history_no_more));
					break;
				// 重消成功
				case Constant.ELECTRONI_REVERSE_SUCCESS:
					// After a reversal this activity is started again with the same orderId so the
					// history reloads with the record's new state.
					currPage = 1;
					Bundle bundle = new Bundle();
					bundle.putString("orderId", "" + orderId);
					startActivity(ConsumeHistoryActivity.class, bundle, false);
					break;
				case Constant.ELECTRONI_REVERSE_ERROR:
					ViewUtil.showToast(getString(R.string.eticket_receiver_code_error));
					break;
				default:
					break;
				}
				// Every message, including reversal results, ends the pull-refresh and load-more
				// indicators.
				simpleView.RefreshComplete();
				simpleView.notifyDidMore();
			}
		}
	};

	private void initActivity() {
		ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
		// Any earlier history task is cancelled and replaced, so only one is tracked at a time.
		if (getConsumeHistoryAsyncTask != null
				&& !getConsumeHistoryAsyncTask.isCancelled()) {
			getConsumeHistoryAsyncTask.cancel(true);
			getConsumeHistoryAsyncTask = null;
		}

		getConsumeHistoryAsyncTask = new GetConsumeHistoryAsyncTask(mHandler);
		getConsumeHistoryAsyncTask.execute(orderId, currPage, pageSize);
	}

	@Override
	public void onRefresh() {
		currPage = 1;
		ViewUtil.showProgressDialog(this, getString(R.string.is_loading));
		if (getConsumeHistoryAsyncTask != null
				&& !getConsumeHistoryAsyncTask.isCancelled()) {
			getConsumeHistoryAsyncTask.cancel(true);
			getConsumeHistoryAsyncTask = null;
		}

		getConsumeHistoryAsyncTask = new GetConsumeHistoryAsyncTask(mHandler);
		getConsumeHistoryAsyncTask.execute(orderId, currPage, pageSize);
		// Setting the flag after execute still works, because the handler runs on the main thread
		// and cannot process the reply before this method returns.
		isRefresh = true;
	}

	@Override
	public void onMore() {
		ViewUtil.showProgressDialog(ConsumeHistoryActivity.this, getString(R.string.is_loading));
		if (getConsumeHistoryAsyncTask != null && !getConsumeHistoryAsyncTask.isCancelled()) {
			getConsumeHistoryAsyncTask.cancel(true);
			getConsumeHistoryAsyncTask = null;
		}

		getConsumeHistoryAsyncTask = new GetConsumeHistoryAsyncTask(mHandler);
		getConsumeHistoryAsyncTask.execute(orderId, currPage, pageSize);
	}

	/**
	 * Caches a row's subviews; stored as the row view's tag so recycled rows skip the lookups.
	 */
	static class ViewHolder {
		TextView tvCountNum;
		TextView tvConsumeTime;
		TextView tvConsumeHasRedo;
		TextView tvRedoConsume;
		View tvLine1;
		View tvLine2;
	}
	
	private class ConsumeHistoryAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;

		private ConsumeHistoryAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// The list field is never reassigned, so the null check always yields its size.
			return (allConsumeHistoryList != null) ? allConsumeHistoryList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Rows are filled only while the latest response had records; otherwise the given
			// convertView is returned unchanged.
			if (historyListResult != null && historyListResult.getConsumeHistories().size() > 0) {
				final ConsumeHistory historyItem = allConsumeHistoryList.get(position);
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.consume_history_item, null);
					holder = new ViewHolder();
					holder.tvLine1 = convertView.findViewById(R.id.line1);
					holder.tvLine2 = convertView.findViewById(R.id.line2);
					holder.tvCountNum = (TextView) convertView.findViewById(R.id.consume_count);
					holder.tvConsumeTime = (TextView) convertView.findViewById(R.id.consume_time);
					holder.tvConsumeHasRedo = (TextView) convertView.findViewById(R.id.consume_has_redo);
					holder.tvRedoConsume = (TextView) convertView.findViewById(R.id.redo_consume);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// rebind on every call so recycled rows act on their current item
				holder.tvRedoConsume.setOnClickListener(new ButtonRedoClickListener(historyItem));
				
				// line1 and line2 are the connectors above and below a row. With 3 rows, position
				// 0 hides line1, position 2 hides line2, and position 1 shows both.
				if (position == 0) {
					holder.tvLine1.setVisibility(View.INVISIBLE);
				} else {
					holder.tvLine1.setVisibility(View.VISIBLE);
				}
				
				if (position == allConsumeHistoryList.size() -1) {
					holder.tvLine2.setVisibility(View.INVISIBLE);
				} else {
					holder.tvLine2.setVisibility(View.VISIBLE);
				}
				
				holder.tvConsumeTime.setText(historyItem.getGmtCreate());
				// The three branches below apply only to type "CONSUME" with a non-empty
				// attribute. Not reversed and not expired shows the count with the redo button.
				// Reversed and not expired shows the reversed label. Not reversed but expired
				// shows the timeout text with neither control. Every other record, including one
				// that is reversed and expired, gets empty text and no controls.
				final String attribute = historyItem.getAttribute();
				if (historyItem.getType().equals("CONSUME")
						&& !TextUtils.isEmpty(attribute)
						&& attribute.indexOf(BEENREVERSED) < 0
						&& (!historyItem.isGmtExpired())) {
					holder.tvCountNum
					.setText(getString(R.string.eticket_consume_number_txt) + " "
							+ historyItem.getNum()+" "+getString(R.string.consume_uint));
					
					holder.tvConsumeHasRedo.setVisibility(View.GONE);
					holder.tvRedoConsume.setVisibility(View.VISIBLE);
					
				} else if (historyItem.getType().equals("CONSUME")
						&& !TextUtils.isEmpty(attribute)
						&& attribute.indexOf(BEENREVERSED) >= 0
						&& (!historyItem.isGmtExpired())) {
					holder.tvCountNum.setText(getString(R.string.consume_has_redo) + " "
							+ historyItem.getNum() + " "
							+ getString(R.string.consume_uint));
					
					holder.tvRedoConsume.setVisibility(View.GONE);
					holder.tvConsumeHasRedo.setVisibility(View.VISIBLE);
					
					holder.tvConsumeHasRedo.setText(getString(R.string.consume_has_redo));
				} else if (historyItem.getType().equals("CONSUME")
						&& !TextUtils.isEmpty(attribute)
						&& (attribute.indexOf(BEENREVERSED) < 0)
						&& historyItem.isGmtExpired()) {
					holder.tvCountNum.setText(getString(R.string.eticket_redo_time_out_txt) + " " + historyItem.getNum()+" "+getString(R.string.consume_uint));
					
					holder.tvRedoConsume.setVisibility(View.GONE);
					holder.tvConsumeHasRedo.setVisibility(View.GONE);
				} else {
					holder.tvCountNum.setText("");
					holder.tvRedoConsume.setVisibility(View.GONE);
					holder.tvConsumeHasRedo.setVisibility(View.GONE);
				}
			}

			return convertView;
		}
		
	}
	
	/**
	 * Holds the record of the row whose redo button was bound, so the click reverses that record.
	 */
	class ButtonRedoClickListener implements View.OnClickListener {
		ConsumeHistory historyItem;

		public ButtonRedoClickListener(ConsumeHistory historyItem) {
			this.historyItem = historyItem;
		}

		@Override
		public void onClick(View v) {
			ViewUtil.showProgressDialog(ConsumeHistoryActivity.this, getString(R.string.is_loading));
			if (electronicAsyncTask != null
					&& !electronicAsyncTask.isCancelled()) {
				// A running reversal is cancelled before the field is overwritten, so only the
				// newest task is kept.
				electronicAsyncTask.cancel(true);
			}
			
			electronicAsyncTask = new ElectronicAsyncTask(mHandler);
			// Arguments, all as strings: TYPE, the order id, the global user id, then this
			// record's count and dedupe id.
			electronicAsyncTask.execute(TYPE, orderId+"", GlobalVar.userId, historyItem.getNum()+"", historyItem.getDedupeId());
		}
	}
}
