/*
 * Creates an order through CartService.createOrder on a worker thread and reports the result to a
 * Handler. onPostExecute chooses CREATE_ORDER_SUCCESS, CREATE_ORDER_FAILED, 1 when offline, or 0
 * for a null result while connected, and sends the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CartCreateOrderResult;
import com.taobao.daogoubao.service.CartService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class CreateOrderAsyncTask extends AsyncTask<String, Void, CartCreateOrderResult> {

    private Handler handler;

    public CreateOrderAsyncTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CartCreateOrderResult doInBackground(String... params) {
        // execute must receive at least four strings. They are forwarded by position as the four
        // createOrder arguments, and any extras are ignored.
        return CartService.createOrder(params[0], params[1], params[2], params[3]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(CartCreateOrderResult cartCreateOrderResult) {
        super.onPostExecute(cartCreateOrderResult);

        int failType = 0;

        if (NetworkUtil.isNetworkConnected()) {
            if (cartCreateOrderResult != null) {
                if (cartCreateOrderResult.isSuccess()) {
                    // 订单创建成功
                    failType = Constant.CREATE_ORDER_SUCCESS;
                } else {
                    // 订单创建失败
                    failType = Constant.CREATE_ORDER_FAILED;
                }

            }
        } else {
            failType = 1;// 无网络信号
        }

        // No null check is made on handler, so it must be non-null. It is cleared after the
        // message is queued so the task stops referencing it.
        Message msg = handler.obtainMessage(failType, cartCreateOrderResult);
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
