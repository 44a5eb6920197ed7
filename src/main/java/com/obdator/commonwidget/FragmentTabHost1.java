package com.obdator.commonwidget;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The app's tab host of support fragments: setup(Context, FragmentManager, containerId),
 * addTab(TabSpec, Class, Bundle); switching tabs detaches the previous tab's fragment and
 * attaches (or first adds) the new one. The support library's FragmentTabHost does exactly this.
 */
public class FragmentTabHost1 extends FragmentTabHost {

    public FragmentTabHost1(Context context) {
        super(context);
    }

    public FragmentTabHost1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
