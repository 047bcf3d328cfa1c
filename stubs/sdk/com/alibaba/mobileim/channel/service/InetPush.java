// Stand-in for the IM SDK's pusher that hands server commands to a bound client app.
package com.alibaba.mobileim.channel.service;

public interface InetPush {
	void forceDisconnect(IChannelListener listener, byte[] reqdata, int appId);

	void doAction(IChannelListener listener, int appId, int msgCollectionType, int cmdid, byte[] reqdata,
			long uuid, boolean isNotify);
}
