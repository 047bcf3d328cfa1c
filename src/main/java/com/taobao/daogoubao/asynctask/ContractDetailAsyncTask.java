/*
 * Fetches contract details for two Long arguments on a worker thread and reports them to a
 * Handler. onPostExecute distinguishes four cases: a successful response with data, a successful
 * one without a contract number, a failure, and no network. It then sends the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ContractDetailResult;
import com.taobao.daogoubao.service.ContractDetailService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 *         用于获取合同详情
 */
public class ContractDetailAsyncTask extends AsyncTask<Long, Void, ContractDetailResult> {
	private Handler mHandler;

	public ContractDetailAsyncTask(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected ContractDetailResult doInBackground(Long... params) {

		// execute needs at least two Longs; both are passed positionally to
		// ContractDetailService.getContractDetailMsg.
		return ContractDetailService.getContractDetailMsg(params[0], params[1]);
	}

	@Override
	protected void onPostExecute(ContractDetailResult contractDetailResult) {
		super.onPostExecute(contractDetailResult);
		int failType = 0;
		if (NetworkUtil.isNetworkConnected()) {
			if (contractDetailResult != null) {
				if (contractDetailResult.isSuccess()) {
					// A successful response without a contract number is reported as
					// CONTRACT_DETAIL_NOT_DATE, not success.
					if(contractDetailResult.getContractNumber()== null){
						failType = Constant.CONTRACT_DETAIL_NOT_DATE;
					}else{
						failType = Constant.CONTRACT_DETAIL_SUCCESS;
					}
				} else {
					failType = Constant.CONTRACT_DETAIL_ERROR;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		// A null handler drops the message; a null result while connected is sent with what 0.
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(failType, contractDetailResult);

			mHandler.sendMessage(msg);
		}
		mHandler = null;
	}

}
