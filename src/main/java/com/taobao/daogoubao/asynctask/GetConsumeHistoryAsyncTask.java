/*
 * Queries the installment consume history off the UI thread from three Long arguments. On the UI
 * thread it reports success, no more records, failure or no network as a message code carrying the
 * result to the supplied Handler. The handler reference is cleared afterwards, so each instance
 * reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.request.GetConsumeHistoryRequest;
import com.taobao.daogoubao.net.result.ConsumeHistoryListResult;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 分期记录查询
 */
public class GetConsumeHistoryAsyncTask extends
        AsyncTask<Long, Void, ConsumeHistoryListResult> {

    private Handler mHandler;

    public GetConsumeHistoryAsyncTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected ConsumeHistoryListResult doInBackground(Long... params) {
        // Exactly the first three Longs are passed in order; fewer than three throws
        // ArrayIndexOutOfBoundsException in the background thread.
        return GetConsumeHistoryRequest.getConsumeHistoryList(params[0], params[1], params[2]);

    }

    @Override
    protected void onPostExecute(ConsumeHistoryListResult result) {
        super.onPostExecute(result);
        // Stays 0 when connected but the request returned null, so the receiver gets 0 and a null
        // obj.
        int what = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    // A success with a null or empty list is reported as
                    // GET_CONSUME_HISTORY_NO_MORE; for example, a size-0 list gives NO_MORE and a
                    // size-5 list gives SUCCESS.
                    if (result.getConsumeHistories() != null && result.getConsumeHistories().size() != 0) {
                        what = Constant.GET_CONSUME_HISTORY_SUCCESS;
                    } else {
                        what = Constant.GET_CONSUME_HISTORY_NO_MORE;
                    }
                } else {
                    // Used whenever the success flag is false, regardless of the list.
                    what = Constant.GET_CONSUME_HISTORY_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }

        // Sending is skipped when the handler is null.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, result);
            mHandler.sendMessage(msg);
        }
        // Releases the handler after the one message.
        mHandler = null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
