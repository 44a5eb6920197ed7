package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.obdator.commonwidget.ScrollWebView;

/**
 * Pull-to-refresh around a ScrollWebView.
 */
public class PullToRefreshWebView extends PullToRefreshBase<ScrollWebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollWebView(context, attrs);
    }

    // A WebView's scroll range comes from its page, so readiness is read from its scroll position.
    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollWebView webView = getRefreshableView();
        float contentHeight = webView.getContentHeight() * getResources().getDisplayMetrics().density;
        return webView.getScrollY() >= contentHeight - webView.getHeight();
    }
}
