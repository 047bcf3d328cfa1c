/*
 * Searches orders on a background thread and reports the outcome to a Handler, as a message with a
 * status code as what and the raw result as obj. The OrderSearchService call is chosen by the
 * parameter's queryType. With the network up, a successful result maps to the no-more code when
 * its order list is null or empty and to success otherwise, and an unsuccessful one maps to
 * failed; without network the code is 1.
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
 * 按查询方式(queryType)搜索订单列表
 */
public class OrderSearchAsyncTask extends AsyncTask<OrderSearchParam, Void, ClassifiedOrderListResult> {

	private Handler mHandler;

	public OrderSearchAsyncTask(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected ClassifiedOrderListResult doInBackground(OrderSearchParam... params) {
		OrderSearchParam orderSearchParam = params[0];
		// Only params[0] is read; a queryType matching no case yields null, which onPostExecute
		// reports as what 0 when the network is up.
		switch (orderSearchParam.getQueryType()) {
		case OrderSearchParam.QUERY_TYPE_SEARCH_BY_NICKNAME:
			return OrderSearchService.getListForBuyerNick(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_SEARCH_BY_ORDERID:
			return OrderSearchService.getListForOrderId(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_BUYINSHOP:
			return OrderSearchService.getListForBuyInshop(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_REFUND:
			return OrderSearchService.getListForRefund(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_CONSUME:
			return OrderSearchService.getListForConsume(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_INSTALLMENT:
			return OrderSearchService.getListForInstallment(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_ORDER_ID_SEARCH:
			return OrderSearchService.getListForOrderIdSearch(orderSearchParam);
		case OrderSearchParam.QUERY_TYPE_WANGXIN_ID_SEARCH:
			return OrderSearchService.getListForWangXinIDSearch(orderSearchParam);
		default:
			return null;
		}
	}

	@Override
	protected void onPostExecute(ClassifiedOrderListResult result) {
		super.onPostExecute(result);
		// Stays 0 when connected but no result came back, e.g. for an unknown query type.
		int failType = 0;
		// Connectivity is checked after the request, so a search that ran while the connection
		// dropped is reported as 1 whatever the result holds.
		if (NetworkUtil.isNetworkConnected()) {
			if (result != null) {
				if (result.isSuccess()) {
					// 没有数据时为11221(没有更多)
					if (result.getClassifiedOrderList() == null
							|| result.getClassifiedOrderList().size() == 0) {
						failType = Constant.GET_ORDER_SEARCH_LIST_NO_MORE;
					} else {
						failType = Constant.GET_ORDER_SEARCH_LIST_SUCCESS;
					}
				} else {
					failType = Constant.GET_ORDER_SEARCH_LIST_FAILED;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(failType, result);
			mHandler.sendMessage(msg);
		}
		// The message is sent at most once and the handler is not kept after the task ends.
		mHandler = null;
	}

}
