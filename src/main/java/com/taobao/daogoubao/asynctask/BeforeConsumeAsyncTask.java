/*
 * Runs a pre-consumption lookup for a verify code off the UI thread and reports the outcome to a
 * Handler. doInBackground passes the first string parameter to BeforeConsumeService and, on
 * success, stores that code on the result. onPostExecute then turns connectivity and the result's
 * success flag into a message what code and sends the result as its obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.BeforeConsumeResult;
import com.taobao.daogoubao.service.BeforeConsumeService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 消费前联网任务
 * 
 * 
 */

public class BeforeConsumeAsyncTask extends AsyncTask<String, Void, BeforeConsumeResult> {

    private Handler mHandler;

    public BeforeConsumeAsyncTask(Handler handler) {
        this.mHandler = handler;
    }

    // 以Runnable线程执行
    @Override
    protected BeforeConsumeResult doInBackground(String... params) {

        // Only params[0] is read, so execute must be given at least one string.
        String verifyId = params[0];
        BeforeConsumeResult beforeConsumeResult = BeforeConsumeService.getBeforeConsume(verifyId);

        // The code is copied onto the result only when the call succeeded, so a successful result
        // carries the code that was queried; failed or null results are returned unchanged.
        if (beforeConsumeResult != null && beforeConsumeResult.isSuccess()) {
            beforeConsumeResult.setCode(verifyId);
        }

        return beforeConsumeResult;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // 返回Handler Message，给UI处理
    @Override
    protected void onPostExecute(BeforeConsumeResult beforeConsumeList) {
        super.onPostExecute(beforeConsumeList);

        int failType = 0;

        // Connectivity is checked when the result arrives, not before the request. Without a
        // connection the what code is 1 whatever the result, and a null result while connected
        // leaves it at 0.
        if (NetworkUtil.isNetworkConnected()) {
            if (beforeConsumeList != null) {
                if (beforeConsumeList.isSuccess()) {
                    failType = Constant.CONSUME_QUERY_SUCCESS;// 联网成功
                } else {
                    failType = Constant.CONSUME_QUERY_FAIL;// 联网失败
                }
            }
        } else {
            failType = 1;// 无网络信号
        }

        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(failType, beforeConsumeList);

            mHandler.sendMessage(msg);
        }
        mHandler = null;
    }
}
