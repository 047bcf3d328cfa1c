/*
 * Lists orders in two tabs, paid and unpaid. Each tab is an OrderListFragment hosted by a
 * FragmentTabHost and told which list to load by a payStatus argument. The top bar's left button
 * closes the screen with a slide animation. Its right button opens HuoyanActivity with
 * MainActivity named as the source and logs an analytics event. A local kick-off receiver is
 * registered in onCreate and removed in onDestroy.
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
import android.widget.TextView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.fragment.OrderListFragment;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;
import com.taobao.daogoubao.xUI.common.TopBar;
import com.umeng.analytics.MobclickAgent;

public class OrderListActivity extends FragmentActivity {

	private FragmentTabHost mTabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		mTabHost = (FragmentTabHost) findViewById(R.id.tab_host);
		// setup must come before addTab; each tab's fragment is placed in the realtabcontent
		// container.
		mTabHost.setup(OrderListActivity.this,
				getSupportFragmentManager(), R.id.realtabcontent);

		// payStatus 1 marks the paid list and 0 the unpaid list; the two tabs differ only in this
		// value.
		Bundle paidBundle = new Bundle();
		paidBundle.putInt("payStatus", 1);
		Bundle unpaidBundle = new Bundle();
		unpaidBundle.putInt("payStatus", 0);
		
		View paidTab  = getLayoutInflater().inflate(R.layout.tab_item, null);
		((TextView) paidTab.findViewById(R.id.title)).setText(R.string.order_paid);
		
		View unpaidTab = getLayoutInflater().inflate(R.layout.tab_item, null);
		((TextView) unpaidTab.findViewById(R.id.title)).setText(R.string.order_unpaid);
		
		mTabHost.addTab(mTabHost.newTabSpec("paid").setIndicator(paidTab),
				OrderListFragment.class, paidBundle);
		mTabHost.addTab(mTabHost.newTabSpec("unpaid").setIndicator(unpaidTab),
				OrderListFragment.class, unpaidBundle);

        TopBar topBar = (TopBar) findViewById(R.id.order_list_top_bar);
        topBar.setTitle(getString(R.string.title_order_list));
        topBar.setButtonVisible(true,true,false,false);
        topBar.setLeftLabel("返回");
        topBar.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
        });
        
        topBar.getBtnRight().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bdl = new Bundle();
	  			// The source is passed as a Class object, which is Serializable.
	  			bdl.putSerializable("SourceActivity", MainActivity.class);
	  			Intent intent = new Intent();
	  			intent.putExtras(bdl);
	  			intent.setClass(OrderListActivity.this, HuoyanActivity.class);
	  			startActivity(intent);
	  			MobclickAgent.onEvent(OrderListActivity.this,"qrcodeScanFromOrderList");
			}
		});
        IntentFilter filter = new IntentFilter();
		// This listens for the base kick-off action, not the main one MainActivity registers for.
		filter.addAction("com.taobao.daogoubao.base.kickoff");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mOffReceiver, filter);
	}
	
	@Override
    protected void onDestroy(){
    	super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mOffReceiver);
    }
	/**
	 * Field initializers run when the activity is constructed, so the receiver exists before
	 * onCreate registers it.
	 */
	private BroadcastReceiver mOffReceiver = new KickOffReceiver(OrderListActivity.this);
}
