// Stand-in for the IM SDK's list of priority queues, polled in list order (HIGH first).
package com.alibaba.mobileim.channel.threadpool;

import java.util.ArrayList;
import java.util.List;

public class ListQueue<T> {
	private final List<ExecuteQueue<T>> queues = new ArrayList<ExecuteQueue<T>>();

	public void addQueue(ExecuteQueue<T> queue) {
		queues.add(queue);
	}

	public int size() {
		return queues.size();
	}

	/**
	 * null when there is no queue at this index.
	 */
	public ExecuteQueue<T> get(int index) {
		return index >= 0 && index < queues.size() ? queues.get(index) : null;
	}

	public boolean isElementEmpty() {
		for (ExecuteQueue<T> q : queues) {
			if (!q.queue.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the head of the first non-empty queue, or null when all are empty.
	 */
	public T pollElement() {
		for (ExecuteQueue<T> q : queues) {
			T t = q.queue.poll();
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Empties and drops every queue, so size() is 0 afterwards.
	 */
	public void clear() {
		for (ExecuteQueue<T> q : queues) {
			q.queue.clear();
		}
		queues.clear();
	}
}
