/*
 * Consumes or reverses an electronic voucher off the UI thread, picking the request from an
 * operation code in the first string parameter. It then posts a consume-specific or
 * reverse-specific success or error code, with the result, to the Handler. The type field carries
 * the operation from doInBackground to onPostExecute, which AsyncTask always runs after the
 * background step. The handler is cleared after posting, so each instance reports one run.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.request.ElectronicRequest;
import com.taobao.daogoubao.net.result.WriteOffResult;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 电子券消费和撤销
 */
public class ElectronicAsyncTask extends AsyncTask<String, Void, WriteOffResult> {
    private Handler mHandler;
    /**
     * Any parsed type other than this value takes the reversal path in both methods.
     */
    private static final int CONSUME_TYPE = 1;
    private static final int REVERSE_TYPE = 2;
    /**
     * Written in doInBackground and read in onPostExecute to choose between the consume codes and
     * the reverse codes.
     */
    private int type;
    public ElectronicAsyncTask(Handler mHandler){
        this.mHandler = mHandler;
    }
    @Override
    protected WriteOffResult doInBackground(String... params) {
        // params[0] must be numeric text; Integer.valueOf throws NumberFormatException otherwise,
        // and the same holds for the amount.
        type = Integer.valueOf(params[0]);
        // params[3] is the amount; for example, "150" becomes 150.
        int amount = Integer.valueOf(params[3]);
        WriteOffResult result;
        // For example, type "1" consumes, while "2" or any other number reverses.
        if(type == CONSUME_TYPE){
         result = ElectronicRequest.consumeElectroni(params[1], params[2],amount);
        }else{
         // Reversal also reads params[4], so reversal callers pass five strings and consume
         // callers pass at least four.
         result = ElectronicRequest.reverseElectroni(params[1], params[2], amount, params[4]);
        }
        return result;
    }
    
    @Override
    protected void onPostExecute(WriteOffResult result) {
        super.onPostExecute(result);
        // Stays 0 when connected but the request returned null.
        int what=0;
        if(NetworkUtil.isNetworkConnected()){
            if(result != null){
                if(result.isSuccess()){
                    if(type  == CONSUME_TYPE){
                        what = Constant.ELECTRONI_CONSUME_SUCCESS;
                    }else{
                        what = Constant.ELECTRONI_REVERSE_SUCCESS;
                    }
                }else{
                    if(type  == CONSUME_TYPE){
                        what = Constant.ELECTRONI_CONSUME_ERROR;
                    }else{
                        what = Constant.ELECTRONI_REVERSE_ERROR;
                    }
                }
            }
        }else{
            // 网络不可用
            what = 1;
        }
        // Posting is skipped when no handler is present.
        if(mHandler != null){
            Message message = mHandler.obtainMessage(what,result);
            mHandler.sendMessage(message);
        }
        mHandler = null;
    }
}
