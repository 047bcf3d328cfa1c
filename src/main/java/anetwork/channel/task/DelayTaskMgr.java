/*
 * Runs Task objects on one shared background thread, either at once or after a delay, and repeats
 * those flagged isRepeat. sendTaskDelayed stamps a deadline, adds the task to mTasks, then
 * checkOnce starts the worker if needed. The worker polls every 200 ms, runs due tasks,
 * reschedules repeats and drops cancelled or one-shot tasks. mTasks is guarded by its own monitor,
 * each Task by its own, and lock guards the worker field.
 */
package anetwork.channel.task;

import android.os.SystemClock;

import java.util.ArrayList;

import mtopsdk.common.util.TBSdkLog;

public class DelayTaskMgr {
	
	private static final String TAG = "ANet.DelayTaskMgr";
	
	static CAsyncTask task;
	static ArrayList<Task> mTasks = new ArrayList<Task>();
	private static long MAX_IDLE_TIME = 60*1000;
	private static long CHECK_INTERVAL = 200;
	static Object lock = new Object();
	
	/**
	 * 延时发送任务。
	 * 
	 * @param s
	 *            任务
	 * @param ms
	 *            延时
	 */
	public static void sendTaskDelayed(Task s, long ms) {
		// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. For
		// example, ms = 500 at 10000 gives 10500, and the task runs on the first poll at or after
		// that.
		s.excuteTime = SystemClock.elapsedRealtime() + ms;
		synchronized (mTasks) {
			mTasks.add(s);
		}
		checkOnce();
	}

	/**
	 * 发起一次检测
	 */
	private static void checkOnce() {
		// The idle shutdown clears task under this same lock, so a caller here sees either a live
		// worker or null, and in the null case builds a new one.
		synchronized (lock) {
			if (task == null) {
				task = new CAsyncTask("ANet.DelayTaskThread");
			}
			if(!task.isRunning){
				task.isRunning = true;
				task.start();
			}
		}
	}

	/**
	 * 发送任务
	 * 
	 * @param s
	 *            任务
	 */
	public static void sendTask(Task s) {
		sendTaskDelayed(s, 0);
	}

	
	static class CAsyncTask extends Thread {
	
		boolean isRunning = false;
		private long sleepTime = 0;
		
		public CAsyncTask(String name) {
			super(name);
		}

		@Override
		public void run() {
			try{
				while (isRunning) {
					if (mTasks.size() > 0) {
						sleepTime = 0;
						ArrayList<Task> needRemoveTask = null;
						ArrayList<Task> tasks;
						synchronized (mTasks) {
							// A snapshot lets tasks run without holding the list monitor, so
							// callers can keep adding. Tasks added meanwhile wait for the next
							// pass.
							tasks = new ArrayList<Task>(mTasks);
						}
						for (int i = 0; i < tasks.size(); i++) {
							Task task = tasks.get(i);
							synchronized (task){
								if(task.isCancel){
									if(needRemoveTask == null){
										needRemoveTask = new ArrayList<Task>();
									}
									needRemoveTask.add(task);
								} else if (task.excuteTime <= SystemClock.elapsedRealtime()) {
									try {
										task.runnable.run();
									} catch (Throwable e) {
										TBSdkLog.w(TAG, "task run error", e);
									}
									// The next deadline counts from the end of the run. An
									// interval of 1000 and a 300 ms run give about 1300 ms between
									// starts, plus up to one poll.
									task.excuteTime = SystemClock.elapsedRealtime()
											+ task.repeatInterval;
									if(task.isRepeat == false){
										if(needRemoveTask == null){
											needRemoveTask = new ArrayList<Task>();
										}
										needRemoveTask.add(task);
									}
								}
							}
						}
						 
						if (needRemoveTask != null && needRemoveTask.size()>0) {
							synchronized (mTasks) {
								mTasks.removeAll(needRemoveTask);
							}
						}
						try {
							Thread.sleep(CHECK_INTERVAL);
						} catch (InterruptedException e) {
							TBSdkLog.w(TAG, "thread sleep error", e);
						}
					} else {
						try {
							Thread.sleep(CHECK_INTERVAL);
							sleepTime += CHECK_INTERVAL;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// 60000 / 200 means 300 consecutive empty sleeps before the thread ends. A
					// finished Thread cannot be restarted, so it stops and clears the field under
					// the lock, and only with no task waiting; checkOnce then builds a new thread.
					if(sleepTime >= MAX_IDLE_TIME){
						synchronized (lock) {
							synchronized (mTasks) {
								if (mTasks.isEmpty()) {
									isRunning = false;
									task = null;
								}
							}
						}
					}
				}
			} catch(Throwable e){
				TBSdkLog.w(TAG, "task thread error", e);
			}
		}
	}

}
