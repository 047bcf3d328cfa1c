/*
 * Singleton uncaught-exception handler. init installs it as the process default while keeping the
 * earlier handler; each uncaught exception is then logged and passed on to that earlier handler.
 */
package com.taobao.daogoubao.thirdparty;

import android.util.Log;

/**
 * 未捕获异常的处理：记录日志后交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping when already installed keeps the handler from recording itself as the earlier
		// handler and calling itself.
		if (current != this) {
			// 只记下第一次看到的系统处理器，再次init时不会把自己串进去
			if (defaultHandler == null) {
				defaultHandler = current;
			}
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// With no earlier handler, the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
