/*
 * Adds one optional scroll listener to NestedScrollView. Each scroll change first runs the normal
 * handling, then is forwarded with the new and old offsets, so a caller can react to scrolling
 * without subclassing.
 */
package com.obdator.commonwidget.pull2refresh.extras;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports its scroll changes to a ScrollViewListener.
 */
public class CustomNestedScrollView extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(CustomNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept: setting another replaces it, and null turns reporting off.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
