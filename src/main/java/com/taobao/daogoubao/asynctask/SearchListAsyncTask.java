/*
 * Fetches one page of item search results from ItemService on a background thread, using a
 * Search's query, online type, page and category. It posts a status code with the ItemListResult
 * to the Handler.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.bean.Search;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.ItemListResult;
import com.taobao.daogoubao.service.ItemService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 宝贝搜索列表联网任务
 *
 */
public class SearchListAsyncTask extends AsyncTask<Search, Void, ItemListResult> {

	private Handler handler;

	public SearchListAsyncTask(Handler handler) {
		super();
		this.handler = handler;
	}

	//以Runnable线程执行，Search中的currentPage为页码(从1开始)
	@Override
	protected ItemListResult doInBackground(Search... params) {
		Search search = params[0];
		// currentPage and catId are parsed here, so a non-numeric string throws
		// NumberFormatException on the worker thread; the defaults "1" and "0" request page 1 with
		// category 0.
		return ItemService.getSearchItemList(search.getQuery(), search.getmOnlineType(),
				Integer.parseInt(search.getCurrentPage()), Integer.parseInt(search.getCatId()));
	}

	//返回Handler Message，给UI处理
	@Override
	protected void onPostExecute(ItemListResult itemListResult) {
		super.onPostExecute(itemListResult);

		// 0 remains when connected but the service returned null; 1 means no network, checked
		// after the request.
		int failType = 0;
		if (NetworkUtil.isNetworkConnected()) {
			if (itemListResult != null) {
				if (itemListResult.isSuccess()) {
					//获取宝贝列表成功
					failType = Constant.GET_ITEM_LIST_SUCCESS;
				} else {
					//获取宝贝列表失败
					failType = Constant.GET_ITEM_LIST_FAILED;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		if (handler != null) {
			Message msg = handler.obtainMessage(failType, itemListResult);
			handler.sendMessage(msg);
		}
		// Dropped so the finished task holds no reference to the screen's handler.
		handler = null;
	}

}
