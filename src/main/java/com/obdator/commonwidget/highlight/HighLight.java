package com.obdator.commonwidget.highlight;

import android.content.Context;

/**
 * The first-run guide overlay of a screen, bound to the screen's context. The app creates it but
 * adds no highlighted views to it, so it shows nothing.
 */
public class HighLight {

    private final Context mContext;

    public HighLight(Context context) {
        mContext = context;
    }
}
