/*
 * Runs one add-to-cart request off the UI thread, then, on the UI thread, turns the outcome into a
 * message code and posts it with the result to the Handler given at construction. The network
 * check is made only after the request has finished. The handler reference is dropped after its
 * single message, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.bean.AddCartBean;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.DetailAddCartResult;
import com.taobao.daogoubao.service.DetailAddCartService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
* 商品明细加入购物车
*/

public class DetailAddCartAsyncTask extends
        AsyncTask<AddCartBean, Void, DetailAddCartResult> {
    /**
     * Gets exactly one message per run and is set to null once that message is posted.
     */
    private Handler handler;

    public DetailAddCartAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected DetailAddCartResult doInBackground(AddCartBean... beans) {
        // Only the first bean is sent; any further beans passed to execute are ignored.
        return DetailAddCartService.addCart(beans[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(DetailAddCartResult result) {
        super.onPostExecute(result);
        // Stays 0 when the network is up but the service returned null, so the receiver then gets
        // code 0 with a null obj.
        int what = 0;
        // The check runs after the request, so losing the network during the call reports code 1
        // even if a result arrived.
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    what = Constant.COMMODITY_DETAIL_ADD_CART_SUCCESS;
                } else {
                    what = Constant.COMMODITY_DETAIL_ADD_CART_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Releases the handler so the finished task no longer keeps it reachable.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
