/*
 * Confirms an order from a ConfirmParam on a worker thread and reports the outcome to a Handler.
 * onPostExecute maps connectivity and the result's success flag to CHANGE_CONFIRM_ORDER_SUCCESS,
 * CHANGE_CONFIRM_ORDER_ERROR, or 1 when offline, and sends the result as the message obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.ConfirmParam;
import com.taobao.daogoubao.net.result.ConfirmResult;
import com.taobao.daogoubao.service.ConfirmOrderService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class ConfirmOrderAsyncTask extends AsyncTask<ConfirmParam, Void, ConfirmResult> {

    private Handler mHandler;

    public ConfirmOrderAsyncTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected ConfirmResult doInBackground(ConfirmParam... params) {
        // Only the first ConfirmParam is sent.
        return ConfirmOrderService.confirmOrder(params[0]);
    }

    @Override
    protected void onPostExecute(ConfirmResult confirmResult) {

        super.onPostExecute(confirmResult);

        int failType = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (confirmResult != null) {
                if (confirmResult.isSuccess()) {
                    failType = Constant.CHANGE_CONFIRM_ORDER_SUCCESS;
                } else {
                    failType = Constant.CHANGE_CONFIRM_ORDER_ERROR;
                }
            }
        } else {
            failType = 1;// 无网络信号
        }
        // A null handler simply drops the message; a null result while connected is sent with what
        // 0.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(failType, confirmResult);
            mHandler.sendMessage(msg);
        }
        mHandler = null;
    }

}
