/*
 * Holds the version helpers and the entry point for an update. downloadApk puts the URL in the
 * "downurl" extra that UpdateServiceUtil reads and starts that service. getVersionName reads a
 * string resource rather than package info, and getVersionCode returns 0 after logging when its
 * lookup throws.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ln.mall.R;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;

public class UpdateUtil {

    public static String getVersionName(Context mContext) {

        return mContext.getString(R.string.app_version_name);
    }

    public int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo("com.qeegoo.o2orepairfactory", 0).versionCode;
        } catch (Exception e) {
            YYLog.e("版本号获取异常:" + e.getMessage());

            YYExceptionHandler.handle(e);
        }
        return versionCode;
    }
    
    public static void downloadApk(Context context, String uploadUrl) {

        Uri.parse(uploadUrl);

        Intent intent = new Intent(context, UpdateServiceUtil.class);

        intent.putExtra("downurl", uploadUrl);
        
        context.startService(intent);
    }

}
