/*
 * Fetches commodity detail for five strings and reports it to a Handler. doInBackground unpacks
 * the arguments by position and calls CommodityDetailService. onPostExecute counts the result as
 * success only when it is flagged successful and carries a default item bean; otherwise it reports
 * failure.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CommodityDetailResult;
import com.taobao.daogoubao.service.CommodityDetailService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

public class CommodityDetailAsyncTask extends AsyncTask<String, Void, CommodityDetailResult> {

    private Handler handler;

    public CommodityDetailAsyncTask(Handler handler) {
        super();
        this.handler = handler;
    }

    @Override
    protected CommodityDetailResult doInBackground(String... strings) {

        // Arguments are positional: county code, commodity name, service name, item code, seller
        // code. execute must be called with at least five strings in that order.
        String countyCode = strings[0];
        String commodityName = strings[1];
        String serviceName = strings[2];
        String itemCode = strings[3];
        String sellerCode = strings[4];

        return CommodityDetailService.getItemCommodityDetail(countyCode, commodityName, serviceName, itemCode,
                sellerCode);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(CommodityDetailResult commodityDetailResult) {
        super.onPostExecute(commodityDetailResult);

        int failType = 0;

        if (NetworkUtil.isNetworkConnected()) {
            if (commodityDetailResult != null) {
                // A success flag without an item default bean counts as COMMODITY_DETAIL_FAILED,
                // as does a null result. Unlike the other tasks here, what is never left at 0
                // while connected.
                if (commodityDetailResult.isSucces() && commodityDetailResult.getItemDefaultBean() != null) {
                    failType = Constant.COMMODITY_DETAIL_SUCCESS;
                } else {
                    failType = Constant.COMMODITY_DETAIL_FAILED;
                }
            } else {
                failType = Constant.COMMODITY_DETAIL_FAILED;
            }
        } else {
            failType = 1;// 无网络信号
        }

        // The handler must be non-null. It is cleared once the message is queued.
        Message msg = handler.obtainMessage(failType, commodityDetailResult);
        handler.sendMessage(msg);
        handler = null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
