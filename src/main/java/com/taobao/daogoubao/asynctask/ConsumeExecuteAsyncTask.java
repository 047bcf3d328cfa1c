/*
 * Performs the consume step for a BeforeConsumeResult on a worker thread and reports the
 * ConsumeResult to a Handler. The input is the type BeforeConsumeAsyncTask delivers as its message
 * obj, so that object can be passed straight in. onPostExecute maps the outcome to
 * CONSUME_EXECUTE_SUCCESS, CONSUME_EXECUTE_FAIL, or 1 when offline.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.net.result.ConsumeResult;
import com.taobao.daogoubao.service.ConsumeService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class ConsumeExecuteAsyncTask extends AsyncTask<BeforeConsumeResult, Void, ConsumeResult> {

    private Handler handler;

    public ConsumeExecuteAsyncTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ConsumeResult doInBackground(BeforeConsumeResult... params) {

        // Only params[0] is consumed.
        return ConsumeService.consume(params[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(ConsumeResult consumeApiResult) {
        super.onPostExecute(consumeApiResult);
        int failType = 0;

        // A null result while connected keeps what at 0.
        if (NetworkUtil.isNetworkConnected()) {
            if (consumeApiResult != null) {
                if (consumeApiResult.isSuccess()) {
                    failType = Constant.CONSUME_EXECUTE_SUCCESS;// 消费成功
                } else {
                    failType = Constant.CONSUME_EXECUTE_FAIL;// 消费失败
                }
            }
        } else {
            failType = 1;// 无网络信号
        }
        // The handler is dereferenced directly, so it must be non-null. It is cleared once the
        // message is queued.
        Message msg = handler.obtainMessage(failType, consumeApiResult);
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
