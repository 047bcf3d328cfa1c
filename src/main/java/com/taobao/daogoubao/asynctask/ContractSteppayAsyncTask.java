/*
 * Requests a step-payment list for one Long argument by calling ContractSteppayRequest directly,
 * without a service class in between. The result is passed to a Handler with a what code chosen
 * from connectivity and the success flag.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.request.ContractSteppayRequest;
import com.taobao.daogoubao.net.result.ContractSteppayResult;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 *         用于获取还款列表
 */
public class ContractSteppayAsyncTask extends AsyncTask<Long, Void, ContractSteppayResult> {
	private Handler mHandler;

	public ContractSteppayAsyncTask(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected ContractSteppayResult doInBackground(Long... params) {

		// Only params[0] is read.
		return ContractSteppayRequest.getContractSteppayOrder(params[0]);
	}

	@Override
	protected void onPostExecute(ContractSteppayResult contractSteppayResult) {
		super.onPostExecute(contractSteppayResult);
		int failType = 0;
		if (NetworkUtil.isNetworkConnected()) {
			if (contractSteppayResult != null) {
				if (contractSteppayResult.isSuccess()) {
					// Outcomes are reported with SHIP_GET_ORDER_MESSAGE_SUCCESS and
					// SHIP_GET_ORDER_MESSAGE_ERROR, so the receiving handler must map those codes
					// to this request.
					failType = Constant.SHIP_GET_ORDER_MESSAGE_SUCCESS;
				} else {
					failType = Constant.SHIP_GET_ORDER_MESSAGE_ERROR;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		// A null handler drops the message. Offline gives what 1, and a null result while
		// connected gives 0.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(failType, contractSteppayResult);

			mHandler.sendMessage(msg);
		}
		mHandler = null;
	}

}
