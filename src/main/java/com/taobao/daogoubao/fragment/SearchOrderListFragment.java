/*
 * Shows a paged, pull-to-refresh list of classified orders. OrderSearchAsyncTask runs each query
 * and posts its result to a Handler, which either replaces or appends to mData and notifies the
 * adapter. New queries start from onResume when the list is empty, from the first time the
 * fragment becomes visible, from broadcasts carrying a new search key and type, and from
 * SimpleView's pull-down and load-more callbacks. All requests share one OrderSearchParam plus the
 * pageNo, isRefresh and hasNoMore flags. That param is built in onActivityCreated, so every query
 * path depends on that step having run.
 */
package com.taobao.daogoubao.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.ConsumeVerifyActivity;
import com.taobao.daogoubao.activity.GeneralElectronicVouchersActivity;
import com.taobao.daogoubao.activity.InstallmentDetailActivity;
import com.taobao.daogoubao.asynctask.OrderSearchAsyncTask;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SimpleListView;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.order.ClassifiedOrderListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchOrderListFragment extends Fragment implements OnPullDownListener,AdapterView.OnItemClickListener{

	/**
	 * Bundle key for the order id (a long) that row taps pass to the detail activities.
	 */
	public static final String EXTRA_ORDER_ID = "extra_order_id";
	/**
	 * Action of the broadcast that starts a new search; its extras are read with the two keys
	 * below, and the type defaults to 0 when absent.
	 */
	public static final String ORDER_NEW_SEARCH_BROADCAST_ACTION = "search_order_new_search_broadcast";
	public static final String ORDER_NEW_SEARCH_KEYSTR = "order_new_search_keystr";
	public static final String ORDER_NEW_SEARCH_KEYTYPE = "order_new_search_keytype";
	private SimpleListView deliveryList;
	private View mEmptyView;
	/**
	 * Rows shown by the adapter, read by position; emptied by triggerNewQuery, by a successful
	 * refresh and by the no-more result.
	 */
	private List<ClassifiedOrder> mData = new ArrayList<ClassifiedOrder>();
	ClassifiedOrderListAdapter mAdapter;
	// 分页参数
	private int pageNo = 1;
	// 是否已经全部更新
	private boolean hasNoMore = false;
	// 是否刷新
	private boolean isRefresh = false;
	// 是否需要刷新
	private boolean isConsumeCountNeedReset = false;
	/**
	 * Makes setUserVisibleHint start its query at most once per fragment instance.
	 */
	private boolean mHasLoadedOnce = false;
	// pull view
	private SimpleView simpleView;
	// handler
	private Handler handler;
	//task
	private AsyncTask classifiedOrderListAsyncTask;
	/**
	 * Created and registered on the activity in initData, unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	/**
	 * Comes from the "orderType" argument (4 when there are no arguments) and is overwritten by
	 * search broadcasts; type 6 requires a numeric key, and type 5 sends row taps to the
	 * installment screen.
	 */
	private int orderType;
	private String searchKeyStr;
	/**
	 * triggerNewQuery only sends a request while this is 0; every received broadcast resets it to
	 * 0.
	 */
	private int searchIndex;
	/**
	 * Static, so each new fragment's initData replaces the instance that the list rows use.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * A single instance reused by every request, with page size 20; it stays null until
	 * initActivity runs.
	 */
	private OrderSearchParam orderSearchParam = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first and calls getActivity(), so the fragment must already be attached at
		// this point.
		initData();
		initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classified_order_list,container, false);
		view.setTag("consume_order_list");
		Bundle data = getArguments();
		// Without arguments searchIndex keeps its default of 0, so triggerNewQuery is allowed to
		// send requests.
		if (data != null) {
			orderType = data.getInt("orderType");
			searchIndex = data.getInt("index");
		}else{
			orderType = 4;
		}
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initActivity calls getView(), which is only non-null after onCreateView has returned.
		initActivity();
	}

	@Override
	public void onDestroy() {
		// Clearing the field makes onRefresh build a new Handler if it is called later.
		if (handler != null) {
			handler = null;
		}
		if (classifiedOrderListAsyncTask!= null) {
			if (!classifiedOrderListAsyncTask.isCancelled()) {
				// cancel(true) may interrupt the task's worker thread while its request is still
				// running.
				classifiedOrderListAsyncTask.cancel(true);
			}
			classifiedOrderListAsyncTask = null;
		}
		if (mBroadcastReceiver != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Types 0 and 1 are not reloaded here. For example, type 4 with an empty list reloads page
		// 1 on every resume.
		if(mData.size()==0&&orderType!=0&&orderType!=1){
			pageNo = 1;
			triggerNewQuery();
		}
		// This flag is set by consume or refund broadcasts; the reload is deferred to here and
		// happens once before the flag is cleared.
		if (isConsumeCountNeedReset) {
			pageNo = 1;
			triggerNewQuery();
			isConsumeCountNeedReset = false;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The first query only runs when the fragment is really visible. mHasLoadedOnce is set
		// even when hasNoMore blocked the query.
		if (isVisible() && isVisibleToUser && !mHasLoadedOnce) {
			if(!hasNoMore)
			triggerNewQuery();
			mHasLoadedOnce = true;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg == null) {
					return;
				}
				// The result object is only read in the success case; the error codes ignore it.
				ClassifiedOrderListResult result = (ClassifiedOrderListResult) msg.obj;
				// The progress dialog opened by triggerNewQuery is closed for every message,
				// including unknown codes.
				ViewUtil.closeProgressDialog();
				switch (msg.what) {
					case 0:
						ViewUtil.showToast(getString(R.string.toast_system_error));
						break;
					case 1:
						ViewUtil.showToast(getString(R.string.toast_network_unavailable));
						break;
					case Constant.GET_ORDER_SEARCH_LIST_FAILED:
						if(isAdded()){
							ViewUtil.showToast(getString(R.string.toast_network_not_well));
						}
						break;
					// After a refresh, page 1 replaces the list; otherwise the rows are appended.
					// pageNo advances on each success, so refresh gives 1→2, onMore then asks for
					// page 2, and pageNo becomes 3.
					case Constant.GET_ORDER_SEARCH_LIST_SUCCESS:
						List<ClassifiedOrder> consumeOrderList = result.getClassifiedOrderList();
						if(isRefresh){
							mData.clear();
							isRefresh = false;
						} else {
							hasNoMore = false;
						}
						pageNo++;
						mData.addAll(consumeOrderList);
						mAdapter.notifyDataSetChanged();
						break;
					// Sets hasNoMore, which blocks the first-visibility query, and empties the
					// shown list.
					case Constant.GET_ORDER_SEARCH_LIST_NO_MORE:
						hasNoMore = true;
						mData.clear();
						mAdapter.notifyDataSetChanged();
						break;
					default:
						// Unknown codes return before the pull indicators are reset.
						return;
				}
				// For the five handled codes, this ends both the pull-to-refresh state and the
				// load-more state of SimpleView.
				simpleView.RefreshComplete();
				simpleView.notifyDidMore();
			}
		};
	}

	/*
	 * @see com.taobao.daogoubao.xUI.interfaces.OnPullDownListener#onRefresh
	 */
	@Override
	public void onRefresh() {
		// Any running query is cancelled first so that an older result cannot arrive on top of
		// this one.
		if (classifiedOrderListAsyncTask != null && !classifiedOrderListAsyncTask.isCancelled()) {
			classifiedOrderListAsyncTask.cancel(true);
			classifiedOrderListAsyncTask = null;
		}
		pageNo = 1;
		// Tells the success handler to clear mData before adding page 1.
		isRefresh = true;
		if(handler == null){
			initHandler();
		}
		// Long.valueOf throws on a null or non-numeric key, so for type 6 a key such as "abc" is
		// replaced by "0" and the user gets a toast.
		if (orderType == 6) {
			try {
				Long.valueOf(searchKeyStr);
			} catch (Exception e) {
				searchKeyStr = "0";
				ViewUtil.showToast(getString(R.string.statement_input_type_failed));
			}
		}
		classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);
		orderSearchParam.setQueryType(orderType);
		orderSearchParam.setPageNo(pageNo);
		orderSearchParam.setSearchKey(searchKeyStr);
		((OrderSearchAsyncTask)classifiedOrderListAsyncTask).execute(orderSearchParam);
	}

	/**
	 * 获取消费列表
	 */
	private void triggerNewQuery() {
		// The list is emptied right away, before any response. isRefresh is not set, so the
		// success handler appends page 1 to the empty list and resets hasNoMore.
		mData.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		pageNo = 1;
		if (classifiedOrderListAsyncTask != null && !classifiedOrderListAsyncTask.isCancelled()) {
			classifiedOrderListAsyncTask.cancel(true);
			classifiedOrderListAsyncTask = null;
		}
		// When searchIndex is non-zero, the list is still cleared but no request is sent.
		if(searchIndex==0){
			if (orderType == 6) {
				try {
					Long.valueOf(searchKeyStr);
				} catch (Exception e) {
					searchKeyStr = "0";
					ViewUtil.showToast(getString(R.string.statement_input_type_failed));
				}
			}
			// This is the only path that opens the progress dialog; the handler closes it.
			ViewUtil.showProgressDialog(getActivity(), getString(R.string.is_loading));
			classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);
			orderSearchParam.setPageNo(pageNo);
			orderSearchParam.setSearchKey(searchKeyStr);
			orderSearchParam.setQueryType(orderType);
			((OrderSearchAsyncTask)classifiedOrderListAsyncTask).execute(orderSearchParam);
		}

	}

	/*
	 * @see com.taobao.daogoubao.xUI.interfaces.OnPullDownListener#onMore()
	 */
	@Override
	public void onMore() {
		// Loads the page stored in pageNo, which the handler advanced after the last success;
		// since isRefresh stays false, the results are appended.
		if (classifiedOrderListAsyncTask != null && !classifiedOrderListAsyncTask.isCancelled()) {
			classifiedOrderListAsyncTask.cancel(true);
			classifiedOrderListAsyncTask = null;
		}
		if (orderType == 6) {
			try {
				Long.valueOf(searchKeyStr);
			} catch (Exception e) {
				searchKeyStr = "0";
				ViewUtil.showToast(getString(R.string.statement_input_type_failed));
			}
		}
		orderSearchParam.setSearchKey(searchKeyStr);
		orderSearchParam.setPageNo(pageNo);
		orderSearchParam.setQueryType(orderType);
		classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);
		((OrderSearchAsyncTask)classifiedOrderListAsyncTask).execute(orderSearchParam);
	}

	/*
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {

	}

	/*
	 * 活动初始化
	 */
	private void initActivity() {
		// Starts from the current pageNo (1 on first creation) with 20 rows per page.
		orderSearchParam = new OrderSearchParam(pageNo, 20);
		orderSearchParam.setQueryType(orderType);
		orderSearchParam.setSearchKey(searchKeyStr);
		mAdapter = new ClassifiedOrderListAdapter(getActivity());
		// 页面初始化
		simpleView = (SimpleView) getView().findViewById(R.id.consume_order_list);
		simpleView.setOnPullDownListener(this);
		deliveryList = (SimpleListView) simpleView.getListView();
		deliveryList.setOnItemClickListener(this);
		simpleView.setShowHeader();
		// The empty view is looked up in the activity's layout, not in this fragment's view.
		mEmptyView = getActivity().findViewById(R.id.consume_order_list_empty);
		deliveryList.setEmptyView(mEmptyView);
		deliveryList.setAdapter(mAdapter);
		deliveryList.setDivider(new ColorDrawable(getResources().getColor(R.color.Divider)));
		// Height 0 hides the divider that was set just above.
		deliveryList.setDividerHeight(0);
		deliveryList.setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));
		simpleView.setShowFooter();
		simpleView.enableAutoFetchMore(true, 1);
	}
	/*
	 * 数据初始化
	 */
	private void initData() {
		// 初始化广播接收器
		mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Every one of the three registered actions re-enables triggerNewQuery.
				searchIndex=0;
				String action = intent.getAction();
				// Consume and refund only raise a flag; the reload happens in onResume.
				if (action.equals("consume_execute_success")||action.equals("refund_execute_success")) {
					isConsumeCountNeedReset = true;
				}else if(action.equals(ORDER_NEW_SEARCH_BROADCAST_ACTION)){
					searchKeyStr = intent.getStringExtra(ORDER_NEW_SEARCH_KEYSTR);
					// Type 6 queries only when the key parses as a long, and otherwise just shows
					// a toast. Type 7 always queries. Any other type updates the fields without
					// querying.
					orderType = intent.getIntExtra(ORDER_NEW_SEARCH_KEYTYPE, 0);
					if(orderType ==6 ){
						try {
							Long.valueOf(searchKeyStr);
							triggerNewQuery();
						} catch (Exception e) {
							ViewUtil.showToast(getString(R.string.statement_input_type_failed));
						}
					}else if(orderType==7){
						triggerNewQuery();
					}
				}
			}
		};
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("consume_execute_success");
		intentFilter.addAction(ORDER_NEW_SEARCH_BROADCAST_ACTION);
		intentFilter.addAction("refund_execute_success");
		getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		// Failed images fall back to the placeholder; RGB_565 uses 2 bytes per pixel and has no
		// alpha channel.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	/**
	 * 消费列表适配器
	 */
	public class ClassifiedOrderListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		public ClassifiedOrderListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return mData.size();
		}
		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call; convertView is never reused.
			convertView = mInflater.inflate(R.layout.listitem_classified_order, null);
			ClassifiedOrderListItem tempView = (ClassifiedOrderListItem) convertView;
			final ClassifiedOrder classifiedOrder = mData.get(position);
			if (tempView != null) {
				tempView.setData(getResources(), classifiedOrder, bitmapUtils);
				tempView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						Bundle data = new Bundle();
						data.putLong(EXTRA_ORDER_ID, classifiedOrder.getOrderId());
						String temp = classifiedOrder.getBuyNum();
						// A buyNum that is empty or ≤ 0 opens the installment screen for type 5
						// and the consume-verify screen otherwise. A positive buyNum such as "2"
						// opens the electronic-vouchers screen, which also gets the id as an
						// "orderId" string.
						if(TextUtils.isEmpty(temp) || Integer.valueOf(temp) <= 0){
							data.putLong(EXTRA_ORDER_ID, classifiedOrder.getOrderId());
							if(5 ==orderType){
								intent.setClass(getActivity(),InstallmentDetailActivity.class);
							}else{
								intent.setClass(getActivity(), ConsumeVerifyActivity.class);
							}
						}else{
							data.putString("orderId", ""+classifiedOrder.getOrderId());
							intent.setClass(getActivity(), GeneralElectronicVouchersActivity.class);
						}
						intent.putExtras(data);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
				// Taps on any nested sub-list item use the same routing as the row itself,
				// whichever sub-item was tapped.
				tempView.lvSubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						Intent intent = new Intent();
						Bundle data = new Bundle();
						data.putLong(EXTRA_ORDER_ID, classifiedOrder.getOrderId());
						String temp = classifiedOrder.getBuyNum();
						if(TextUtils.isEmpty(temp) || Integer.valueOf(temp) <= 0){
							data.putLong(EXTRA_ORDER_ID, classifiedOrder.getOrderId());
							if(5 ==orderType){
								intent.setClass(getActivity(),InstallmentDetailActivity.class);
							}else{
								intent.setClass(getActivity(), ConsumeVerifyActivity.class);
							}
						}else{
							data.putString("orderId", ""+classifiedOrder.getOrderId());
							intent.setClass(getActivity(), GeneralElectronicVouchersActivity.class);
						}
						intent.putExtras(data);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
			}
			return convertView;
		}
	}
}
