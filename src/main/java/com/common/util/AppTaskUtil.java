/*
 * Asks ActivityManager whether this app's process or task is in front, and moves its task forward
 * or back. isForeground finds the process named after the package and checks its importance.
 * isFrontTask compares the package of the top activity in the newest running task. moveTaskToFront
 * reports its result through isForeground.
 */
package com.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class AppTaskUtil {
	
	public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(
			Context context, String packageName) {
		// ProcessInfo
		ActivityManager.RunningAppProcessInfo currentInfo = null;
		// get ActivityManager
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// get running process list
		List<ActivityManager.RunningAppProcessInfo> appList = am
				.getRunningAppProcesses();
		// Searches by exact process name and returns null when no process matches.
		for (ActivityManager.RunningAppProcessInfo process : appList) {
			if (process.processName.equals(packageName)) {
				currentInfo = process;
				break;
			}
		}
		return currentInfo;
	}

	public static boolean isForeground(Context context) {
		// get this application's package
		String packageName = getPackageName(context);
		// get this process's info
		ActivityManager.RunningAppProcessInfo processInfo = getRunningAppProcessInfo(
				context, packageName);
		// 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND, so any lesser importance, such as
		// merely visible, counts as not foreground. A missing process gives false.
		return null != processInfo ? (100 == processInfo.importance)
				: false;
	}

	public static boolean isFrontTask(Context context) {
		// get Activity manager
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// get top activity information
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		cn.getPackageName();
		// get top activity's package
		String packageName = cn.getPackageName();
		return packageName.equals(getPackageName(context));
	}

	public static String getPackageName(Context context) {
		return context.getApplicationInfo().packageName;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static boolean moveTaskToFront(Activity context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.moveTaskToFront(context.getTaskId(), 0);
		return isForeground(context);
	}

	/**
	 * Passing true moves the whole task back even when this activity is not its root.
	 */
	public static boolean moveTaskToBack(Activity context) {
		return context.moveTaskToBack(true);
	}
}
