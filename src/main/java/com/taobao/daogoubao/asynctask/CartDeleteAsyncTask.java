/*
 * Deletes one cart item on a worker thread through CartService and hands the outcome to a Handler
 * on the UI thread. The item comes from the first execute argument. onPostExecute maps network
 * state and the result's success flag onto a message what code, sending the raw result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.net.result.CartDeleteResult;
import com.taobao.daogoubao.service.CartService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class CartDeleteAsyncTask extends AsyncTask<Item, Void, CartDeleteResult> {

    private Handler handler;

    public CartDeleteAsyncTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CartDeleteResult doInBackground(Item... params) {

        // Only the first Item is deleted; any further arguments are ignored.
        return CartService.detele(params[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(CartDeleteResult cartDeleteResult) {
        super.onPostExecute(cartDeleteResult);
        int failType = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (cartDeleteResult != null) {
                if (cartDeleteResult.isSuccess()) {
                    // 清除购物车成功
                    failType = Constant.DELETE_CART_ITEM_SUCCESS;
                } else {
                    // 清除购物车失败
                    failType = Constant.DELETE_CART_ITEM_FAILED;
                }
            }
        } else {
            failType = 1;// 无网络信号
        }
        // The handler is used without a null check, so the constructor must receive a non-null
        // one. A null result while connected is still sent, with what left at 0.
        Message msg = handler.obtainMessage(failType, cartDeleteResult);
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
