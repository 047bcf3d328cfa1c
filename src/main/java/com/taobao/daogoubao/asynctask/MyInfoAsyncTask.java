/*
 * Fetches the current user's personal or clerk information off the UI thread. On the UI thread it
 * reports success, failure or no network as a message code carrying the result to the supplied
 * Handler. The handler is dropped after that message, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.MyInfoResult;
import com.taobao.daogoubao.service.UserService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 个人信息查询、店员信息查询（整合实现）
 */
public class MyInfoAsyncTask extends AsyncTask<Void, Void, MyInfoResult> {
    private Handler handler;

    public MyInfoAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyInfoResult doInBackground(Void... params) {
        // Takes no input; whatever identifies the user must already be in place before execution.
        return UserService.getMyInfo();
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(MyInfoResult result) {
        super.onPostExecute(result);
        // Remains 0 when connected but the service returned null, so obj is null too.
        int what = 0;
        // Evaluated after the request, so a lost connection during the call gives code 1 whatever
        // came back.
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    what = Constant.GET_MY_INFO_SUCCESS;
                } else {
                    what = Constant.GET_MY_INFO_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Releases the handler after its one message.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
