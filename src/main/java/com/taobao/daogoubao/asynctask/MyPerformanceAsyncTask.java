/*
 * Loads sales performance figures off the UI thread with no inputs. On the UI thread it reports
 * success, failure or no network as a message code with the result to the supplied Handler. The
 * handler reference is then cleared, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.MyPerformanceResult;
import com.taobao.daogoubao.service.MyPerformanceService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 销售业绩查询
 */
public class MyPerformanceAsyncTask extends AsyncTask<Void, Void, MyPerformanceResult> {
    private Handler handler;

    public MyPerformanceAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyPerformanceResult doInBackground(Void... params) {
        // No parameters are read; execute may be called without arguments.
        return MyPerformanceService.get();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(MyPerformanceResult result) {
        super.onPostExecute(result);
        // Stays 0 when the network is up but the service returned null; the receiver then gets 0
        // and a null obj.
        int what = 0;
        // Checked only after the request has finished, so a disconnect during the call reports
        // code 1 even if a result was returned.
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    what = Constant.GET_PERFORMANCE_SUCCESS;
                } else {
                    what = Constant.GET_PERFORMANCE_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Dropped after sending so the finished task keeps no reference to the handler.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
