/*
 * Gives the pull-to-refresh base its scrollable child and exposes three common list setters. Each
 * setter only delegates to getRefreshableView(), so recycling and empty-view switching are the
 * ListView's own behaviour. Any other list setting must also go through getRefreshableView().
 */
package com.obdator.commonwidget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView; the adapter, item click and empty view go to the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attribute set is handed to the inner list, so list attributes written on this
        // layout's XML tag apply to it as well.
        return new ListView(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setEmptyView(View emptyView) {
        getRefreshableView().setEmptyView(emptyView);
    }
}
