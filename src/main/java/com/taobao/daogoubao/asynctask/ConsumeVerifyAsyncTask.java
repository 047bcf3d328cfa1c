/*
 * Verifies a consume result through ConsumeVerifyService on a worker thread and reports the
 * outcome to a Handler. Its input type is what ConsumeExecuteAsyncTask delivers. onPostExecute
 * maps success, failure and offline to CONSUME_VERIFY_SUCCESS, CONSUME_VERIFY_FAILED and 1, and
 * sends the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ConsumeResult;
import com.taobao.daogoubao.net.result.ConsumeVerifyResult;
import com.taobao.daogoubao.service.ConsumeVerifyService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class ConsumeVerifyAsyncTask extends AsyncTask<ConsumeResult, Void, ConsumeVerifyResult> {

	private Handler mHandler;

	public ConsumeVerifyAsyncTask(Handler handler) {
		this.mHandler = handler;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected ConsumeVerifyResult doInBackground(ConsumeResult... params) {
		
		return ConsumeVerifyService.consumeVerify(params[0]);
	}

	@Override
	protected void onPostExecute(ConsumeVerifyResult consumeVerifyResult) {
		
		super.onPostExecute(consumeVerifyResult);

		int failType = 0;

		// A null result while connected keeps what at 0.
		if (NetworkUtil.isNetworkConnected()) {
			if (consumeVerifyResult != null) {
				if (consumeVerifyResult.isSuccess()) {
					// 验证码校验成功
					failType = Constant.CONSUME_VERIFY_SUCCESS;
				} else {
					// 验证码校验失败
					failType = Constant.CONSUME_VERIFY_FAILED;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		// mHandler is used without a check, so the constructor must get a non-null handler.
		Message msg = mHandler.obtainMessage(failType, consumeVerifyResult);

		mHandler.sendMessage(msg);
		mHandler = null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
