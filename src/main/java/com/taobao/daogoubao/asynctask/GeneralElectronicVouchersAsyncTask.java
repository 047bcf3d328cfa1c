/*
 * Fetches electronic-voucher order details for one OrderSearchParam off the UI thread. It sorts
 * the outcome into a success, no-orders, error or no-network code, which is posted with the result
 * to the supplied Handler. The handler is released after posting, so each instance reports one
 * run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.OrderSearchParam;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.service.OrderSearchService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 获取电子券订单详情
 */
public class GeneralElectronicVouchersAsyncTask extends
        AsyncTask<OrderSearchParam, Void, ClassifiedOrderListResult> {

    private Handler mHandler;

    public GeneralElectronicVouchersAsyncTask(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    protected ClassifiedOrderListResult doInBackground(OrderSearchParam... params) {
        // Only the first search parameter is used.
        return OrderSearchService.getGeneralElectronicVoucherDetailMsg(params[0]);
    }

    @Override
    protected void onPostExecute(ClassifiedOrderListResult result) {
        super.onPostExecute(result);
        // Left at 0 when the network is up but the service returned null.
        int what = 0;
        if (NetworkUtil.isNetworkConnected()) {
            if (result != null) {
                if (result.isSuccess()) {
                    // A successful response is split by list content: for example, 3 orders give
                    // ELECTRONI_DETAIL_SUCCESS, while a null or size-0 list gives
                    // ELECTRONI_DETAIL_NO_MORE, so the receiver can tell an empty answer apart
                    // from data.
                    if (result.getClassifiedOrderList() != null && result.getClassifiedOrderList().size() != 0) {
                        what = Constant.ELECTRONI_DETAIL_SUCCESS;
                    } else {
                        //没订单
                        what = Constant.ELECTRONI_DETAIL_NO_MORE;
                    }
                } else {
                    // Chosen whenever the success flag is false, whatever the list holds.
                    what = Constant.ELECTRONI_DETAIL_ERROR;
                }
            }
        } else {
            // 网络不可用
            what = 1;
        }
        // No message is sent if the handler is already null.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage(what, result);
            mHandler.sendMessage(message);
        }
        // Drops the reference so the finished task does not keep the handler reachable.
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
