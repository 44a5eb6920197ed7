package com.yy.common.util;

import android.util.Log;

import com.yy.libs.org.json.JSONObject;

/**
 * The app's log: every message goes to logcat under one tag.
 */
public class YYLog {

	private static final String TAG = "YYLog";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(JSONObject json) {
		Log.i(TAG, String.valueOf(json));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
