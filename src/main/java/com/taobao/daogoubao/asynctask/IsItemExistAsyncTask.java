/*
 * Asks off the UI thread whether an item given by a single string exists in the cart. On the UI
 * thread it reports success, failure or no network as a message code with the result to the
 * supplied Handler. The handler is cleared after that message, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.IsItemExistResult;
import com.taobao.daogoubao.service.CartService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 查询购物车中商品是否存在
 */
public class IsItemExistAsyncTask extends
        AsyncTask<String, Void, IsItemExistResult> {
    private Handler handler;

    public IsItemExistAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected IsItemExistResult doInBackground(String... params) {
        // Only params[0] is passed to the cart service.
        return CartService.isItemExist(params[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(IsItemExistResult result) {
        super.onPostExecute(result);
        // Stays 0 when connected but the service returned null; obj is then null as well.
        int what = 0;
        // Checked after the request has finished, so a disconnect during the call reports code 1
        // even if a result came back.
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                // This distinguishes a successful query from a failed one; whether the item exists
                // is read by the receiver from the result object.
                if (result.isSuccess()) {
                    what = Constant.GET_IS_ITEM_EXIST_SUCCESS;
                } else {
                    what = Constant.GET_IS_ITEM_EXIST_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Releases the handler so the completed task holds no reference to it.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
