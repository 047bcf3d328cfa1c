/*
 * Broadcast receiver tied to one Activity. On receipt it shows a toast, starts LoginActivity and
 * finishes that Activity.
 */
package com.taobao.daogoubao.thirdparty;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.activity.LoginActivity;

/**
 * 被踢下线的广播：提示导购，回到登录页并关闭收到广播的页面
 */
public class KickOffReceiver extends BroadcastReceiver {

	private Activity activity;

	public KickOffReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ViewUtil.showToast(activity.getString(R.string.kickoff_prompt));
		Intent loginIntent = new Intent(activity, LoginActivity.class);
		// NEW_TASK together with CLEAR_TASK clears the existing task, so back does not return to
		// the pages behind login.
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(loginIntent);
		activity.finish();
	}
}
