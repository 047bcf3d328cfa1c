/*
 * Loads a consumed-order list on a worker thread and reports it to a Handler. Three integers are
 * passed positionally to ConsumeOrderListServie.getList. onPostExecute reports a successful but
 * null or empty list as GET_CONSUME_ORDER_LIST_NO_MORE, and handles non-empty success, failure and
 * offline separately, then sends the result as obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ClassifiedOrderListResult;
import com.taobao.daogoubao.service.ConsumeOrderListServie;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * execute must receive at least three Integers; params[0] to params[2] are forwarded in order and
 * any extras are ignored.
 */
public class ConsumeOrderListAsyncTask extends AsyncTask<Integer, Void, ClassifiedOrderListResult> {

    private Handler mHandler;

    public ConsumeOrderListAsyncTask(Handler handler) {
        this.mHandler = handler;
    }

    // 以Runnable线程运行
    @Override
    protected ClassifiedOrderListResult doInBackground(Integer... params) {

        // 这里的参数 按照规定的顺序传递
        return ConsumeOrderListServie.getList(params[0], params[1], params[2]);
    }

    /**
     * 在Runnable从背后运行结束之后，切回Handler线程执行
     * 
     * @param classifiedOrderListResult 背后运行的结果
     */
    @Override
    protected void onPostExecute(ClassifiedOrderListResult classifiedOrderListResult) {

        super.onPostExecute(classifiedOrderListResult);

        int failType = 0;

        if (NetworkUtil.isNetworkConnected()) {
            if (classifiedOrderListResult != null) {
                if (classifiedOrderListResult.isSuccess()) {
                    // A successful response with a null or size-0 list yields NO_MORE rather than
                    // success, so the handler can tell an empty answer from data. For example,
                    // size 0 gives NO_MORE and size 3 gives SUCCESS.
                    if (classifiedOrderListResult.getClassifiedOrderList() == null
                            || classifiedOrderListResult.getClassifiedOrderList().size() == 0) {
                        failType = Constant.GET_CONSUME_ORDER_LIST_NO_MORE;
                    } else {
                        // 获取订单列表成功
                        failType = Constant.GET_CONSUME_ORDER_LIST_SUCCESS;
                    }
                } else {
                    // 获取订单列表失败
                    failType = Constant.GET_CONSUME_ORDER_LIST_FAILED;
                }
            }
        } else {
            // Offline always gives 1, even if a list came back.
            failType = 1;// 无网络信号
        }

        // A null handler drops the message; a null result while connected is sent with what 0.
        if (mHandler != null) {
            // 从工作线程拿到数据，直接放在msg，切换到UI去处理
            Message msg = mHandler.obtainMessage(failType, classifiedOrderListResult);

            mHandler.sendMessage(msg);
        }
        mHandler = null;
    }

    /**
     * 可以根据进度 更新UI
     * 
     * @param values
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 当强制中断时运行此方法
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
