/*
 * Binds the six views that OrderAllFragment declares with @InjectView and clears them again.
 * inject looks each one up by resource id in the inflated source and casts it into the matching
 * field, and reset sets the same fields to null. The fragment calls inject through
 * ButterKnife.inject right after inflating its layout, and reset through ButterKnife.reset in
 * onDestroyView, so these fields are non-null only between those two calls.
 */
package com.elnelin.order.allorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class OrderAllFragment$$ViewInjector<T extends OrderAllFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when an id is missing from the layout,
        // and the quoted field name goes into that error message; castView reports a view of the
        // wrong class the same way.
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
        target.textviewSelectAll = (TextView) finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
        view = (View) finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
        target.textviewPrice = (TextView) finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
        view = (View) finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
        target.textviewPaySelected = (TextView) finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
        view = (View) finder.findRequiredView(source, R.id.layout_pay_selected, "field 'layoutPaySelected'");
        target.layoutPaySelected = (LinearLayout) finder.castView(view, R.id.layout_pay_selected, "field 'layoutPaySelected'");
    }

    @Override
    public void reset(T target) {
        // Nulling these fields is why the fragment's later network callbacks find listview and
        // viewEmpty null and skip their view work.
        target.viewEmpty = null;
        target.listview = null;
        target.textviewSelectAll = null;
        target.textviewPrice = null;
        target.textviewPaySelected = null;
        target.layoutPaySelected = null;
    }
}
