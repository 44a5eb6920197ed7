/*
 * Binds the order-list screen's widgets into the fields of a UserOrderListMainActivity and clears
 * them again. For each of the eight views, inject looks the view up by its resource id in the
 * given source, casts it to the field's type and stores it on the target. reset sets the same
 * eight fields back to null.
 */
package com.elnelin.order;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class UserOrderListMainActivity$$ViewInjector<T extends com.elnelin.order.UserOrderListMainActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here with the
   * quoted field description. The fields are filled in the same order as they are declared on the
   * activity.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every lookup and holds only the latest view found before it is
    // cast and assigned.
    view = finder.findRequiredView(source, R.id.radio_order_all, "field 'radioOrderAll'");
    target.radioOrderAll = finder.castView(view, R.id.radio_order_all, "field 'radioOrderAll'");
    view = finder.findRequiredView(source, R.id.radio_order_wait_pay, "field 'radioOrderWaitPay'");
    target.radioOrderWaitPay = finder.castView(view, R.id.radio_order_wait_pay, "field 'radioOrderWaitPay'");
    view = finder.findRequiredView(source, R.id.radio_order_wait_receipt, "field 'radioOrderWaitReceipt'");
    target.radioOrderWaitReceipt = finder.castView(view, R.id.radio_order_wait_receipt, "field 'radioOrderWaitReceipt'");
    view = finder.findRequiredView(source, R.id.radio_order_return_goods, "field 'radioOrderReturnGoods'");
    target.radioOrderReturnGoods = finder.castView(view, R.id.radio_order_return_goods, "field 'radioOrderReturnGoods'");
    view = finder.findRequiredView(source, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    target.radiogroupOrderState = finder.castView(view, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    target.ivRightHeaderIcon = finder.castView(view, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  /**
   * Undoes inject field by field so the target no longer holds references to views from its
   * layout. It does no lookup, so it needs no finder or source.
   */
  @Override public void reset(T target) {
    target.radioOrderAll = null;
    target.radioOrderWaitPay = null;
    target.radioOrderWaitReceipt = null;
    target.radioOrderReturnGoods = null;
    target.radiogroupOrderState = null;
    target.ivLeftHeaderIcon = null;
    target.ivRightHeaderIcon = null;
    target.mVpContent = null;
  }
}
