/*
 * Caches two JSON objects for the logged-in user, the profile info and the member-centre summary,
 * in static fields backed by the user SharedPreferences. Getters return null when logged out, and
 * they reload the object from preferences the first time it is needed. Setters drop the in-memory
 * copy when logged out; otherwise they store the object and write its text to preferences at once.
 */
package com.common.controller;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

public class UserController {

    private static JSONObject jsonUserInfo;

    public static final String kSP_userInfo = "userInfo";

    public static final String kResponse_newMessageNum = "newMessageNum";

    public static final String kResponse_waitRecOrderNum = "waitRecOrderNum";

    public static final String kResponse_waitPayOrderNum = "waitPayOrderNum";

    public static final String kResponse_favoritesNum = "favoritesNum";

    public static final String kResponse_couponNum = "couponNum";

    public static final String kResponse_integral = "integral";

    public static final String kResponse_customerCarePhone = "customerCarePhone";

    public static final String kResponse_purchaseGoodsNum = "purchaseGoodsNum";

    public static final String kResponse_loginName = "loginName";

    public static final String kResponse_userImage = "userImage";

    public static final String kResponse_email = "email";
    public static final String kResponse_areaName = "areaName";
    public static final String kResponse_address = "address";
    public static final String kResponse_partyName = "partyName";
    public static final String kResponse_connector = "connector";
    public static final String kResponse_phone = "phone";

    private static JSONObject jsonMyMemCenter;

    public final static String kSP_myMemCenter = "myMemCenter";

    /**
     * A null json is ignored, so the earlier copy is kept in memory and in preferences.
     */
    public static void setMyMemCenter(JSONObject json) {
        if (!isLogin()) {
            jsonMyMemCenter = null;
            return;
        }

        if (json != null) {
            jsonMyMemCenter = json;
            SharedPreferences.Editor ed = YYUser.getUserPreferences().edit();
            ed.putString(kSP_myMemCenter, json.toString());
            ed.commit();
        }
    }

    public static JSONObject getMyMemCenter() {
        if (!isLogin()) {
            return null;
        }

        if (jsonMyMemCenter == null) {
            initMyMemCenter();
        }

        return jsonMyMemCenter;
    }

    /**
     * The cached object is changed in place and then written back whole. If nothing is cached or
     * stored, the put is skipped, and the follow-up call with null does nothing.
     */
    public static void setMyMemCenter(String key, String value) {
        if (getMyMemCenter() != null) {
            getMyMemCenter().put(key, value);
        }
        setMyMemCenter(jsonMyMemCenter);
    }

    public static String getMyMemCenter(String key) {
        if (!isLogin()) {
            return null;
        }

        if (jsonMyMemCenter == null) {
            initMyMemCenter();
        }
        String result = null;
        if (jsonMyMemCenter != null) {
            result = jsonMyMemCenter.stringForKey(key);
            // For the two order counts and the favorites count, values of 100 or more become
            // "99+"; for example, "120" gives "99+" while "99" stays. A non-numeric value throws
            // NumberFormatException.
            if (kResponse_waitRecOrderNum.equals(key) || kResponse_waitPayOrderNum.equals(key) || kResponse_favoritesNum.equals(key)) {
                if (jsonMyMemCenter.stringForKey(key) != null && !"".equals(jsonMyMemCenter.stringForKey(key))) {
                    if (Integer.parseInt(jsonMyMemCenter.stringForKey(key)) >= 100) {
                        result = "99+";
                    }
                }
            }

        }

        return result;
    }

    private static void initMyMemCenter() {
        String json = YYUser.getUserPreferences().getString(kSP_myMemCenter, null);
        // A missing or empty preference leaves the field null, so getters return null.
        if (!TextUtils.isEmpty(json)) {
            jsonMyMemCenter = new JSONObject(json);
        }
    }

    /**
     * When logged in, json must not be null, because its text is written to preferences.
     */
    public static void setUserInfo(JSONObject json) {
        if (!isLogin()) {
            jsonUserInfo = null;
            return;
        }

        jsonUserInfo = json;
        SharedPreferences.Editor ed = YYUser.getUserPreferences().edit();
        ed.putString(kSP_userInfo, json.toString());
        ed.commit();
    }

    /**
     * Uses the same lazy load from preferences as getMyMemCenter, and returns null when the key is
     * absent or nothing is stored.
     */
    public static String getUserInfo(String key) {
        if (!isLogin()) {
            return null;
        }
        if (jsonUserInfo == null) {
            initUserInfo();
        }
        String result = null;
        if (jsonUserInfo != null) {
            result = jsonUserInfo.stringForKey(key);
        }
        return result;
    }

    private static void initUserInfo() {
        String json = YYUser.getUserPreferences().getString(kSP_userInfo, null);
        if (!TextUtils.isEmpty(json)) {
            jsonUserInfo = new JSONObject(json);
        }
    }

    private static boolean isLogin() {
        return YYUser.getInstance().isLogined();
    }

}
