/*
 * Builds a menu of order categories under a titled top bar. Each tappable entry opens the
 * classified order list screen, passing an integer query type, and the search entry opens the
 * order search screen. The installment entry is shown or hidden from a boolean read from shared
 * preferences. All entry views are looked up through the host activity rather than the fragment's
 * own view, and they are wired in onViewCreated.
 */
package com.taobao.daogoubao.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.ClassifiedOrderListActivity;
import com.taobao.daogoubao.activity.SearchClassifiedOrderActivity;
import com.taobao.daogoubao.activity.SearchResultActivity;
import com.taobao.daogoubao.xUI.common.TopBar;

public class ClassifiedOrderFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Intent extra key under which onClick passes the integer query type to
	 * ClassifiedOrderListActivity.
	 */
	public static final String CLASSIFIED_ORDER_QUERY_TYPE = "classified_order_type";
	/**
	 * Name of the private preferences file that holds the flag deciding whether the installment
	 * entry is shown.
	 */
	private static final String SHAREDPREFERENCES_NAME = "guide_display_pre";

    private LinearLayout parentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_classified_order,
				container, false);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initActivity();
	}

	/**
	 * Entry views are found with getActivity().findViewById, so each ID must be reachable in the
	 * activity's hierarchy by now; a null result would make the following setOnClickListener call
	 * throw.
	 */
	private void initActivity() {
		TopBar topBar = (TopBar) getView().findViewById(
				R.id.classified_order_top_bar);
		topBar.setTitle(getString(R.string.title_classified_order));

		// Hides all four top-bar buttons, leaving only the title.
		topBar.setButtonVisible(false, false,
				false, false);

		// 搜索按钮
		View searchView = getActivity().findViewById(R.id.search_layout);
		searchView.setOnClickListener(this);

		// 到店消费
		View consumeInshopView = getActivity().findViewById(
				R.id.consume_inshop_layout);
		consumeInshopView.setOnClickListener(this);

		// 到店购买
		View buyInshopView = getActivity().findViewById(R.id.buy_inshop_layout);
		buyInshopView.setOnClickListener(this);

        // 分期付款
        parentLayout = (LinearLayout) getActivity().findViewById(
                R.id.parent_installment_order_layout);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = CommonApplication.context.getSharedPreferences(
                SHAREDPREFERENCES_NAME,
                         0);
        // A missing key reads as false, so the installment entry stays hidden until the flag has
        // been stored as true.
        boolean isShowSteppay = sp.getBoolean("showSteppay_key", false);

        if (isShowSteppay) {
            parentLayout.setVisibility(View.VISIBLE);
            // The listener is attached only in this branch, so the installment case in onClick can
            // only fire while the flag is true.
            View installmentView = getActivity().findViewById(
                    R.id.installment_order_layout);
            installmentView.setOnClickListener(this);
        } else {
            parentLayout.setVisibility(View.GONE);
        }

		// 订单退款
		View refundView = getActivity().findViewById(R.id.refund_order_layout);
		refundView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Query types sent per entry: consume in shop 4, buy in shop 2, installment 5, refund 3.
		// These are the same four values the list fragment's query switch accepts.
		switch (view.getId()) {
		// 搜索按钮
		case R.id.search_layout: {
			Intent intent = new Intent(getActivity(),
					SearchClassifiedOrderActivity.class);

			// FLAG_ACTIVITY_NEW_TASK is set on every launch from this menu.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);

			// 如果当前是搜索商品界面打开搜索订单，则关闭搜索商品界面
			if (getActivity().getClass().equals(SearchResultActivity.class)) {
				getActivity().finish();
			}
		}
			break;

		// 到店消费
		case R.id.consume_inshop_layout: {
			Intent intent = new Intent(getActivity(),
					ClassifiedOrderListActivity.class);
			intent.putExtra(CLASSIFIED_ORDER_QUERY_TYPE, 4);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		}
			break;

		// 到店购买
		case R.id.buy_inshop_layout: {
			Intent intent = new Intent(getActivity(),
					ClassifiedOrderListActivity.class);
			intent.putExtra(CLASSIFIED_ORDER_QUERY_TYPE, 2);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		}
			break;

		// 分期付款
		case R.id.installment_order_layout: {
			Intent intent = new Intent(getActivity(),
					ClassifiedOrderListActivity.class);
			intent.putExtra(CLASSIFIED_ORDER_QUERY_TYPE, 5);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		}
			break;

		// 退款订单
		case R.id.refund_order_layout: {
			Intent intent = new Intent(getActivity(),
					ClassifiedOrderListActivity.class);
			intent.putExtra(CLASSIFIED_ORDER_QUERY_TYPE, 3);

			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
		}
			break;

		default:
			break;
		}
	}
}
