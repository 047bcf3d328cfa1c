/*
 * Shared base for the app's screens. onCreate caches the input method manager and registers a
 * local receiver for the kick-off action, and onDestroy unregisters it; login and welcome screens
 * are skipped in both places, so registration and removal stay paired. Resume and pause are passed
 * to the analytics agent. A touch-down that reaches the activity hides the soft keyboard, and
 * helpers supply toast texts and start other screens.
 */
package com.taobao.daogoubao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.net.result.BaseResult;
import com.taobao.daogoubao.thirdparty.KickOffReceiver;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
	protected InputMethodManager inputMethodManager;
	/**
	 * One receiver per activity instance, built with a reference to this activity. The same object
	 * is later passed to unregisterReceiver, so it must not be replaced between onCreate and
	 * onDestroy.
	 */
	private BroadcastReceiver mOffReceiver = new KickOffReceiver(this);
	public static final String ACTION = "com.taobao.daogoubao";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		/**
		 * 注册广播
		 */
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.taobao.daogoubao.base.kickoff");
		// Login and welcome screens get no receiver. onDestroy repeats this exact test, so only
		// screens that registered also unregister.
		if (!(this instanceof LoginActivity) && !(this instanceof WelcomeActivity)) {
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mOffReceiver, filter);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach here. On a press, if a focused view holds a
		// window token, the keyboard is hidden before normal handling continues.
		if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null)
				&& (getCurrentFocus().getWindowToken() != null)) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		}
		return super.onTouchEvent(event);
	}

	protected String getToastException() {
		return getString(R.string.toast_exception);
	}

	/**
	 * Falls back to the generic failure text unless object is a BaseResult with a non-empty
	 * prompt. The argument must be null or a BaseResult, since any other type fails the cast.
	 */
	protected String getToastFail(Object object) {
		String prompt = getString(R.string.toast_fail);
		if (object != null) {
			BaseResult apiResult = (BaseResult) object;
			if ((apiResult != null) && (apiResult.getPrompt() != null) && !TextUtils.isEmpty(apiResult.getPrompt())) {
				prompt = apiResult.getPrompt();
			}
		}
		return prompt;
	}

	protected String getToastNetworkUnavailable() {
		return getString(R.string.toast_network_unavailable);
	}

	/**
	 * Copies extras only when they are given, then starts target. With isFinishSelf true, this
	 * screen finishes right after, so back navigation skips it.
	 */
	protected void startActivity(Class target, Bundle extras, boolean isFinishSelf) {
		Intent intent = new Intent();
		getClass().getName();
		getClass().getName();
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.setClass(this, target);
		startActivity(intent);
		if (isFinishSelf) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!(this instanceof LoginActivity) && !(this instanceof WelcomeActivity)) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mOffReceiver);
			Log.e("lixiaoming", "BaseActivity unregisterReceiver");
		}
	}

}
