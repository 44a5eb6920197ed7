/*
 * Passes every scroll position change of the WebView to one optional callback, after the WebView's
 * own handling.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports its scroll changes through a ScrollInterface.
 */
public class ScrollWebView extends WebView {

    public interface ScrollInterface {
        void onSChanged(int l, int t, int oldl, int oldt);
    }

    private ScrollInterface mScrollInterface;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This replaces any earlier callback, and null stops the forwarding.
     */
    public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
        mScrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the callback sees offsets the view has already applied.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }
}
