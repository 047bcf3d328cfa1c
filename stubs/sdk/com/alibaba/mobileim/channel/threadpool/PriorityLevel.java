// Stand-in for the IM SDK's task priority levels; the ordinal is the index of the level's queue.
package com.alibaba.mobileim.channel.threadpool;

public enum PriorityLevel {
	HIGH, MIDDLE, LOW
}
