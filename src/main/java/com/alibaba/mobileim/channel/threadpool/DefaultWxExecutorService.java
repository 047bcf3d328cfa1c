/*
 * Runs tasks by priority on a thread pool. submit places a RunObject into one of three queues
 * inside the shared static ListQueue, chosen by PriorityLevel ordinal. A dispatcher loop in run()
 * waits on that ListQueue's monitor, polls the next element and hands it to the
 * ExecutorConfiguration's ExecutorService. getInstance builds the queues and starts the dispatcher
 * when the ListQueue is null or reports size 0. setExecuteStrategy enables or disables queues by
 * bitmask, and cancel or shutdown ends the loop.
 */
package com.alibaba.mobileim.channel.threadpool;

import com.alibaba.mobileim.channel.util.WxLog;

import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 优先级有3种队列，HIGH,MIDDLE,LOW。
 * 每次先从HIGH中取数据，取完后依次取MIDDLE,LOW.
 * 如果队列为空，那么会等待
 */
public class DefaultWxExecutorService extends Thread implements WXExecutorSevice{
	private static final String TAG = DefaultWxExecutorService.class.getSimpleName();
	/**
	 * All queue access and the dispatcher's wait/notify use this object's monitor.
	 */
	private static ListQueue<RunObject> listQueue ;
	
	private ExecutorConfiguration executorConfiguration ;
	/**
	 * 停止标志
	 */
	private boolean stop;
	/**
	 * Created eagerly because init() synchronizes on it.
	 */
	private static DefaultWxExecutorService instance = new DefaultWxExecutorService();
	private DefaultWxExecutorService() {
		
	}
	public static DefaultWxExecutorService getInstance(){
		init();
		return instance;
	}
	
	
	
	private static void init(){
		synchronized(instance){
			if(listQueue == null||listQueue.size() == 0){
				listQueue = new ListQueue<>();
				// Queues are added in priority order, so index 0 is the one that
				// setExecuteStrategy's highest bit controls.
				listQueue.addQueue(new ExecuteQueue<RunObject>(new LinkedBlockingQueue<RunObject>(),true));
				listQueue.addQueue(new ExecuteQueue<RunObject>(new LinkedBlockingQueue<RunObject>(),true));
				listQueue.addQueue(new ExecuteQueue<RunObject>(new LinkedBlockingQueue<RunObject>(),true));
				instance.stop = false;
				instance.executorConfiguration = new ExecutorConfiguration();
				WxLog.d(TAG, "defaultWxExecutorService start---------------------");
				// start() is overridden, so this spawns a new Thread running this object.
				instance.start();
			}
		}		
	}



	public void initExecutorConfiguration(ExecutorConfiguration configuration) {
		this.executorConfiguration = configuration;
	}

	@Override
	public ExecutedTask submit(Runnable runnable, PriorityLevel level) {
		return submit(runnable,level,false);
	}
	public ExecutedTask submit(Runnable runnable, PriorityLevel level,boolean withoutResult){
		if(runnable == null || level == null){
			throw new IllegalArgumentException("runnable or priorityLevel is null");
		}
		RunObject runObject = new RunObject(runnable,withoutResult);
		// If the executor is stopped, or the level's queue is missing or disabled, the task is
		// never queued, yet a RunObject is still returned.
		if(!stop){
			synchronized(listQueue){
				ExecuteQueue<RunObject> exQueue = listQueue.get(level.ordinal());
				if(exQueue == null){
					WxLog.d(TAG, "exQueue null");
					return runObject;
				}
				boolean enable = exQueue.enable;
				if(!enable){
					WxLog.d(TAG, "enable fasle");
					return runObject;
				}
				Queue<RunObject> q = exQueue.queue;
				q.add(runObject);
				// Wakes the dispatcher if it is waiting on an empty ListQueue.
				listQueue.notify();
			}
		}else{
			WxLog.d(TAG, "###defaultWxExecutor is stop, please check!----"+runnable);
		}
		return runObject;
	}

	/**
	 * 取第一个，由于是取指定的Element，所以必须上锁
	 */
	@Override
	public  void run() {
		while(!isInterrupted()&&!stop){
			RunObject runObject = null;
			__wait:
				synchronized(listQueue){
					// The loop waits only when all queues are empty; after waking, the poll may
					// still return null.
					if(listQueue.isElementEmpty()){
						try {
							WxLog.d(TAG, "###defaultWxExecutor is waitting....!");
							listQueue.wait();
						} catch (InterruptedException e) {
							WxLog.e(TAG, e.toString());
						}
					}
					// The loop polls only when the configuration's backlog queue is empty.
					// Otherwise it sleeps 100 ms while holding the ListQueue lock, so submits wait
					// too, and then it retries.
					if(executorConfiguration.executorQueue.isEmpty()){
						runObject = listQueue.pollElement();
					}else{
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							WxLog.e(TAG, "########interrup###-------------"+e.getMessage());
							WxLog.e(TAG, e.toString());
						}
						break __wait;
					}

					if(runObject != null){
						// A cancelled task is dropped without running.
						if(runObject.isCancelled()){
							break __wait;
						}
						Runnable runnable = runObject.runnable;
						WxLog.d(TAG, "execute runable--------"+runnable);
						if(executorConfiguration.executorService != null){
							Future<?> future = null;
							// Fire-and-forget tasks use execute; others use submit, and their
							// Future is stored so RunObject.cancel can reach it.
							if(runObject.withoutResult){
								executorConfiguration.executorService.execute(runnable);
							}else{
								future  = executorConfiguration.executorService.submit(runnable);
								runObject.future = future;
							}
						}
					}
				}
		}
		WxLog.d(TAG, "end defaultwxExecutor!");
	}
	@Override
	public void start(){
		new Thread(this).start();
	}

	public void cancel(){
		WxLog.d(TAG, "###cancel defaultWxExecutor####---------------------");
		// Setting stop before notifying lets a waiting dispatcher see it after waking and leave
		// the loop.
		stop = true;
		listQueue.clear();
		synchronized(listQueue){
			listQueue.notify();
		}
		interrupt();
	}
	public void shutdown(){
		WxLog.d(TAG, "###shutdown defaultWxExecutor####---------------------");
		cancel();
		// The pool is shut down, so tasks already handed to it still finish but it takes no new
		// ones.
		executorConfiguration.destory();
	}
	/**
	 * 设置执行策略
	 * @param strategy  
	 */
	@Override
	public void setExecuteStrategy(int strategy){
		synchronized(listQueue){
			boolean enable = false;
			// Example: strategy 6 gives 6&7=6, 6|8=14, which is "1110", and substring(1) gives
			// "110". Queues 0 and 1 are enabled, and queue 2 is disabled and cleared. The OR with
			// 8 keeps leading zeros, so 4 gives "100". The result always has three characters.
			String strategys = Integer.toBinaryString((strategy & 7) | 8).substring(1);
			for(int i = 0;i<strategys.length();i++){
				if(strategys.charAt(i) == '1'){
					enable = true;
				}else{
					enable = false;
				}
				ExecuteQueue<RunObject> eq = listQueue.get(i);
				eq.enable = enable;
				if(!enable){
					eq.queue.clear();
				}
			}
			listQueue.notify();
		}

	}
	/**
	 * 不需要知晓别人是否执行
	 * @param runnable
	 * @param order
	 */
	@Override
	public void execute(Runnable runnable,PriorityLevel order){
		WxLog.i(TAG, "add runnable----"+runnable);
		// Queued with withoutResult set, so no Future is kept.
		submit(runnable, order,true);
	}
	@Override
	public void execute(Runnable runnable) {
		// With no level given, the task goes to the HIGH queue.
		execute(runnable,PriorityLevel.HIGH);

	}



}
