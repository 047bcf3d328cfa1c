/*
 * Loads the service catalog list, taking no parameters, and reports it to a Handler.
 * ItemService.getCatalogList runs in doInBackground. onPostExecute, on the UI thread, derives a
 * what code from connectivity and the result's success flag and sends the result as the message
 * obj.
 */
package com.taobao.daogoubao.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.net.result.CatalogListResult;
import com.taobao.daogoubao.service.ItemService;
import com.taobao.daogoubao.thirdparty.NetworkUtil;

/**
 * 服务类目列表联网任务
 *
 */
public class CatalogListAsyncTask extends AsyncTask<Void, Void, CatalogListResult> {

	private Handler handler;

	public CatalogListAsyncTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	//以Runnable线程执行
	@Override
	protected CatalogListResult doInBackground(Void... param) {

		return ItemService.getCatalogList();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	//返回Handler Message，给UI处理
	@Override
	protected void onPostExecute(CatalogListResult catalogListResult) {
		super.onPostExecute(catalogListResult);

		int failType = 0;

		// Connectivity is read only after the request finishes; a null result while connected
		// keeps what at 0.
		if (NetworkUtil.isNetworkConnected()) {
			if (catalogListResult != null) {
				if (catalogListResult.isSuccess()) {
					//获取服务剖类列表成功
					failType = Constant.GET_CATALOG_LIST_SUCCESS;
				} else {
					//获取服务剖类列表失败
					failType = Constant.GET_CATALOG_LIST_FAILED;
				}
			}
		} else {
			failType = 1;// 无网络信号
		}
		// There is no null check on handler here, so a non-null one is required.
		Message msg = handler.obtainMessage(failType, catalogListResult);

		handler.sendMessage(msg);
		handler = null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
