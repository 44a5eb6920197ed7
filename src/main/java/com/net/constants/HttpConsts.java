// Hosts live in YYApplication.getAppPreferences() (SharedPreferences file "App_Preferences.xml"), keys "host_server" (mall) and "host_jyj_server" (JYJ); full base URLs ending in "/".
package com.net.constants;

import com.net.http.HttpRequest;
import com.yy.common.util.YYApplication;

import jyj.net.JyjHttpRequest;

/**
 * Base URLs of the two servers the app talks to: the mall server and the JYJ (surplus-parts)
 * server. They are read from the saved settings on every call, so a host chosen in
 * SelectHostActivity stays chosen after a restart.
 */
public class HttpConsts {

    private static final String kPref_server = "host_server";
    private static final String kPref_jyjServer = "host_jyj_server";

    /**
     * JYJ server used until another one is saved.
     */
    private static final String JYJ_SERVER = "http://jyj.shop.example/";

    public static String getServer() {
        return YYApplication.getAppPreferences().getString(kPref_server, HttpPath.SERVER);
    }

    /**
     * Saves the mall server and drops the Retrofit clients built for the old one, so the next
     * request goes to the new server.
     */
    public static void setServer(String server) {
        YYApplication.getAppPreferences().edit().putString(kPref_server, server).commit();
        HttpRequest.resetRetrofit();
        JyjHttpRequest.resetRetrofit();
    }

    public static String getJyjServer() {
        return YYApplication.getAppPreferences().getString(kPref_jyjServer, JYJ_SERVER);
    }

    /**
     * Saves the JYJ server; like setServer, the next JYJ request uses it.
     */
    public static void setJyjServer(String server) {
        YYApplication.getAppPreferences().edit().putString(kPref_jyjServer, server).commit();
        JyjHttpRequest.resetRetrofit();
    }
}
