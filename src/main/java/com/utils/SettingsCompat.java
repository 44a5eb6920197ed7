package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsCompat {

    /**
     * Opens the system screen where the user lets this app draw over other apps. Throws
     * ActivityNotFoundException when the device has no such screen.
     */
    public static void manageDrawOverlays(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
