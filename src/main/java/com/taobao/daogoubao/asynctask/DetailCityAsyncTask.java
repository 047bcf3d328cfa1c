/*
 * Looks up, off the UI thread, the cities where one commodity can be bought, given a single string
 * key. On the UI thread it reports success, failure or no network as a message code carrying the
 * result to the supplied Handler. The task then drops the handler, so each instance reports one
 * run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.DetailCitysResult;
import com.taobao.daogoubao.service.DetailCityService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 获取商品明细可购买城市
 */
public class DetailCityAsyncTask extends
        AsyncTask<String, Void, DetailCitysResult> {

    private Handler handler;

    public DetailCityAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected DetailCitysResult doInBackground(String... params) {
        // Only params[0] reaches the service; extra strings are ignored.
        return DetailCityService.getCommodityDetailCitys(params[0]);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(DetailCitysResult result) {
        super.onPostExecute(result);
        // Remains 0 when the network is up but the service returned null; obj is then null too.
        int what = 0;
        // Network state is read after the request completes, so a disconnect during the call
        // yields code 1 whatever the result was.
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    what = Constant.COMMODITY_DETAIL_CITYS_SUCCESS;
                } else {
                    what = Constant.COMMODITY_DETAIL_CITYS_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        // Cleared after the single message so the task stops referencing the handler.
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
