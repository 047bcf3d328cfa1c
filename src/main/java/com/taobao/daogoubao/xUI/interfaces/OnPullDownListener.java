/*
 * Callback interface with two no-argument, no-result hooks: onMore and onRefresh.
 */
package com.taobao.daogoubao.xUI.interfaces;

public interface OnPullDownListener {
	/**
	 * 加载更多
	 */
	public void onMore();
	/**
	 * 刷新
	 */
	public void onRefresh();
}
