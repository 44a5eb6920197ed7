/*
 * Binds RecommendFragment's empty-state text view and pull-to-refresh list from a view hierarchy:
 * inject looks up both required ids in the source, casts them and stores them in the target's
 * fields, and reset sets the same fields back to null.
 */
package com.talnorex.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class RecommendFragment$$ViewInjector<T extends com.talnorex.recommend.RecommendFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.listview_hot, "field 'listViewHot'");
        target.listViewHot = finder.castView(view, R.id.listview_hot, "field 'listViewHot'");
    }

    /**
     * Nulled fields let the fragment's late callbacks detect that its view is gone.
     */
    @Override public void reset(T target) {
        target.viewEmpty = null;
        target.listViewHot = null;
    }
}
