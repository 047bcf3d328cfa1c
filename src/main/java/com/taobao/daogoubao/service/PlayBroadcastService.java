/*
 * Keeps a broadcast receiver alive in a background service. onCreate registers the receiver for
 * one action string. When a matching broadcast arrives, the receiver opens WebViewActivity on the
 * order detail URL for the orderId extra, passing the title extra along. onDestroy unregisters the
 * receiver and starts the service again.
 */
package com.taobao.daogoubao.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.taobao.daogoubao.activity.WebViewActivity;
import com.taobao.daogoubao.etc.ApiEnvEnum;
import com.taobao.daogoubao.thirdparty.CommonUtil;

public class PlayBroadcastService extends Service {
	private static final String SERVICE_ACTON = "com.taobao.daogoubao.service.PlayBroadcastService";
	
	private MyOrderReceive mMyOrder;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		mMyOrder = new MyOrderReceive();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.taobao.daogoubao");
		// Android 13 and later take an export flag at registration; RECEIVER_NOT_EXPORTED keeps
		// broadcasts from other apps out, and older versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mMyOrder, mIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mMyOrder, mIntentFilter);
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregistering here pairs with the registration in onCreate; the restarted instance
		// registers its own receiver.
		unregisterReceiver(mMyOrder);
		// 被销毁后重新启动自身
		Intent mIntent = new Intent();
		mIntent.setClass(this, PlayBroadcastService.class);
		startService(mIntent);
	}
	
	class MyOrderReceive extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String mOrderId  = intent.getStringExtra("orderId");
			String mTitle = intent.getStringExtra("title");
			Bundle extras = new Bundle();
			// The URL is the environment's order detail base with the order id appended; if the
			// orderId extra is missing, the text "null" is appended.
			extras.putString("o2oUrl", CommonUtil.getEnvValue(ApiEnvEnum.URL_ORDER_DETAIL, null) + mOrderId);
			extras.putString("title", mTitle);
			final Intent mIntent = new Intent();
			// NEW_TASK is needed because the activity is started from a service context, not from
			// an activity.
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.putExtras(extras);
			mIntent.setClass(getApplicationContext(), WebViewActivity.class);
			startActivity(mIntent);
		}
		
	}
	
	
}
