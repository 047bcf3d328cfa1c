/*
 * Holds the ExecutorService that the dispatcher hands tasks to and a blocking queue that it checks
 * for backlog, both taken from a Builder. The Builder's constructor sets up a fixed pool of six
 * threads. destory clears the queue and shuts the pool down.
 */
package com.alibaba.mobileim.channel.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorConfiguration {
	final BlockingQueue<Runnable> executorQueue;
	final ExecutorService executorService;
	
	public ExecutorConfiguration(Builder builder){
		 executorQueue = builder.executorQueue;
		 executorService = builder.executorService;
	}
	public ExecutorConfiguration(){
		Builder builder = new Builder();
		executorQueue = builder.executorQueue;
		executorService = builder.executorService;
	}
	
	public void destory(){
		if(executorQueue != null){
			executorQueue.clear();
		}
		if(executorService != null){
			executorService.shutdown();
		}
	}
	
	public static class Builder{
		private BlockingQueue<Runnable> executorQueue = new LinkedBlockingQueue<>();
		private ExecutorService executorService;
		
		private static final int CORE_SIZE = 6;
		
		public Builder (){
			initDefault();
		}
		
		public Builder initExecutorService(int coreSize,int maxSize){
			executorService = new ThreadPoolExecutor(coreSize, maxSize, 50, TimeUnit.MILLISECONDS, 
					executorQueue);
			return this;
		}
		
		public void initDefault(){
			// The fixed pool keeps its own internal queue, separate from executorQueue.
			executorService = Executors.newFixedThreadPool(CORE_SIZE);
		}
	}

}
