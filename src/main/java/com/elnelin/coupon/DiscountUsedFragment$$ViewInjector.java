/*
 * Binds and unbinds the two views that DiscountUsedFragment uses. inject looks up the empty-state
 * text view and the pull-to-refresh list by id in source and stores them in the fragment's fields.
 * reset sets both fields back to null.
 */
package com.elnelin.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class DiscountUsedFragment$$ViewInjector<T extends DiscountUsedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so the layout
    // must contain both views.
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
