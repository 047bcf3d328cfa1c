/*
 * Provides an order search screen whose results live in one SearchOrderListFragment, hosted by a
 * FragmentTabHost with its tab bar hidden. The activity owns the query box and a popup that picks
 * the search key type, stored in mQueryType. Submitting a query sends a global broadcast carrying
 * the key type and text, leaving the search itself to receivers of that action. A kick-off
 * receiver is registered through LocalBroadcastManager in initUi and unregistered in onDestroy.
 */
package com.taobao.daogoubao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.fragment.SearchOrderListFragment;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;

public class SearchClassifiedOrderActivity extends FragmentActivity
		implements OnClickListener, OnQueryTextListener {
	public static final int SEARCH_PAGE_INIT_STATUS = 8;
	private FragmentTabHost mTabHost;
	private Button mSearchWwBtn, mSearchOrderBtn;
	private PopupWindow mPopupWindow;
	private TextView mSpinner = null;
	private ImageView mSpinnerImg = null;
	private SearchView mSearchView = null;
	/**
	 * Changed only by the popup buttons; it starts at 7, the same value passed to the fragment as
	 * orderType.
	 */
	private int mQueryType = 7; // 6：搜索订单编号，7：搜索旺旺名称
	private View mLeftBtn; // 返回按钮
	private View mSpinnerView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_classified_order);
		initUi();
	}

	private void initUi() {
		
		// newTabSpec needs an indicator even though the tab bar is hidden below.
		View indicator = getLayoutInflater().inflate(R.layout.tab_item, null);
		TextView title = (TextView) indicator.findViewById(R.id.title);
		title.setText(R.string.classified_order_all);
		Bundle args = new Bundle();
		// orderType matches the initial mQueryType so the first list and later searches use the
		// same key type.
		args.putInt("orderType", 7);
		args.putInt("index",
				SearchClassifiedOrderActivity.SEARCH_PAGE_INIT_STATUS);

		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// setup must run before addTab, or the host has no fragment manager or container for the
		// tab.
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		mTabHost.addTab(mTabHost.newTabSpec("search")
				.setIndicator(indicator),
				SearchOrderListFragment.class, args);

		// 隐藏顶部导航栏
		mTabHost.getTabWidget().setVisibility(View.GONE);
		mSpinnerView = getLayoutInflater().inflate(R.layout.popupmenu_search_order, null,
				true);
		// The popup is focusable, and it gets a background drawable because outside-touch
		// dismissal relies on the popup having a background on older platform versions.
		mPopupWindow = new PopupWindow(mSpinnerView,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mSearchWwBtn = (Button) mSpinnerView.findViewById(R.id.btn_popup_wangwang);
		mSearchOrderBtn = (Button) mSpinnerView.findViewById(R.id.btn_popup_orderno);
		mSearchWwBtn.setOnClickListener(this);
		mSearchOrderBtn.setOnClickListener(this);
		mSpinnerImg = (ImageView) findViewById(R.id.i_spinner_img);
		mSpinner = (TextView) findViewById(R.id.planets_spinner);
		mSpinner.setOnClickListener(mSpinnerClickListener);
		mSpinnerImg.setOnClickListener(mSpinnerClickListener);
		mLeftBtn = findViewById(R.id.btn_left);
		mLeftBtn.setOnClickListener(this);

		mSearchView = (SearchView) findViewById(R.id.s_search_context);
		mSearchView.setIconifiedByDefault(true);
		// Expanding at start opens the query field at once even though the view is iconified by
		// default.
		mSearchView.setIconified(false);
		mSearchView.setOnQueryTextListener(this);
		// The close listener returns true, which consumes the close, so the default
		// clear-and-collapse does not happen.
		mSearchView.setOnCloseListener(mSearchListener);
		mSpinner = (TextView) findViewById(R.id.planets_spinner);

		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.taobao.daogoubao.base.kickoff");
		// Only broadcasts sent through LocalBroadcastManager in this process reach it; onDestroy
		// must unregister the same instance.
		LocalBroadcastManager.getInstance(getApplicationContext())
				.registerReceiver(mOffReceiver, mIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext())
				.unregisterReceiver(mOffReceiver);

	}

	/**
	 * Initialised at construction, before onCreate, so it exists when initUi registers it.
	 */
	private BroadcastReceiver mOffReceiver = new KickOffReceiver(this);

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		Message mMessage = new Message();
		switch (vid) {
		case R.id.btn_left: {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before the screen closes.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			finish();
			// Called right after finish so the slide-right animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}

		case R.id.btn_popup_wangwang: {
			// Picking a key type only updates the label and mQueryType; nothing is searched until
			// the next submit.
			mQueryType = 7;
			mSpinner.setText(getResources().getString(R.string.hint_search_by_wangwang));
			mPopupWindow.dismiss();
			break;
		}
		case R.id.btn_popup_orderno: {
			mQueryType = 6;
			mSpinner.setText(getResources().getString(R.string.hint_search_by_order));
			mPopupWindow.dismiss();
			break;
		}
		default:
			break;
		}
	}

	OnClickListener mSpinnerClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The same listener on the label and its arrow toggles the popup open below the label
			// or closed.
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
			} else {
				mPopupWindow.showAsDropDown(mSpinner);
			}
		}
	};

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Clearing focus drops the keyboard after submit.
		mSearchView.clearFocus();
		Intent mIntent = new Intent(
				"search_order_new_search_broadcast");
		mIntent.putExtra("order_new_search_keytype", mQueryType);
		mIntent.putExtra("order_new_search_keystr", query);
		// This is the global Context broadcast, not LocalBroadcastManager, so a receiver must
		// register on a Context to get it. Returning true marks the submit handled, so SearchView
		// starts no search intent of its own.
		sendBroadcast(mIntent);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Returning true marks text changes handled; nothing is searched while typing.
		return true;
	}

	android.widget.SearchView.OnCloseListener mSearchListener = new android.widget.SearchView.OnCloseListener() {
		@Override
		public boolean onClose() {
			return true;
		}
	};
}
