/*
 * Runs the start-up auto login on a background thread and reduces the result to one integer that
 * onPostExecute sends as an empty Handler message. The steps run in order and stop at the first
 * failure. They check the network, read the saved login result and auto-login with it, register
 * the session with Mtop, then load the guide's profile into GlobalVar and preferences and sync
 * cookies. Any exception gives 0.
 */
package com.taobao.daogoubao.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.CommonApplication;
import com.taobao.daogoubao.bean.MyInfo;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.net.result.AutoLoginResult;
import com.taobao.daogoubao.net.result.LoginResult;
import com.taobao.daogoubao.net.result.MyInfoResult;
import com.taobao.daogoubao.service.UserService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

import mtopsdk.mtop.intf.Mtop;

/**
 * 启动页的自动登录：用保存的token登录并取导购资料。
 * 0 异常，1 网络不可用，10101 去登录页，10102 去主页
 */
public class WelcomeAsyncTask extends AsyncTask<Void, Void, Integer> {

	private Handler handler;
	/**
	 * Used only to reach SharedPreferences from the worker thread.
	 */
	private Activity activity;

	public WelcomeAsyncTask(Handler handler, Activity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			if (!NetworkUtil.isNetworkConnected()) {
				return 1;
			}
			LoginResult loginResult = UserService.getLoginResult();
			if (loginResult == null || !loginResult.isSuccess()) {
				return Constant.WELCOME_TO_LOGIN;
			}
			AutoLoginResult autoLoginResult = UserService.autoLogin(loginResult);
			if (autoLoginResult == null || !autoLoginResult.isSuccess()) {
				return Constant.WELCOME_TO_LOGIN;
			}
			// Mtop gets GlobalVar.sid, ecode and userId, none of which this method sets, so they
			// must already hold the session by this point.
			GlobalVar.nickname = loginResult.getUsername();
			Mtop.instance(CommonApplication.context).registerSessionInfo(GlobalVar.sid, GlobalVar.ecode,
					GlobalVar.userId);

			MyInfoResult myInfoResult = UserService.getMyInfo();
			// A null result gives a null myInfo, so the short-circuit on the next line reaches
			// isSuccess only with a non-null result.
			MyInfo myInfo = myInfoResult == null ? null : myInfoResult.getMyInfo();
			if (myInfo == null || !myInfoResult.isSuccess()) {
				return Constant.WELCOME_TO_LOGIN;
			}
			GlobalVar.phone = myInfo.getPhone();
			GlobalVar.sex = myInfo.getSex();
			GlobalVar.qrCodeUrl = myInfo.getQrCode();
			GlobalVar.mainUserId = myInfo.getMainUserId();
			GlobalVar.storeId = myInfo.getStoreId();
			GlobalVar.storeName = myInfo.getStoreName();
			GlobalVar.realName = myInfo.getRealName();
			GlobalVar.showSteppay = myInfo.isShowSteppay();
			// commit writes synchronously, which runs off the UI thread here; the flag goes under
			// showSteppay_key in guide_display_pre.
			activity.getSharedPreferences("guide_display_pre", Context.MODE_PRIVATE).edit()
					.putBoolean("showSteppay_key", myInfo.isShowSteppay()).commit();
			UserService.synCookies(loginResult.getCookies());
			return Constant.WELCOME_TO_MAIN;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	protected void onPostExecute(Integer what) {
		if (handler != null) {
			// what is 0, 1, WELCOME_TO_LOGIN or WELCOME_TO_MAIN; the handler is cleared, so at
			// most one message goes out.
			handler.sendEmptyMessage(what);
			handler = null;
		}
	}
}
