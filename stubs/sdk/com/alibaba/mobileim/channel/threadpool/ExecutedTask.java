// Stand-in for the IM SDK's handle of a task given to its executor service.
package com.alibaba.mobileim.channel.threadpool;

public interface ExecutedTask {
	boolean isCancelled();

	void cancel();
}
