/*
 * Binds the seven view fields of UserOrderHeaderInfoActivity to views found by resource id in a
 * given source, and clears them again. inject looks up each id through the ButterKnife finder as a
 * required view, then casts it to the field's type. reset sets every bound field back to null, so
 * the target no longer holds those views.
 */
package com.elnelin.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserOrderHeaderInfoActivity$$ViewInjector<T extends com.elnelin.order.UserOrderHeaderInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails inside inject instead of
   * leaving a null field. The quoted text names the field in that failure's message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
    target.textOrderHeaderId = (TextView) finder.castView(view, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
    view = (View) finder.findRequiredView(source, R.id.textview_order_header_status, "field 'textOrderTime'");
    target.textOrderTime = (TextView) finder.castView(view, R.id.textview_order_header_status, "field 'textOrderTime'");
    view = (View) finder.findRequiredView(source, R.id.textview_cancel_header, "field 'textOrderCancel'");
    target.textOrderCancel = (TextView) finder.castView(view, R.id.textview_cancel_header, "field 'textOrderCancel'");
    view = (View) finder.findRequiredView(source, R.id.textview_pay_header, "field 'textOrderPay'");
    target.textOrderPay = (TextView) finder.castView(view, R.id.textview_pay_header, "field 'textOrderPay'");
    view = (View) finder.findRequiredView(source, R.id.textview_pay_loan_header, "field 'textOrderPayLoan'");
    target.textOrderPayLoan = (TextView) finder.castView(view, R.id.textview_pay_loan_header, "field 'textOrderPayLoan'");
    view = (View) finder.findRequiredView(source, R.id.layout_order_operate, "field 'viewOredrOpterat'");
    // The operation area is kept as a plain View, so it needs no cast step.
    target.viewOredrOpterat = view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
  }

  /**
   * Mirrors inject field for field, so a field added to one must also be added to the other.
   */
  @Override public void reset(T target) {
    target.textOrderHeaderId = null;
    target.textOrderTime = null;
    target.textOrderCancel = null;
    target.textOrderPay = null;
    target.textOrderPayLoan = null;
    target.viewOredrOpterat = null;
    target.listView = null;
  }
}
