/*
 * Submits a contract from a ContractParam by calling ContractSubmitRequest on a worker thread and
 * reports the outcome to a Handler. onPostExecute maps the result to CONTRACT_SUBMIT_SUCCES,
 * CONTRACT_SUBMIT_ERROR, or 1 when offline, and sends it as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.ContractParam;
import com.taobao.daogoubao.net.request.ContractSubmitRequest;
import com.taobao.daogoubao.net.result.ContractSubmitResult;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 *         用于签署合同
 */
public class ContractSubmitAsyncTask extends AsyncTask<ContractParam, Void, ContractSubmitResult> {
	private Handler mHandler;

	public ContractSubmitAsyncTask(Handler mHandler) {
		this.mHandler = mHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected ContractSubmitResult doInBackground(ContractParam... params) {
		
		// Only the first ContractParam is submitted.
		ContractSubmitResult contractSubmitResult = ContractSubmitRequest.submitContractMsg(params[0]);
		return contractSubmitResult;
	}

	@Override
	protected void onPostExecute(ContractSubmitResult contractSubmitResult) {
		super.onPostExecute(contractSubmitResult);
		int failType = 0;
		if (NetworkUtil.isNetworkConnected()) {
			if (contractSubmitResult != null) {
				if (contractSubmitResult.isSuccess()) {
					failType = Constant.CONTRACT_SUBMIT_SUCCES;
				} else {
					failType = Constant.CONTRACT_SUBMIT_ERROR;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		// A null handler drops the message; a null result while connected goes out with what 0.
		// The field is cleared either way.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(failType, contractSubmitResult);

			mHandler.sendMessage(msg);
		}
		mHandler = null;
	}

}
