/*
 * Tags log lines with a shared prefix plus a level suffix.
 */
package com.utils;

import android.util.Log;

public class BaseLog {

    static public String TAG_Prefix = "B2bObdatorMall-";
    static public String TAG_DEBUG = TAG_Prefix + "DEBUG";
    static public String TAG_INFO = TAG_Prefix + "INFO";
    static public String TAG_ERROR = TAG_Prefix + "ERROR";

    /**
     * Discards its argument, so debug calls such as the share callbacks' produce no output.
     */
    static public void d(Object m){
    }

    static public void i(Object m){
        Log.i(TAG_INFO, " --- " + m);
    }

    static public void e(Object m){
        Log.e(TAG_ERROR, " --- " + m);
    }
}
