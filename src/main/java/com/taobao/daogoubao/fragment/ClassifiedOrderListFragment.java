/*
 * Shows one paged list of orders, filtered by query type, pay, consume and trade status. A single
 * reusable OrderSearchParam is filled and handed to an OrderSearchAsyncTask, which reports back
 * through a main-thread Handler. The Handler appends pages to mData, advances pageNo and tells the
 * pull-to-refresh view to stop. Loads start from onResume (when the list is empty or after a
 * consume or refund broadcast), from the first time the fragment becomes visible, from pull-down
 * refresh and from auto fetch-more. onCreate must build the handler and receiver, and
 * onActivityCreated the param and adapter, before onResume's first query can run.
 */
package com.taobao.daogoubao.fragment;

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

public class ClassifiedOrderListFragment extends Fragment implements
        OnPullDownListener, AdapterView.OnItemClickListener {
    /**
     * orderType
     */
    private int orderType;

    /**
     * 刷新标志
     */
    private boolean isRefresh = false;

    /**
     * Receives task results on the main thread. It is nulled in onDestroy, and onRefresh rebuilds
     * it if it is missing.
     */
    private Handler handler;

    ClassifiedOrderListAdapter mAdapter;
    /**
     * Backing list for the adapter. It is cleared by triggerNewQuery or by a successful refresh,
     * and each successful page is appended to it.
     */
    private List<ClassifiedOrder> mData = new ArrayList<ClassifiedOrder>();

    private int payStatus;

    private int tradeStatus;

    /**
     * 页码
     */
    private int pageNo = 1;

    /**
     * Set when the server reports no more pages and cleared when a later non-refresh page
     * succeeds. It also gates the first load in setUserVisibleHint.
     */
    private boolean hasNoMore = false;

    /**
     * Set by the broadcast receiver and consumed by the next onResume, which reloads from page 1.
     */
    private boolean isConsumeCountNeedReset = false;

    private SimpleView simpleView;
    private SimpleListView deliveryList;
    private View mEmptyView;

    /**
     * Each query entry point cancels this task before starting a new one, so normally only the
     * newest request is in flight.
     */
    private AsyncTask classifiedOrderListAsyncTask;

    /**
     * Static and replaced whenever any instance runs initData; adapter rows use it to load images.
     */
    public static BitmapUtils bitmapUtils;

    /**
     * Makes setUserVisibleHint start a load at most once per instance.
     */
    private boolean mHasLoadedOnce = false;

    /**
     * One param object reused for every request. It is created in initActivity with a page size of
     * 20, so it exists only after onActivityCreated.
     */
    private OrderSearchParam orderSearchParam = null;

    /**
     * Consume status filter sent to the search, using the CONSUME_STATUS_* values.
     */
    private int orderStatus;

    /**
     * 全部
     */
    public static final int CONSUME_STATUS_ALL = 1;

    /**
     * 未消费
     */
    public static final int CONSUME_STATUS_UNCONSUMED = 0;

    /**
     * 未付款
     */
    public static final int PAY_STATUS_UNPAID = 0;

    /**
     * 全部
     */
    public static final int PAY_STATUS_ALL = 1;

    /**
     * 交易状态未完成
     */
    public static final int INSTALLMENT_TRADING = 0;

    /**
     * 交易状态所有
     */
    public static final int INSTALLMENT_ALL = 1;

    /**
     * Bundle key for the numeric order id passed to the detail screens.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * The receiver is registered with the host activity here, so it stays registered until
     * onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        initHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classified_order_list,
                container, false);
        view.setTag("consume_order_list");

        // Missing argument keys read as 0 from getInt. With no arguments at all, the defaults are
        // every consume, pay and trade status and query type 4.
        Bundle bundle = getArguments();

        if (bundle != null) {
            orderStatus = bundle.getInt("consumeStatus");
            orderType = bundle.getInt("orderType");
            payStatus = bundle.getInt("payStatus");
            tradeStatus = bundle.getInt("tradeStatus");
        } else {
            orderStatus = CONSUME_STATUS_ALL;
            orderType = 4;
            payStatus = PAY_STATUS_ALL;
            tradeStatus = INSTALLMENT_ALL;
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

        initActivity();
    }

    /**
     * Cancels any running request and unregisters the receiver from the activity it was registered
     * on.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler = null;
        }

        if (classifiedOrderListAsyncTask != null) {
            if (!classifiedOrderListAsyncTask.isCancelled()) {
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

        // 重新加载数据
        if (mData.size() == 0) {
            // Example: coming back to this screen with an empty list resets to page 1 and reloads
            // with the progress dialog.
            pageNo = 1;
            triggerNewQuery();
        }

        // 需要重置界面数量，同时也需要重新load数据
        if (isConsumeCountNeedReset == true) {
            // After a consume or refund broadcast, the whole list is reloaded from page 1 so
            // counts and states match the server.
            pageNo = 1;

            triggerNewQuery();

            isConsumeCountNeedReset = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added and its view is shown, so a hint that
        // arrives earlier starts nothing here; onResume covers that case.
        if (isVisible() && isVisibleToUser) {

            if (!mHasLoadedOnce) {
                if (!hasNoMore) {
                    triggerNewQuery();
                }

                mHasLoadedOnce = true;
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initHandler() {
        // Message protocol: what 0 means system error and 1 means network unavailable. The other
        // codes are failure, no-more and success constants, and obj is cast to
        // ClassifiedOrderListResult but read only on success. Unknown codes return early without
        // touching the pull view.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    ClassifiedOrderListResult apiResult = (ClassifiedOrderListResult) msg.obj;

                    // Any non-null message closes the progress dialog, including unknown codes.
                    ViewUtil.closeProgressDialog();

                    switch (msg.what) {
                    case 0:
                        ViewUtil.showToast(getString(R.string.toast_system_error));
                        break;
                    case 1:
                        ViewUtil.showToast(getString(R.string.toast_network_unavailable));
                        break;
                    case Constant.GET_CONSUME_ORDER_LIST_FAILED:
                    case Constant.GET_ORDER_SEARCH_LIST_FAILED:
                        // getString needs the fragment to be attached, so this toast is shown only
                        // when isAdded() is true.
                        if (isAdded()) {
                            ViewUtil.showToast(getString(R.string.toast_network_not_well));
                        }
                        break;
                    case Constant.GET_CONSUME_ORDER_LIST_NO_MORE:
                    case Constant.GET_ORDER_SEARCH_LIST_NO_MORE:
                        // 没有更多的内容了
                        hasNoMore = true;
                        break;
                    case Constant.GET_CONSUME_ORDER_LIST_SUCCESS:
                    case Constant.GET_ORDER_SEARCH_LIST_SUCCESS:
                        List<ClassifiedOrder> consumeOrderList = apiResult
                                .getClassifiedOrderList();

                        // On refresh, the old rows stay visible until the new first page arrives
                        // and are only then replaced.
                        if (isRefresh == true) {
                            // 刷新重头再来，清理原有数据集
                            mData.clear();

                            isRefresh = false;
                        } else {
                            // pageIndex增长时，需要把前一页没有数据的标志位洗白
                            hasNoMore = false;
                        }

                        // 增加页码
                        pageNo++;

                        mData.addAll(consumeOrderList);

                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        return;
                    }

                    // After every recognised outcome, the pull-down header and the load-more
                    // footer are both told to finish.
                    simpleView.RefreshComplete();
                    simpleView.notifyDidMore();
                }
            }
        };
    }

    /**
     * Unlike triggerNewQuery, this keeps the current rows and shows no dialog. Clearing is
     * deferred to the success branch through isRefresh.
     */
    @Override
    public void onRefresh() {
        if (classifiedOrderListAsyncTask != null
                && !classifiedOrderListAsyncTask.isCancelled()) {
            classifiedOrderListAsyncTask.cancel(true);
            classifiedOrderListAsyncTask = null;
        }

        // 设置页码
        pageNo = 1;

        // 运行刷新标志
        isRefresh = true;

        if (handler == null) {
            initHandler();
        }

        // 调用接口：查询
        switch (orderType) {
        // Only query types 2 to 5 start a request; for any other type nothing is sent and no
        // message arrives.
        case 2:
        case 3:
        case 4:
        case 5:
            // 搜索页码
            classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);
            orderSearchParam.setQueryType(orderType);
            orderSearchParam.setPageNo(pageNo);
            orderSearchParam.setPayStatus(payStatus);

            orderSearchParam.setConsumeStatus(orderStatus);
            orderSearchParam.setTradeStatus(tradeStatus);

            ((OrderSearchAsyncTask)classifiedOrderListAsyncTask)
                    .execute(orderSearchParam);
            break;
        }
    }

    /**
     * Clears the list at once, shows a blocking progress dialog and asks for page 1. isRefresh is
     * not set, so success appends to the now-empty list.
     */
    private void triggerNewQuery() {
        mData.clear();
        mAdapter.notifyDataSetChanged();

        pageNo = 1;

        ViewUtil.showProgressDialog(getActivity(), getString(R.string.is_loading));

        if (classifiedOrderListAsyncTask != null
                && !classifiedOrderListAsyncTask.isCancelled()) {
            classifiedOrderListAsyncTask.cancel(true);
            classifiedOrderListAsyncTask = null;
        }

        // 调用接口：查询
        switch (orderType) {
        case 2:
        case 3:
        case 4:
        case 5:
            classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);

            orderSearchParam.setPageNo(pageNo);
            orderSearchParam.setPayStatus(payStatus);
            orderSearchParam.setQueryType(orderType);

            orderSearchParam.setConsumeStatus(orderStatus);
            orderSearchParam.setTradeStatus(tradeStatus);

            ((OrderSearchAsyncTask)classifiedOrderListAsyncTask)
                    .execute(orderSearchParam);
            break;
        }
    }

    /**
     * Requests the current pageNo, which the handler has already advanced past the last loaded
     * page. The other filters are rewritten so the shared param matches this fragment's settings.
     */
    @Override
    public void onMore() {
        if (classifiedOrderListAsyncTask != null
                && !classifiedOrderListAsyncTask.isCancelled()) {
            classifiedOrderListAsyncTask.cancel(true);
            classifiedOrderListAsyncTask = null;
        }

        // api接口交互
        switch (orderType) {
        case 2:
        case 3:
        case 4:
        case 5:
            // 搜索页码
            orderSearchParam.setTradeStatus(tradeStatus);
            orderSearchParam.setConsumeStatus(orderStatus);
            orderSearchParam.setPayStatus(payStatus);
            orderSearchParam.setPageNo(pageNo);
            orderSearchParam.setQueryType(orderType);

            classifiedOrderListAsyncTask = new OrderSearchAsyncTask(handler);
            ((OrderSearchAsyncTask)classifiedOrderListAsyncTask)
                    .execute(orderSearchParam);
            break;
        }
    }

    /**
     * Row taps are handled by listeners set on each row in the adapter's getView, so this
     * list-level callback does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
    }

    private void initActivity() {
        // Page size is 20, and pageNo is still 1 here.
        orderSearchParam = new OrderSearchParam(pageNo, 20);
        orderSearchParam.setPayStatus(payStatus);
        orderSearchParam.setQueryType(orderType);
        
        mAdapter = new ClassifiedOrderListAdapter(getActivity());

        simpleView = (SimpleView) getView().findViewById(R.id.consume_order_list);
        simpleView.setOnPullDownListener(this);
        deliveryList = (SimpleListView) simpleView.getListView();
        deliveryList.setOnItemClickListener(this);
        simpleView.setShowHeader();

        // 设置空界面
        mEmptyView = getActivity().findViewById(R.id.consume_order_list_empty);
        // The list shows this view whenever the adapter count is 0.
        deliveryList.setEmptyView(mEmptyView);

        deliveryList.setAdapter(mAdapter);
        deliveryList
                .setDivider(new ColorDrawable(getResources().getColor(R.color.Divider)));
        // A divider drawable is set but its height is 0, so no divider line is drawn.
        deliveryList.setDividerHeight(0);
        deliveryList
                .setSelector(new ColorDrawable(getResources().getColor(R.color.transparent)));

        simpleView.setShowFooter();
        simpleView.enableAutoFetchMore(true, 1);
    }

    /**
     * Creates the receiver and the shared image loader. The receiver only marks the list for
     * reload; the reload runs at the next onResume.
     */
    private void initData() {
        // 注册广播接收者

        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Consume success and refund success are handled the same way.
                if (action.equals("consume_execute_success")) {
                    // 消费成功

                    // 重新刷新全部列表
                    isConsumeCountNeedReset = true;
                } else if (action.equals("refund_execute_success")) {
                    isConsumeCountNeedReset = true;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("consume_execute_success");
        intentFilter.addAction("refund_execute_success");

        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        // BitmapUtils
        bitmapUtils = new BitmapUtils(getActivity());

        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_160x160_nopic);
        // RGB_565 stores 2 bytes per pixel and no alpha.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 分类订单列表适配器
     */
    public class ClassifiedOrderListAdapter extends BaseAdapter {
        /**
         * Row count comes from mData. getItem and getItemId return fixed values, and getView
         * inflates a fresh row on every call instead of reusing convertView.
         */
        private LayoutInflater mInflater;

        public ClassifiedOrderListAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Final so the click listeners below route by this row's order.
            final ClassifiedOrder classifiedOrder = mData.get(position);

            View v;
            v = mInflater.inflate(R.layout.listitem_classified_order, null);

            ClassifiedOrderListItem consumeOrderListItem = (ClassifiedOrderListItem) v;

            if (consumeOrderListItem != null) {
                consumeOrderListItem.setData(getResources(), classifiedOrder, bitmapUtils);

                // Routing: buyNum is parsed as an int. If it is positive, the vouchers screen
                // opens with the id as a String under "orderId". Otherwise the id goes as a long
                // under EXTRA_ORDER_ID, to the installment detail for type 5 or to consume verify
                // for other types. Example: buyNum "3" opens vouchers; empty or "0" with type 4
                // opens consume verify. A non-numeric buyNum makes Integer.valueOf throw
                // NumberFormatException.
                consumeOrderListItem.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        
                        // EXTRA_ORDER_ID is put before the branch, so the vouchers case receives
                        // it as well.
                        bundle.putLong(EXTRA_ORDER_ID, classifiedOrder.getOrderId());
                        String buyNum = classifiedOrder.getBuyNum();
                        if (!TextUtils.isEmpty(buyNum) && Integer.valueOf(buyNum) > 0) {
                            bundle.putString("orderId",
                                    "" + classifiedOrder.getOrderId());
                            intent.setClass(getActivity(),
                                    GeneralElectronicVouchersActivity.class);
                        } else {
                            bundle.putLong(EXTRA_ORDER_ID,
                                    classifiedOrder.getOrderId());
                            if (5 == orderType) {
                            	intent.setClass(getActivity(),
                                        InstallmentDetailActivity.class);
                            } else {
                                intent.setClass(getActivity(),
                                        ConsumeVerifyActivity.class);
                            }
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Applies a slide-left transition to the detail screen.
                        getActivity().overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    }
                });

                // Taps on the row's nested list route by the same buyNum and orderType rule. In
                // the vouchers case here, only the String "orderId" is put.
                consumeOrderListItem.lvSubListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                String buyNum = classifiedOrder.getBuyNum();
                                if (!TextUtils.isEmpty(buyNum) && Integer.valueOf(buyNum) > 0) {
                                    bundle.putString(
                                            "orderId", ""
                                                    + classifiedOrder
                                                            .getOrderId());

                                    intent.setClass(getActivity(),
                                            GeneralElectronicVouchersActivity.class);
                                } else {
                                    bundle.putLong(EXTRA_ORDER_ID,
                                            classifiedOrder.getOrderId());
                                    if (5 == orderType) {
                                    	intent.setClass(getActivity(),
                                                InstallmentDetailActivity.class);
                                    } else {
                                        intent.setClass(getActivity(),
                                                ConsumeVerifyActivity.class);
                                    }
                                }

                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity()
                                        .overridePendingTransition(
                                                R.anim.push_left_in,
                                                R.anim.push_left_out);
                            }
                        });
            }

            return v;
        }
    }
}
