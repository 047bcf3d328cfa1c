/*
 * Pairs a queue with a flag; submit skips a disabled queue, and setExecuteStrategy empties it.
 */
package com.alibaba.mobileim.channel.threadpool;

import java.util.Queue;

public class ExecuteQueue<T>{
	Queue<T> queue;
	boolean enable;
	public ExecuteQueue(Queue<T> queue,boolean enable){
		this.queue = queue;
		this.enable = enable;
	}
}
