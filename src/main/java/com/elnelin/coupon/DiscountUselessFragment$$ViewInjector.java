/*
 * Binds the coupon list fragment's empty-state text view and its pull-to-refresh list from an
 * inflated layout, and clears both references again on reset.
 */
package com.elnelin.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class DiscountUselessFragment$$ViewInjector<T extends DiscountUselessFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the id is absent, so the layout in
        // use must define both ids.
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override public void reset(T target) {
        target.viewEmpty = null;
        target.listview = null;
    }
}
