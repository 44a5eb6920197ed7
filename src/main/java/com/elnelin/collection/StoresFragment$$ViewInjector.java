/*
 * Binds the stores fragment's three required views onto its fields by id: the empty-state text,
 * the pull-to-refresh list and the back-to-top button. It clears them again on reset.
 */
package com.elnelin.collection;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class StoresFragment$$ViewInjector<T extends StoresFragment> implements ButterKnife.Injector<T> {
    /**
     * Each id is looked up as required and then cast to the field's type. The quoted field name is
     * what ButterKnife reports when the id is missing or the view has the wrong type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
        target.viewToTop = (FloatingActionButton) finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
    }

    /**
     * StoresFragment calls this through ButterKnife.reset in onDestroyView, so the fragment no
     * longer holds the old views.
     */
    @Override public void reset(T target) {
        target.viewEmpty = null;
        target.listView = null;
        target.viewToTop = null;
    }
}
