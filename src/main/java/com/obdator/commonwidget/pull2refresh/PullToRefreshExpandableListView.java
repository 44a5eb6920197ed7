/*
 * Supplies an ExpandableListView as the content of the pull-to-refresh layout.
 */
package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list receives the same attributes as the wrapper, so list settings from XML apply;
        // the base constructor then clears its id, padding and background.
        return new ExpandableListView(context, attrs);
    }
}
