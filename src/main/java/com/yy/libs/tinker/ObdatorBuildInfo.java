/*
 * Holds build settings as static fields that any code can read or overwrite: a debug flag, version
 * name and code, a platform tag and two push parameters.
 */
package com.yy.libs.tinker;

public class ObdatorBuildInfo {
    /**
     * 是否debug模式
     */
    public static boolean DEBUG        = false;

    /**
     * 版本名
     */
    public static String  VERSION_NAME = "1.0.3";

    /**
     * 版本号
     */
    public static int     VERSION_CODE = 4;

    /**
     * 对应平台
     */
    public static String  PLATFORM     = "all";

    /**
     * Jpush 参数
     */
    public static String  JPUSH_PARAM  = "tinker_toggle";

    /**
     * Jpush Alias
     */
    public static String  JPUSH_TINKER_ALIAS  = "";
}
