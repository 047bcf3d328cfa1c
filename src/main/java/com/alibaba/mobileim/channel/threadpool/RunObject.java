/*
 * Wraps a queued runnable with its creation time, a withoutResult flag and the Future set once it
 * is submitted. cancel makes the dispatcher skip the task, or cancels its Future if the task was
 * already submitted.
 */
package com.alibaba.mobileim.channel.threadpool;

import java.util.concurrent.Future;

public class  RunObject implements ExecutedTask{
	private long createDate;
	
	public Runnable runnable;
	public Future<?> future;
	public boolean withoutResult;
	public boolean cancelled;
	public RunObject(Runnable runnable,boolean withoutResult){
		this.runnable = runnable;
		createDate = System.currentTimeMillis();
		this.withoutResult = withoutResult;
	}
	public long getCreateDate(){
		return createDate;
	}
	@Override
	public boolean isCancelled() {
		return cancelled;
	}
	@Override
	public void cancel() {
		cancelled = true;
		
		if(future != null){
			// Passing false lets a task that is already running finish.
			future.cancel(false);
		}
	}

}
