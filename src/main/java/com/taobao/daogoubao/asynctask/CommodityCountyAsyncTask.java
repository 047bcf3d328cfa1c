/*
 * Requests the county branches for a catalogue id off the UI thread and passes them to a Handler.
 * The first execute string is forwarded to CommodityCountyService.getAllCounty. onPostExecute
 * turns connectivity plus the result's isSucces flag into a what code and sends the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CommodityCountyResult;
import com.taobao.daogoubao.service.CommodityCountyService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class CommodityCountyAsyncTask extends AsyncTask<String, Void, CommodityCountyResult> {

    private Handler handler;

    public CommodityCountyAsyncTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected CommodityCountyResult doInBackground(String... strings) {
        // Only strings[0] is used, as the county catalogue id.
        String countyCatalogueId = strings[0];

        return CommodityCountyService.getAllCounty(countyCatalogueId);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(CommodityCountyResult commodityCountyResult) {
        super.onPostExecute(commodityCountyResult);
        int failType = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (commodityCountyResult != null) {
                // With no network the what code is 1 regardless of the result; a null result while
                // connected leaves it at 0.
                if (commodityCountyResult.isSucces()) {
                    // 获取县域分公司请求成功
                    failType = Constant.COMMODITY_DETAIL_COUNTY_SUCCESS;
                } else {
                    // 获取县域分公司请求失败
                    failType = Constant.COMMODITY_DETAIL_COUNTY_FAILED;
                }
            }
        } else {
            failType = 1;// 无网络信号
        }
        // Requires a non-null handler. After sending, the field is cleared so the task no longer
        // references it.
        Message msg = handler.obtainMessage(failType, commodityCountyResult);
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
