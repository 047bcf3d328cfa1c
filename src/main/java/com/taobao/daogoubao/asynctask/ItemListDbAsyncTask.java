/*
 * Loads the items saved in the local database for GlobalVar.userId on a background thread and
 * passes the list to the Handler given at construction, under what GET_ITEM_LIST_DB_SUCCESS.
 */
package com.taobao.daogoubao.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.etc.Constant;
import com.taobao.daogoubao.etc.GlobalVar;
import com.taobao.daogoubao.storage.DbItem;
import com.taobao.daogoubao.thirdparty.LogUtil;

import java.util.ArrayList;

/**
 * 读取本机收藏的宝贝(我的收藏)
 *
 */
public class ItemListDbAsyncTask extends AsyncTask<Context, Void, ArrayList<Item>> {

	private Handler handler;

	public ItemListDbAsyncTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected ArrayList<Item> doInBackground(Context... params) {
		try {
			// Only params[0], a Context, is used; any exception is logged and replaced by an empty
			// list, so a database error reaches the UI as an empty result under the same success
			// code.
			return DbItem.list(params[0], GlobalVar.userId);
		} catch (Exception e) {
			LogUtil.logV(e.getMessage());
			return new ArrayList<Item>();
		}
	}

	//返回Handler Message，给UI处理
	@Override
	protected void onPostExecute(ArrayList<Item> items) {
		super.onPostExecute(items);
		if (handler != null) {
			Message msg = handler.obtainMessage(Constant.GET_ITEM_LIST_DB_SUCCESS, items);
			handler.sendMessage(msg);
		}
		// Clearing the reference keeps the finished task from holding the screen's handler.
		handler = null;
	}

}
