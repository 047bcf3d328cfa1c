/*
 * Fetches the cart list on a worker thread and posts the result to a Handler. The integer passed
 * to execute goes straight to CartService.getList. onPostExecute classifies the outcome into a
 * what code (success, failure, 1 with no network, 0 for a null result while connected) and sends
 * it with the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CartListResult;
import com.taobao.daogoubao.service.CartService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class CartListAsyncTask extends AsyncTask<Integer, Void, CartListResult> {

	private Handler handler;

	public CartListAsyncTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected CartListResult doInBackground(Integer... params) {

		return CartService.getList(params[0]);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(CartListResult cartListResult) {
		super.onPostExecute(cartListResult);

		int failType = 0;

		if (NetworkUtil.isNetworkConnected()) {
			if (cartListResult != null) {
				if (cartListResult.isSuccess()) {
					failType = Constant.GET_CART_LIST_SUCCESS;
					// 获取购物车列表成功
				} else {
					// 获取购物车列表失败
					failType = Constant.GET_CART_LIST_FAILED;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}

		// A null handler is tolerated: the result is dropped and the field is still cleared.
		if (handler != null) {
			Message msg = handler.obtainMessage(failType, cartListResult);
			handler.sendMessage(msg);
		}
		handler = null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
