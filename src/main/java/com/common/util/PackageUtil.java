/*
 * Reads the installed version code of the app that owns the given context. If the package lookup
 * throws, it prints and hands the exception to YYExceptionHandler and returns 0.
 */
package com.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.yy.common.util.YYExceptionHandler;

public class PackageUtil {


    public static int getVerCode(Context context) {
        int verCode = 0;
        try {
            String packageName = getPackageName(context);
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            verCode = pi.versionCode;
        } catch (Exception e) {
            System.out.println("版本号获取异常:" + e.getMessage());

            YYExceptionHandler.handle(e);

        }

        return verCode;
    }


    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

}
