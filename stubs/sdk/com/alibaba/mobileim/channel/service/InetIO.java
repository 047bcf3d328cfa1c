// Stand-in for the IM SDK's service I/O: WxBinder is one client app bound to the shared IM service.
package com.alibaba.mobileim.channel.service;

import java.util.HashSet;
import java.util.Set;

public class InetIO {

	public static class WxBinder {
		private final int appId;
		private final String laccount;
		private final IChannelListener listener;
		private final Set<Integer> hotTypes = new HashSet<Integer>();

		public WxBinder(int appId, String laccount, IChannelListener listener) {
			this.appId = appId;
			this.laccount = laccount;
			this.listener = listener;
		}

		public int getAppId() {
			return appId;
		}

		/**
		 * The account the client app signed in with.
		 */
		public String getLaccount() {
			return laccount;
		}

		public IChannelListener getChannelListener() {
			return listener;
		}

		/**
		 * Whether this client is the one last used for this kind of message.
		 */
		public synchronized boolean isHot(int msgCollectionType) {
			return hotTypes.contains(msgCollectionType);
		}

		public synchronized void setHot(int msgCollectionType, boolean hot) {
			if (hot) {
				hotTypes.add(msgCollectionType);
			} else {
				hotTypes.remove(msgCollectionType);
			}
		}
	}
}
