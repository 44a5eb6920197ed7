/*
 * Finds the empty-state text view and the pull-to-refresh list in source for UserPreOrderActivity,
 * and casts each to its field type. It fails with the quoted field name if either view is absent.
 * reset nulls both fields, so the activity holds no views after unbinding.
 */
package com.elnelin.preorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserPreOrderActivity$$ViewInjector<T extends com.elnelin.preorder.UserPreOrderActivity>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty'");
        target.mViewEmpty = finder.castView(view, R.id.view_empty, "field 'mViewEmpty'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
        target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    }

    @Override
    public void reset(T target) {
        target.mViewEmpty = null;
        target.mListview = null;
    }
}
