package com.yy.common.util;

import android.util.Log;

/**
 * Logs exceptions the code catches (handle) and, once installed by YYApplication, every uncaught
 * exception before handing it on to the handler that was in place before.
 */
public class YYExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previousHandler;

	private YYExceptionHandler(Thread.UncaughtExceptionHandler previousHandler) {
		this.previousHandler = previousHandler;
	}

	/**
	 * Puts this handler in front of the current default one, once per process.
	 */
	static void install() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (!(current instanceof YYExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new YYExceptionHandler(current));
		}
	}

	public static void handle(Exception e) {
		YYLog.e(Log.getStackTraceString(e));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		YYLog.e("uncaught in " + thread.getName() + "\n" + Log.getStackTraceString(ex));
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
