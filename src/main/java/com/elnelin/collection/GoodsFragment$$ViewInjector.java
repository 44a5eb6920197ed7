/*
 * Binds the three views a GoodsFragment needs from an inflated layout. inject looks up each
 * required id through the finder, casts the view to its field's widget type and assigns it to the
 * target. reset nulls the same three fields so the fragment drops its view references.
 */
package com.elnelin.collection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class GoodsFragment$$ViewInjector<T extends GoodsFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so a layout lacking any of these ids cannot be injected.
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
        target.viewToTop = (FloatingActionButton) finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
    }

    @Override public void reset(T target) {
        target.viewEmpty = null;
        target.listView = null;
        target.viewToTop = null;
    }
}
