/*
 * Logs in through the WangxinServiceControl singleton off the UI thread with params[0], and
 * reports nothing back to the caller.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;

import com.taobao.daogoubao.bean.WxLoginInput;
import com.taobao.daogoubao.service.WangxinServiceControl;

/**
 * 后台登录旺信
 */
public class WangxinLoginAsyncTask extends AsyncTask<WxLoginInput, Void, Void> {

	@Override
	protected Void doInBackground(WxLoginInput... params) {
		WangxinServiceControl.getInstance().login(params[0]);
		return null;
	}
}
