/*
 * Gives the pull-to-refresh base a RecyclerView built from this layout's XML attributes; no
 * setters are forwarded, so its layout manager, adapter and decorations are set through
 * getRefreshableView().
 */
package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a RecyclerView.
 */
public class PullToRefreshRecyclerViewEmptySupport extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }
}
