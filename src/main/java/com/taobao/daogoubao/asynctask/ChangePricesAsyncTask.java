/*
 * Submits one price change through UpdatePricesService on a worker thread and reports the outcome
 * to a Handler. onPostExecute picks the what code from connectivity and success, then sends the
 * result as obj and releases the handler.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.bean.UpdatePrice;
import com.taobao.daogoubao.net.result.UpdatePriceResult;
import com.taobao.daogoubao.service.UpdatePricesService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class ChangePricesAsyncTask extends AsyncTask<UpdatePrice, Void, UpdatePriceResult>{
	
	private Handler mHandler;
	
	public ChangePricesAsyncTask(Handler handler) {
		this.mHandler = handler;
	}
	@Override
	protected UpdatePriceResult doInBackground(UpdatePrice... params) {
		// Only the first UpdatePrice is sent; extra arguments are ignored.
		UpdatePrice mUpdatePrice = params[0];
		UpdatePriceResult updatePriceResult = UpdatePricesService.getChangePrice(mUpdatePrice);
		
		return  updatePriceResult;
	}
	
	@Override
	protected void onPostExecute(UpdatePriceResult updatePricesResult) {
		
		super.onPostExecute(updatePricesResult);

		int failType = 0;

		if(NetworkUtil.isNetworkConnected()){
			if(updatePricesResult != null){
				if (updatePricesResult.isSuccess()) {
					// Success and failure are reported with GET_ITEM_LIST_SUCCESS and
					// GET_ITEM_LIST_FAILED, so the receiving handler must read those codes as the
					// price-change outcome.
					failType = Constant.GET_ITEM_LIST_SUCCESS;
					//修改服务价格成功
				} else {
					//修改服务价格失败
					failType = Constant.GET_ITEM_LIST_FAILED;
				}
			}
		}else {
			failType = 1;// 无网络信号
		}
		
		// mHandler must be non-null. Offline gives what 1, and a null result while connected gives
		// 0.
		Message msg = mHandler.obtainMessage(failType, updatePricesResult);
		
		mHandler.sendMessage(msg);

		mHandler = null;
	
	}
}
