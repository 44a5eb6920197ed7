/*
 * Binds every widget field of UserOrderInfoActivity to a view found by its resource ID, and clears
 * those fields again. inject runs one pair of calls per field: findRequiredView looks the ID up in
 * the source, and castView converts the result to the field's declared type. The quoted field name
 * goes into the error that either step raises. reset sets the same twenty-five fields back to
 * null, so the activity keeps no view references after it. The field list here and the @InjectView
 * annotations in the activity must name the same IDs and types.
 */
package com.elnelin.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * Typed on the activity or any subclass of it, so one injector serves both; it writes the
 * activity's package-private fields directly, which requires it to live in the same package.
 */
public class UserOrderInfoActivity$$ViewInjector<T extends com.elnelin.order.UserOrderInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose view tree is searched, handed to the finder unchanged, and the
   * single local view is reused for every lookup. Fields are bound in the order written, so a
   * missing or mistyped view throws at that field and leaves every later field unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
    target.textOrderHeaderId = finder.castView(view, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
    view = finder.findRequiredView(source, R.id.textview_order_header_status, "field 'textOrderHeaderStatus'");
    target.textOrderHeaderStatus = finder.castView(view, R.id.textview_order_header_status, "field 'textOrderHeaderStatus'");
    view = finder.findRequiredView(source, R.id.textview_discount_money, "field 'textDiscountMoney'");
    target.textDiscountMoney = finder.castView(view, R.id.textview_discount_money, "field 'textDiscountMoney'");
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textTotalMoney'");
    target.textTotalMoney = finder.castView(view, R.id.textView_total_money, "field 'textTotalMoney'");
    view = finder.findRequiredView(source, R.id.textview_promotion_flag, "field 'textPromotionFlag'");
    target.textPromotionFlag = finder.castView(view, R.id.textview_promotion_flag, "field 'textPromotionFlag'");
    view = finder.findRequiredView(source, R.id.textview_order_time, "field 'textviewOrderTime'");
    target.textviewOrderTime = finder.castView(view, R.id.textview_order_time, "field 'textviewOrderTime'");
    // layoutGoods is declared as a plain View, so there is no cast and any view type at this ID is
    // accepted.
    view = finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = view;
    view = finder.findRequiredView(source, R.id.imageview_logo, "field 'imageLogo'");
    target.imageLogo = finder.castView(view, R.id.imageview_logo, "field 'imageLogo'");
    view = finder.findRequiredView(source, R.id.textview_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.textview_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.textview_discount, "field 'textDiscount'");
    target.textDiscount = finder.castView(view, R.id.textview_discount, "field 'textDiscount'");
    view = finder.findRequiredView(source, R.id.textview_unit_price, "field 'textUnitPrice'");
    target.textUnitPrice = finder.castView(view, R.id.textview_unit_price, "field 'textUnitPrice'");
    view = finder.findRequiredView(source, R.id.textview_quantity, "field 'textQuantity'");
    target.textQuantity = finder.castView(view, R.id.textview_quantity, "field 'textQuantity'");
    view = finder.findRequiredView(source, R.id.textview_goods_gift, "field 'textGiftInfo'");
    target.textGiftInfo = finder.castView(view, R.id.textview_goods_gift, "field 'textGiftInfo'");
    view = finder.findRequiredView(source, R.id.textview_connector, "field 'textConnector'");
    target.textConnector = finder.castView(view, R.id.textview_connector, "field 'textConnector'");
    view = finder.findRequiredView(source, R.id.textview_order_address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.textview_order_address, "field 'textAddress'");
    // The ID and the field name differ here, cell_pay_type feeding cellSettleType; the message
    // names the field, so an error points at the Java side rather than the layout.
    view = finder.findRequiredView(source, R.id.cell_pay_type, "field 'cellSettleType'");
    target.cellSettleType = finder.castView(view, R.id.cell_pay_type, "field 'cellSettleType'");
    view = finder.findRequiredView(source, R.id.cell_shipping_type, "field 'cellShippingType'");
    target.cellShippingType = finder.castView(view, R.id.cell_shipping_type, "field 'cellShippingType'");
    view = finder.findRequiredView(source, R.id.textview_order_trace, "field 'textTrace'");
    target.textTrace = finder.castView(view, R.id.textview_order_trace, "field 'textTrace'");
    view = finder.findRequiredView(source, R.id.textview_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.textview_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.textview_commit, "field 'btnCommit'");
    target.btnCommit = finder.castView(view, R.id.textview_commit, "field 'btnCommit'");
    // cell_Coupons and cell_Coupons_price bind two separate CellView fields; both have the same
    // type, so swapping these two IDs would still pass the cast.
    view = finder.findRequiredView(source, R.id.cell_Coupons, "field 'viewCoupons'");
    target.viewCoupons = finder.castView(view, R.id.cell_Coupons, "field 'viewCoupons'");
    view = finder.findRequiredView(source, R.id.cell_Coupons_price, "field 'viewCouponsPrice'");
    target.viewCouponsPrice = finder.castView(view, R.id.cell_Coupons_price, "field 'viewCouponsPrice'");
    view = finder.findRequiredView(source, R.id.cell_dispatch, "field 'viewDispatch'");
    target.viewDispatch = finder.castView(view, R.id.cell_dispatch, "field 'viewDispatch'");
    view = finder.findRequiredView(source, R.id.cell_total_money, "field 'viewTotalMoney'");
    target.viewTotalMoney = finder.castView(view, R.id.cell_total_money, "field 'viewTotalMoney'");
    view = finder.findRequiredView(source, R.id.ll_bottom_button, "field 'llBottomButton'");
    target.llBottomButton = finder.castView(view, R.id.ll_bottom_button, "field 'llBottomButton'");
  }

  /**
   * Nulls each field that inject set, one line per binding; a binding added above without a
   * matching line here keeps that view reachable from the activity after reset.
   */
  @Override public void reset(T target) {
    target.textOrderHeaderId = null;
    target.textOrderHeaderStatus = null;
    target.textDiscountMoney = null;
    target.textTotalMoney = null;
    target.textPromotionFlag = null;
    target.textviewOrderTime = null;
    target.layoutGoods = null;
    target.imageLogo = null;
    target.textDesc = null;
    target.textDiscount = null;
    target.textUnitPrice = null;
    target.textQuantity = null;
    target.textGiftInfo = null;
    target.textConnector = null;
    target.textAddress = null;
    target.cellSettleType = null;
    target.cellShippingType = null;
    target.textTrace = null;
    target.btnCancel = null;
    target.btnCommit = null;
    target.viewCoupons = null;
    target.viewCouponsPrice = null;
    target.viewDispatch = null;
    target.viewTotalMoney = null;
    target.llBottomButton = null;
  }
}
