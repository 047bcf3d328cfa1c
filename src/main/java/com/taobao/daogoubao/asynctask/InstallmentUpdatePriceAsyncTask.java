/*
 * Sends an installment price change for one InstallmentUpdatePriceParam off the UI thread. It maps
 * the result to a success, error or no-network code and posts that code with the result to the
 * supplied Handler. The handler is then cleared, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.param.InstallmentUpdatePriceParam;
import com.taobao.daogoubao.net.result.InstallmentUpdatePriceResult;
import com.taobao.daogoubao.service.InstallmentUpdatePriceSerice;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 改价
 *
 */
public class InstallmentUpdatePriceAsyncTask extends AsyncTask<InstallmentUpdatePriceParam, Void, InstallmentUpdatePriceResult>{

    private Handler mHandler;
    
    public InstallmentUpdatePriceAsyncTask(Handler handler){
        this.mHandler = handler;
    }
    
    @Override
    protected InstallmentUpdatePriceResult doInBackground(InstallmentUpdatePriceParam... params) {
        // Only params[0] is submitted; extra parameters are ignored.
        return InstallmentUpdatePriceSerice.updateInstallmentPriceResult(params[0]);
    }
    @Override
    protected void onPostExecute(InstallmentUpdatePriceResult result) {
        super.onPostExecute(result);
        // Stays 0 if the network is up but the service returned null.
        int what=0;
        if(NetworkUtil.isNetworkConnected()){
            if(result != null){
                // The result's isSucces flag alone decides between the success and error codes.
                if(result.isSucces()){
                    what = Constant.CHANGE_INSTALLMENT_PRICE_SUCCESS;
                }else{
                    what = Constant.CHANGE_INSTALLMENT_PRICE_ERROR;
                }
            }
        }else{
            // 网络不可用
            what = 1;
        }
        // Posting is skipped when no handler is held.
        if(mHandler != null){
            Message message = mHandler.obtainMessage(what,result);
            mHandler.sendMessage(message);
        }
        // Dropped after posting so the task stops referencing the handler.
        mHandler = null;
    }
}
