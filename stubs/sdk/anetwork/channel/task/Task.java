// Stand-in for the network SDK's delayed or repeated task, run by DelayTaskMgr.
package anetwork.channel.task;

public class Task {
	/**
	 * Due time on the SystemClock.elapsedRealtime clock, set by DelayTaskMgr.
	 */
	public long excuteTime;
	public boolean isCancel;
	public boolean isRepeat;
	public long repeatInterval;
	public Runnable runnable;
}
