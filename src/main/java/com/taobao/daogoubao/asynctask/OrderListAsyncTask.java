/*
 * Retrieves an order list off the UI thread from two Integer arguments. On the UI thread it
 * classifies the outcome as data, no orders, failure or no network, and posts that code with the
 * result to the supplied Handler. The handler is cleared after posting, so each instance reports
 * one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.OrderListResult;
import com.taobao.daogoubao.service.OrderListService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 订单列表查询
 */
public class OrderListAsyncTask extends
        AsyncTask<Integer, Void, OrderListResult> {
    private Handler handler;

    public OrderListAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected OrderListResult doInBackground(Integer... params) {
        // The first two Integers are passed in order; supplying fewer than two throws
        // ArrayIndexOutOfBoundsException in the background thread.
        return OrderListService.getList(params[0], params[1]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(OrderListResult result) {
        super.onPostExecute(result);
        // Stays 0 when connected but the service returned null.
        int what = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                // With the success flag set, the list decides the code: for example, 10 orders
                // give GET_ORDER_LIST_SUCCESS, while a null or size-0 list gives
                // GET_ORDER_LIST_NO_MORE.
                if (result.isSuccess()) {
                  //如果有数据
                    if(result.getOrderList() != null && result.getOrderList().size() != 0){
                        what = Constant.GET_ORDER_LIST_SUCCESS;
                    }else{
                        //订单没数据
                        what = Constant.GET_ORDER_LIST_NO_MORE;
                    }
                } else {
                    // Chosen whenever the success flag is false, whatever the list contains.
                    what = Constant.GET_ORDER_LIST_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        // No message is sent once the handler is null.
        if (handler != null) {
            Message message = handler.obtainMessage(what, result);
            handler.sendMessage(message);
        }
        // Releases the handler so the completed task no longer references it.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
