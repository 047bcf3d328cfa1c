/*
 * Contract for a priority executor: queue tasks by level with or without a returned handle, choose
 * enabled levels by bitmask, and shut down.
 */
package com.alibaba.mobileim.channel.threadpool;

public interface WXExecutorSevice {
	
	public ExecutedTask submit(Runnable command,PriorityLevel level);
	
	public void shutdown();
	
	public void execute(Runnable command,PriorityLevel level);
	
	public void execute(Runnable command);

	public void setExecuteStrategy(int strategy);
}
