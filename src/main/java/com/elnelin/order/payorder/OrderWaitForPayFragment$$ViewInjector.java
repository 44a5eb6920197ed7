/*
 * Binds the six annotated view fields of OrderWaitForPayFragment to views found by resource id,
 * and clears them again. inject needs the fragment's layout to exist already, and reset is its
 * counterpart once that layout is torn down.
 */
package com.elnelin.order.payorder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class OrderWaitForPayFragment$$ViewInjector<T extends com.elnelin.order.payorder.OrderWaitForPayFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field is looked up as a required view, so a layout lacking any of these ids fails here
   * with the message naming the field. castView then converts the found view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.layout_pay_selected, "field 'layoutPaySelected'");
    target.layoutPaySelected = finder.castView(view, R.id.layout_pay_selected, "field 'layoutPaySelected'");
  }

  /**
   * Drops every reference set by inject, so the fragment no longer holds views from the destroyed
   * hierarchy.
   */
  @Override public void reset(T target) {
    target.viewEmpty = null;
    target.listview = null;
    target.textviewSelectAll = null;
    target.textviewPrice = null;
    target.textviewPaySelected = null;
    target.layoutPaySelected = null;
  }
}
