package com.common.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Pixels for a length in dp on this screen, rounded.
     */
    public static int Dp2Px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
