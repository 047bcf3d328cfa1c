/*
 * Shows a paged, pull-to-refresh list of orders filtered by a status taken from the fragment
 * arguments, and opens an order's detail page in a web view when a row is tapped. Each page is
 * fetched by an OrderListAsyncTask that reports back through a Handler. The handler appends
 * results to mData, advances pageNo and tells the SimpleView that refresh or load-more has
 * finished. onRefresh restarts from page 1 and marks the next success to replace the list, while
 * onMore asks for the page after the last one loaded. Setup order matters: onCreate builds the
 * bitmap loader and handler, onCreateView reads the status, and onActivityCreated wires the views
 * and starts the first fetch.
 */
package com.taobao.daogoubao.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.asynctask.OrderListAsyncTask;
import com.taobao.daogoubao.bean.Order;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.OrderListResult;
import com.taobao.daogoubao.thirdparty.CommonUtil;
import com.taobao.daogoubao.thirdparty.ViewUtil;
import com.taobao.daogoubao.xUI.common.SimpleListView;
import com.taobao.daogoubao.xUI.common.SimpleView;
import com.taobao.daogoubao.xUI.interfaces.OnPullDownListener;
import com.taobao.daogoubao.xUI.order.OrderListItem;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment implements OnPullDownListener,
		AdapterView.OnItemClickListener {
	
	/**
	 * Backing list for the adapter; it is changed only in the handler, which notifies the adapter
	 * after appending.
	 */
	private List<Order> mData = new ArrayList<Order>();
	private Handler handler;
	OrderListAdapter mAdapter;
	private SimpleView simpleView;
	private SimpleListView orderList;
	private OrderListAsyncTask orderListAsyncTask;
	private View loadingView;
	private int orderStatus;
	/**
	 * Next page to request; it starts at 1, goes up by one per successful load and is reset to 1
	 * by onRefresh.
	 */
	private int pageNo = 1;
	/**
	 * Set when the task reports no more data, and cleared again by the next successful page.
	 */
	private boolean hasNoMore = false;
	/**
	 * Tells the next successful load to clear mData before appending, so a refresh replaces the
	 * list instead of extending it.
	 */
	private boolean isRefresh = false;
	
	/**
	 * Static so adapter rows can reach it; each onCreate replaces it with a loader built from the
	 * current activity.
	 */
	public static BitmapUtils bitmapUtils;

	public OrderListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initData();
		this.initHandler();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_order_list, container,
				false);
		v.setTag("order_list");
		Bundle bundle = this.getArguments();
		// Missing arguments fall back to status 1; this runs before onActivityCreated, which sends
		// orderStatus with the first request.
		if (bundle != null) {
			orderStatus = bundle.getInt("payStatus");
		} else {
			orderStatus = 1;
		}
		return v;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.initActivity();
	}

	@Override
	public void onDestroy() {
		if (handler != null) {
			handler = null;
		}
		// A running task is cancelled with interruption, and onRefresh rebuilds the handler if it
		// has been nulled here.
		if (orderListAsyncTask != null) {
			if (!orderListAsyncTask.isCancelled()) {
				orderListAsyncTask.cancel(true);
			}
			orderListAsyncTask = null;
		}
		super.onDestroy();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg != null) {
					// 10401: order list loaded, 10403: no more data
					OrderListResult orderListResult = msg.what == Constant.GET_ORDER_LIST_SUCCESS ? (OrderListResult) msg.obj : null;
					switch (msg.what) {
					case 0:
						ViewUtil.showToast(getString(R.string.toast_system_error));
						break;
					case 1:
						ViewUtil.showToast(getString(R.string.toast_network_unavailable));
						break;
					case Constant.GET_ORDER_LIST_FAILED:
						ViewUtil.showToast(getString(R.string.toast_network_not_well));
						break;
					case Constant.GET_ORDER_LIST_SUCCESS:
						List<Order> orderlist = orderListResult.getOrderList();
						// Example: after pages 1 and 2 load, pageNo is 3; a refresh sets it to 1,
						// this success clears mData, adds page 1 and leaves pageNo at 2.
						if (isRefresh) {
							mData.clear();
							isRefresh = false;
						}
						hasNoMore = false;
						pageNo++;
						mData.addAll(orderlist);
						mAdapter.notifyDataSetChanged();
						break;
					case Constant.GET_ORDER_LIST_NO_MORE:
						hasNoMore = true;
						break;
					// Unknown codes return early, leaving the refresh and load-more indicators as
					// they are.
					default:
						return;
					}
					// Every handled code, errors included, ends both indicators so the user can
					// pull or scroll again.
					simpleView.RefreshComplete();
					simpleView.notifyDidMore();
				}
			}
		};
	}
	
	@Override
	public void onRefresh() {
		if (orderListAsyncTask != null && !orderListAsyncTask.isCancelled()) {
			orderListAsyncTask.cancel(true);
		}
		// Any running fetch is cancelled before the reset, so only the refresh request follows.
		pageNo = 1;
		isRefresh = true;
		if (handler == null) {
			this.initHandler();
		}
		orderListAsyncTask = new OrderListAsyncTask(handler);
		orderListAsyncTask.execute(pageNo, orderStatus);
	}

	@Override
	public void onMore() {
		// pageNo is kept, so this requests the page after the last one loaded; hasNoMore is not
		// checked here.
		if (!orderListAsyncTask.isCancelled()) {
			orderListAsyncTask.cancel(true);
		}
		orderListAsyncTask = new OrderListAsyncTask(handler);
		orderListAsyncTask.execute(pageNo, orderStatus);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
	private void initActivity() {
		// The adapter must exist before the first fetch, because the success branch calls
		// notifyDataSetChanged on it.
		mAdapter = new OrderListAdapter(getActivity());
		simpleView = (SimpleView) this.getView().findViewById(
				R.id.order_list);
		simpleView.setOnPullDownListener(this);
		orderList = (SimpleListView) simpleView.getListView();
		orderList.setOnItemClickListener(this);
		loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_progress, null);
		simpleView.setShowHeader();
		orderList.setAdapter(mAdapter);
		orderList.setDivider(new ColorDrawable(this.getResources().getColor(
				R.color.Divider)));
		orderList.setDividerHeight(0);
		orderList.setSelector(new ColorDrawable(this.getResources().getColor(
				R.color.transparent)));
		simpleView.setShowFooter();
		simpleView.enableAutoFetchMore(true, 1);
		// On a new fragment hasNoMore is false and pageNo is 1, so the first page is always
		// requested here.
		if (!hasNoMore) {
			orderListAsyncTask = new OrderListAsyncTask(handler);
			orderListAsyncTask.execute(pageNo, orderStatus);
		}
	}
	
	private void initData() {
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
		// Failed images show the placeholder; RGB_565 stores two bytes per pixel and has no alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	public class OrderListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public OrderListAdapter(Context context) {
			// 获取全局定义UI资源服务对象。
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		/**
		 * Rows read mData by position directly, so getItem and getItemId return fixed values.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and cast to OrderListItem, so the listitem_order
			// layout root must be that type.
			View v = mInflater.inflate(R.layout.listitem_order, null);
			OrderListItem olv = (OrderListItem) v;
			final Order order = mData.get(position);
			if (olv != null) {
				olv.setData(order, bitmapUtils);
				olv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
				        // The detail URL is the environment's base from CommonUtil with the order
				        // id appended, passed to WebViewActivity as the "o2oUrl" extra.
				        bundle.putString("o2oUrl", CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + order.getOrderId());
						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(OrderListFragment.this.getActivity(), WebViewActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
				});
			}
			return v;
		}
	}

}
