/*
 * Binds the fragment's seven view fields to views looked up by resource id in the given source,
 * and clears them again. inject finds each id with findRequiredView, which fails with the given
 * field description if the view is absent, then casts the view to the field's declared type. reset
 * nulls exactly the same fields, so the two methods must list the same set.
 */
package com.elnelin.order.saleafterorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class OrderReturnGoodsFragment$$ViewInjector<T extends com.elnelin.order.saleafterorder.OrderReturnGoodsFragment> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for every lookup; each description string only appears in the error
   * raised when that id is missing from the inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.textview_select_all, "field 'textviewSelectAll'");
    target.textviewSelectAll = finder.castView(view, R.id.textview_select_all, "field 'textviewSelectAll'");
    view = finder.findRequiredView(source, R.id.textview_price, "field 'textviewPrice'");
    target.textviewPrice = finder.castView(view, R.id.textview_price, "field 'textviewPrice'");
    view = finder.findRequiredView(source, R.id.textview_pay_selected, "field 'textviewPaySelected'");
    target.textviewPaySelected = finder.castView(view, R.id.textview_pay_selected, "field 'textviewPaySelected'");
    view = finder.findRequiredView(source, R.id.tv_order_apply, "field 'textViewOrderApply'");
    target.textViewOrderApply = finder.castView(view, R.id.tv_order_apply, "field 'textViewOrderApply'");
    view = finder.findRequiredView(source, R.id.layout_pay_selected, "field 'layoutPaySelected'");
    target.layoutPaySelected = finder.castView(view, R.id.layout_pay_selected, "field 'layoutPaySelected'");
  }

  /**
   * Runs when the fragment calls ButterKnife.reset in onDestroyView, so after that point every
   * injected field reads null.
   */
  @Override public void reset(T target) {
    target.viewEmpty = null;
    target.listview = null;
    target.textviewSelectAll = null;
    target.textviewPrice = null;
    target.textviewPaySelected = null;
    target.textViewOrderApply = null;
    target.layoutPaySelected = null;
  }
}
