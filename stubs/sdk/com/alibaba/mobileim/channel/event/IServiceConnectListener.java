// Stand-in for the IM channel SDK's service connection listener.
package com.alibaba.mobileim.channel.event;

public interface IServiceConnectListener {

	void onServiceConnected();

	void onServiceDisConnected(int reason);
}
