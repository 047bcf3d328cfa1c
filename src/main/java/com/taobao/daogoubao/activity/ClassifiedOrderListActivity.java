/*
 * Shows one order category as a tab host of list fragments, chosen by the classified_order_type
 * extra, which defaults to 4. Types 4, 5 and 2 get an all tab and a filter tab; both bundles carry
 * the type and set a type-specific status key to 1 or 0. Type 3 gets a single all tab, and its tab
 * bar is hidden. The top title and the filter tab title are also chosen by type. As a
 * FragmentActivity rather than a BaseActivity, it registers and unregisters the kick-off receiver
 * itself.
 */
package com.taobao.daogoubao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.fragment.ClassifiedOrderListFragment;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;

public class ClassifiedOrderListActivity extends FragmentActivity implements View.OnClickListener {

	private FragmentTabHost mTabHost;
	private int orderType = 4;
	private View btnLeft;
	private View btnSearch;
	private RelativeLayout btnRightLayout;
	/**
	 * Registered in onCreate and removed in onDestroy with this same instance.
	 */
	private BroadcastReceiver mOffReceiver = new KickOffReceiver(this);

	private TextView tvTopTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() must not be null here. A missing type falls back to 4.
		orderType = getIntent().getExtras().getInt("classified_order_type", 4);

		setContentView(R.layout.activity_classfied_order_list);
		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// setup must run before any addTab call.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		btnRightLayout = (RelativeLayout) findViewById(R.id.btn_right);
		btnRightLayout.setOnClickListener(this);

		Bundle allBundle = new Bundle(); // 全部订单
		Bundle filterBundle = new Bundle(); // 已筛选订单

		// 自定义的bundle参数
		allBundle.putInt("orderType", orderType);
		filterBundle.putInt("orderType", orderType);

		// The status key differs by type: consumeStatus for 4, tradeStatus for 5, payStatus for 2.
		// Type 3 bundles carry only orderType.
		if (orderType == 4) {
			allBundle.putInt("consumeStatus", 1);// 1代表全部
			filterBundle.putInt("consumeStatus", 0);// 0代表未状态成功 或者 条件筛选&查询
		}
		else if (orderType == 5) {
			allBundle.putInt("tradeStatus", 1);// 1代表全部
			filterBundle.putInt("tradeStatus", 0);// 0代表未状态成功 或者 条件筛选&查询
		}
		else if (orderType == 2) {
			allBundle.putInt("payStatus", 1);// 1代表全部
			filterBundle.putInt("payStatus", 0);// 0代表未状态成功 或者 条件筛选&查询
		}

		View v = getLayoutInflater().inflate(R.layout.tab_left_item, null);
		((TextView) v.findViewById(R.id.title)).setText(R.string.classified_order_all);
		View vFilter = getLayoutInflater().inflate(R.layout.tab_right_item, null);
		TextView tvTitleTemp = (TextView) vFilter.findViewById(R.id.title);
		tvTitleTemp.setText(getFilterTabTitle());

		// A type other than 2, 3, 4 or 5 adds no tab.
		if (orderType == 4 || orderType == 2 || orderType == 5) {
			// 显示2个tab
			mTabHost.addTab(mTabHost.newTabSpec("all").setIndicator(v), ClassifiedOrderListFragment.class, allBundle);
			mTabHost.addTab(mTabHost.newTabSpec("filter").setIndicator(vFilter), ClassifiedOrderListFragment.class, filterBundle);
		}
		else if (orderType == 3) {
			// 显示1个tab 全部
			mTabHost.addTab(mTabHost.newTabSpec("all").setIndicator(v), ClassifiedOrderListFragment.class, allBundle);
			// With a single tab the bar is hidden, so only the list shows.
			mTabHost.getTabWidget().setVisibility(View.GONE);

		}
		mTabHost.getTabWidget().setDividerDrawable(null);
		btnLeft = findViewById(R.id.btn_left);
		btnSearch = findViewById(R.id.btn_search);
		tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
		tvTopTitle.setText(getTopBarTitle());

		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); // 注意:要在finish()之后才行。
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ClassifiedOrderListActivity.this, SearchClassifiedOrderActivity.class);
				startActivity(intent);
			}
		});

		/**
		 * 注册广播
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.taobao.daogoubao.base.kickoff");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mOffReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mOffReceiver);
	}

	/**
	 * Unknown types reuse the in-shop purchase title of type 2.
	 */
	public String getTopBarTitle() {
		String s;
		switch (orderType) {
		case 4:
			s = getString(R.string.hint_consume_inshop);
			break;
		case 5:
			s = getString(R.string.hint_installment);
			break;
		case 2:
			s = getString(R.string.hint_buy_inshop);
			break;
		case 3:
			s = getString(R.string.hint_refund_list);
			break;

		default:
			s = getString(R.string.hint_buy_inshop);
			break;
		}
		return s;
	}

	/**
	 * Every type other than 4 and 5 takes this last branch. For type 3 the filter tab is never
	 * added, so its title is unused.
	 */
	public String getFilterTabTitle() {
		String s;
		if (orderType == 4) { // 款台消费 - > 未消费
			s = getString(R.string.classified_order_unconsumed);
		}
		else if (orderType == 5) { // 分期免息 - > 劵交易中
			s = getString(R.string.classified_order_trading);
		}
		else { // 款台付款 - > 未付款
			s = getString(R.string.classified_order_unpaid);
		}
		return s;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_right:
			// 点击扫码
			Bundle bl = new Bundle();
			// The source screen is passed as MainActivity's Class object, stored as a Serializable
			// extra.
			bl.putSerializable("SourceActivity", MainActivity.class);

			Intent intent = new Intent();
			intent.putExtras(bl);
			intent.setClass(this, HuoyanActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
}
