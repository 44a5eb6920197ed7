/*
 * Binds the two views that UserOrderReturnAddListActivity marks with @InjectView to its listview
 * and viewEmpty fields through ButterKnife, and clears both fields again in reset.
 */
package com.elnelin.order.saleafterorder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserOrderReturnAddListActivity$$ViewInjector<T extends UserOrderReturnAddListActivity> implements ButterKnife.Injector<T>{
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no such id.
    // castView then casts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override 
  public void reset(T target) {
    target.listview = null;
    target.viewEmpty = null;
  }
}
