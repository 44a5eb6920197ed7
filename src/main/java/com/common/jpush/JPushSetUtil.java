package com.common.jpush;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.common.util.YYApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's push settings: the alias pushes are addressed to, and whether notifications are
 * wanted at all (saved, on by default).
 */
public class JPushSetUtil {

    private static final String kPref_remind = "jpush_remind";

    private static Context context() {
        return YYApplication.getAppContext();
    }

    private static SharedPreferences preferences() {
        return YYApplication.getAppPreferences();
    }

    public static void setAlias(String alias) {
        JPushInterface.setAlias(context(), alias, null);
    }

    /**
     * Pushes are no longer addressed to this device by alias (an empty alias).
     */
    public static void clearAlias() {
        setAlias("");
    }

    public static boolean isRemind() {
        return preferences().getBoolean(kPref_remind, true);
    }

    /**
     * Saves the choice and stops or resumes push accordingly.
     */
    public static void setRemind(boolean remind) {
        preferences().edit().putBoolean(kPref_remind, remind).commit();
        if (remind) {
            JPushInterface.resumePush(context());
        } else {
            JPushInterface.stopPush(context());
        }
    }
}
