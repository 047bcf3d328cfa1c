/*
 * Checks a product code via CheckProCodeService on a background thread and posts the result to the
 * given Handler. what is check-success or check-failed when connected, 1 when the network is down,
 * and 0 when connected but the service returned null.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CheckProductCodeResult;
import com.taobao.daogoubao.service.CheckProCodeService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 获取商品编码
 */
public class ProductCodeAsyncTask extends
        AsyncTask<String, Void, CheckProductCodeResult> {

    private Handler handler;

    public ProductCodeAsyncTask(Handler mHandler) {
        this.handler = mHandler;
    }

    @Override
    protected CheckProductCodeResult doInBackground(String... params) {
        // params[0] 为商品id
        return CheckProCodeService.checkProductCode(params[0]);
    }

    @Override
    protected void onPostExecute(CheckProductCodeResult result) {
        super.onPostExecute(result);
        int what = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    what = Constant.COMMODITY_DETAIL_CHECK_PRODUCT_SUCCESS;
                } else {
                    what = Constant.COMMODITY_DETAIL_CHECK_PRODUCT_FAILED;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        // The handler is used without a null check, so the constructor must receive a non-null
        // one.
        Message message = handler.obtainMessage(what, result);
        handler.sendMessage(message);
        handler = null;
    }

}
