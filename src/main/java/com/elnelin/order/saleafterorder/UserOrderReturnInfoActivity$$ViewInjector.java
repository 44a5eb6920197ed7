/*
 * Binds twenty views of the return-order detail layout into fields of the activity, and later
 * clears them again. inject looks up each required view by its resource id in the given source,
 * casts it to the field's type and writes it straight into the target. reset sets those same
 * fields back to null. The field name string passed with each lookup names the field in the
 * failure raised when a view is missing or has the wrong type. inject must run once the layout
 * holding these ids is in place, and the fields read as null after reset.
 */
package com.elnelin.order.saleafterorder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * Typed to the activity or a subclass so its package-private view fields can be written directly;
 * the injector itself keeps no state between calls.
 */
public class UserOrderReturnInfoActivity$$ViewInjector<T extends UserOrderReturnInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * Every step follows one pattern: findRequiredView fails at once if the id is absent from
   * source, then castView checks the view against the field's declared type. A single missing or
   * mistyped view aborts injection and leaves the fields after it unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One holder reused for every lookup before its cast.
    View view;
    view = (View) finder.findRequiredView(source, R.id.textview_order_id, "field 'textOrderId'");
    target.textOrderId = (TextView) finder.castView(view, R.id.textview_order_id, "field 'textOrderId'");
    view = (View) finder.findRequiredView(source, R.id.textview_order_status, "field 'textOrderStatus'");
    target.textOrderStatus = (TextView) finder.castView(view, R.id.textview_order_status, "field 'textOrderStatus'");
    view = (View) finder.findRequiredView(source, R.id.textView_return_money, "field 'textReturnMoney'");
    target.textReturnMoney = (TextView) finder.castView(view, R.id.textView_return_money, "field 'textReturnMoney'");
    // layoutGoods is declared as a plain View, so the found view is stored without a cast.
    view = (View) finder.findRequiredView(source, R.id.layout_goods, "field 'layoutGoods'");
    target.layoutGoods = view;
    view = (View) finder.findRequiredView(source, R.id.imageview_logo, "field 'imageLogo'");
    target.imageLogo = (ImageView) finder.castView(view, R.id.imageview_logo, "field 'imageLogo'");
    view = (View) finder.findRequiredView(source, R.id.textview_desc, "field 'textDesc'");
    target.textDesc = (TextView) finder.castView(view, R.id.textview_desc, "field 'textDesc'");
    view = (View) finder.findRequiredView(source, R.id.textview_unit_price, "field 'textUnitPrice'");
    target.textUnitPrice = (TextView) finder.castView(view, R.id.textview_unit_price, "field 'textUnitPrice'");
    view = (View) finder.findRequiredView(source, R.id.textview_quantity, "field 'textQuantity'");
    target.textQuantity = (TextView) finder.castView(view, R.id.textview_quantity, "field 'textQuantity'");
    view = (View) finder.findRequiredView(source, R.id.textview_goods_gift, "field 'textGiftInfo'");
    target.textGiftInfo = (TextView) finder.castView(view, R.id.textview_goods_gift, "field 'textGiftInfo'");
    view = (View) finder.findRequiredView(source, R.id.textview_discount_money, "field 'textDiscountMoney'");
    target.textDiscountMoney = (TextView) finder.castView(view, R.id.textview_discount_money, "field 'textDiscountMoney'");
    view = (View) finder.findRequiredView(source, R.id.textview_sellerStockChangeQuantity, "field 'textSellerStockChangeQuantity'");
    target.textSellerStockChangeQuantity = (TextView) finder.castView(view, R.id.textview_sellerStockChangeQuantity, "field 'textSellerStockChangeQuantity'");
    view = (View) finder.findRequiredView(source, R.id.textview_order_trace, "field 'textTrace'");
    target.textTrace = (TextView) finder.castView(view, R.id.textview_order_trace, "field 'textTrace'");
    view = (View) finder.findRequiredView(source, R.id.textview_order_time, "field 'textViewOrderTime'");
    target.textViewOrderTime = (TextView) finder.castView(view, R.id.textview_order_time, "field 'textViewOrderTime'");
    view = (View) finder.findRequiredView(source, R.id.textview_delete, "field 'textViewDelete'");
    target.textViewDelete = (TextView) finder.castView(view, R.id.textview_delete, "field 'textViewDelete'");
    // The next four ids are CellView rows; the cast fails if the layout puts another widget type
    // at any of these ids.
    view = (View) finder.findRequiredView(source, R.id.cell_return_money, "field 'viewReturnMoney'");
    target.viewReturnMoney = (CellView) finder.castView(view, R.id.cell_return_money, "field 'viewReturnMoney'");
    view = (View) finder.findRequiredView(source, R.id.cell_Coupons, "field 'viewGoodsCoupons'");
    target.viewGoodsCoupons = (CellView) finder.castView(view, R.id.cell_Coupons, "field 'viewGoodsCoupons'");
    view = (View) finder.findRequiredView(source, R.id.cell_Coupons_price, "field 'viewCouponsPrice'");
    target.viewCouponsPrice = (CellView) finder.castView(view, R.id.cell_Coupons_price, "field 'viewCouponsPrice'");
    view = (View) finder.findRequiredView(source, R.id.cell_dispatch_money, "field 'viewDispatchMoney'");
    target.viewDispatchMoney = (CellView) finder.castView(view, R.id.cell_dispatch_money, "field 'viewDispatchMoney'");
    view = (View) finder.findRequiredView(source, R.id.fl_order_bottom, "field 'frameLayoutBottom'");
    target.frameLayoutBottom = (FrameLayout) finder.castView(view, R.id.fl_order_bottom, "field 'frameLayoutBottom'");
    view = (View) finder.findRequiredView(source, R.id.textview_order_origin, "field 'textViewOrderOrigin'");
    target.textViewOrderOrigin = (TextView) finder.castView(view, R.id.textview_order_origin, "field 'textViewOrderOrigin'");
  }

  /**
   * Clears every field that inject assigned, in the same order, so the activity keeps no
   * references to the views after unbinding; the views themselves are not touched.
   */
  @Override public void reset(T target) {
    target.textOrderId = null;
    target.textOrderStatus = null;
    target.textReturnMoney = null;
    target.layoutGoods = null;
    target.imageLogo = null;
    target.textDesc = null;
    target.textUnitPrice = null;
    target.textQuantity = null;
    target.textGiftInfo = null;
    target.textDiscountMoney = null;
    target.textSellerStockChangeQuantity = null;
    target.textTrace = null;
    target.textViewOrderTime = null;
    target.textViewDelete = null;
    target.viewReturnMoney = null;
    target.viewGoodsCoupons = null;
    target.viewCouponsPrice = null;
    target.viewDispatchMoney = null;
    target.frameLayoutBottom = null;
    target.textViewOrderOrigin = null;
  }
}
