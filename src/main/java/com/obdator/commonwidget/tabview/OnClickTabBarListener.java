package com.obdator.commonwidget.tabview;

import android.view.View;

/**
 * Clicks on the TabView title bar buttons: the left one, the right one and the one left of the
 * right one.
 */
public interface OnClickTabBarListener {
    void onLeftClick(View view);

    void onRightClick(View view);

    void onRightLeftClick(View view);
}
