/*
 * Bitmasks for setExecuteStrategy: 4 enables only the first queue, 6 the first two, and 7 all
 * three.
 */
package com.alibaba.mobileim.channel.threadpool;

public class PriorityStrategy {
	public final static int H = 4;
	public final static int HM = 6;
	public final static int HML = 7;

}
