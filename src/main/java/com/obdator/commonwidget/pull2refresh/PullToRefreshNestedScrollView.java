package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.obdator.commonwidget.pull2refresh.extras.CustomNestedScrollView;

/**
 * Pull-to-refresh around a CustomNestedScrollView; children declared inside it in XML go into
 * the scroll view. The ScrollViewListener reports this layout's own scroll, which is negative
 * while pulled from the top.
 */
public class PullToRefreshNestedScrollView extends PullToRefreshBase<CustomNestedScrollView> {

    public interface ScrollViewListener {
        void onScrollChanged(PullToRefreshNestedScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener mScrollViewListener;

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CustomNestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new CustomNestedScrollView(context, attrs);
    }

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
