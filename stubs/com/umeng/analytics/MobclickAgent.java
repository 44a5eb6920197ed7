// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which is not on
// Maven Central. Nothing is sent anywhere: each call is only written to the log when debug mode
// is on, so the screens that report their page views run unchanged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    public static void onPageStart(String pageName) {
        log("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        log("onPageEnd " + pageName);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
