package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppIntentUtil {

    /**
     * Opens the dialer with the number filled in (the user still presses call).
     */
    public static void startPhoneDial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }
}
