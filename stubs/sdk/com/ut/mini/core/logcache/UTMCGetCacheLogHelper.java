// Stand-in for the UT SDK's log cache reader: a batch of cached log lines, each with the streams it goes to.
package com.ut.mini.core.logcache;

import java.util.List;

public class UTMCGetCacheLogHelper {

	public static class GetCacheLogResult {
		private final List<CacheLogItem> items;

		public GetCacheLogResult(List<CacheLogItem> items) {
			this.items = items;
		}

		public List<CacheLogItem> getCacheLogItemList() {
			return items;
		}

		public static class CacheLogItem {
			private final String logContent;
			private final List<String> belongStreams;

			public CacheLogItem(String logContent, List<String> belongStreams) {
				this.logContent = logContent;
				this.belongStreams = belongStreams;
			}

			public List<String> getBelongStreams() {
				return belongStreams;
			}

			public String getLogContent() {
				return logContent;
			}
		}
	}
}
