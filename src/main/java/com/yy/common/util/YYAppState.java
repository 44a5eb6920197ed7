package com.yy.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ln.mall.BuildConfig;
import com.yy.libs.tinker.ObdatorBuildInfo;

import java.util.List;

public class YYAppState {

	/**
	 * A developer build: a debug build, or one whose ObdatorBuildInfo.DEBUG flag is on. Such builds
	 * show the host selection and the beta version label.
	 */
	public static boolean isDeveloping() {
		return BuildConfig.DEBUG || ObdatorBuildInfo.DEBUG;
	}

	/**
	 * True while a process of this app is the one in the foreground.
	 */
	public static boolean isAppOnForeground() {
		Context context = YYApplication.getAppContext();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
