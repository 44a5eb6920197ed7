/*
 * Binds seventeen views of a MallOrderConfirmActivity to its fields by layout id, and reset sets
 * those seventeen fields back to null. inject runs first, when the layout is ready, and each
 * binding looks up one id in the given source, then checks and casts the type before it assigns
 * the field. reset is the reverse step: it releases every reference that inject set.
 */
package com.elnelin.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class MallOrderConfirmActivity$$ViewInjector<T extends com.elnelin.order.MallOrderConfirmActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops binding with
   * an error naming the field. The finder decides how to search the given source object.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names and ids do not always match, for example textview_order_address goes to
    // textAddress and cell_Coupons to cellTicketAmt; the quoted text only names the field in error
    // messages.
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textPayMoney'");
    target.textPayMoney = (TextView) finder.castView(view, R.id.textView_total_money, "field 'textPayMoney'");
    view = finder.findRequiredView(source, R.id.textview_name, "field 'textName'");
    target.textName = (TextView) finder.castView(view, R.id.textview_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.textview_empty, "field 'textEmpty'");
    target.textEmpty = (TextView) finder.castView(view, R.id.textview_empty, "field 'textEmpty'");
    view = finder.findRequiredView(source, R.id.textview_order_address, "field 'textAddress'");
    target.textAddress = (TextView) finder.castView(view, R.id.textview_order_address, "field 'textAddress'");
    // From pay type through dispatch, eight CellView fields are bound; castView checks that each
    // view really is a CellView.
    view = finder.findRequiredView(source, R.id.cell_pay_type, "field 'viewPayType'");
    target.viewPayType = (CellView) finder.castView(view, R.id.cell_pay_type, "field 'viewPayType'");
    view = finder.findRequiredView(source, R.id.cell_shipping_type, "field 'cellDeliveryType'");
    target.cellDeliveryType = (CellView) finder.castView(view, R.id.cell_shipping_type, "field 'cellDeliveryType'");
    view = finder.findRequiredView(source, R.id.cell_discount, "field 'viewDiscount'");
    target.viewDiscount = (CellView) finder.castView(view, R.id.cell_discount, "field 'viewDiscount'");
    view = finder.findRequiredView(source, R.id.cell_all_price, "field 'cellTotalMoney'");
    target.cellTotalMoney = (CellView) finder.castView(view, R.id.cell_all_price, "field 'cellTotalMoney'");
    view = finder.findRequiredView(source, R.id.cell_service_price, "field 'cellServicePrice'");
    target.cellServicePrice = (CellView) finder.castView(view, R.id.cell_service_price, "field 'cellServicePrice'");
    view = finder.findRequiredView(source, R.id.cell_Coupons, "field 'cellTicketAmt'");
    target.cellTicketAmt = (CellView) finder.castView(view, R.id.cell_Coupons, "field 'cellTicketAmt'");
    view = finder.findRequiredView(source, R.id.cell_Coupons_price, "field 'cellDiscountMoney'");
    target.cellDiscountMoney = (CellView) finder.castView(view, R.id.cell_Coupons_price, "field 'cellDiscountMoney'");
    view = finder.findRequiredView(source, R.id.cell_dispatch, "field 'viewDispatch'");
    target.viewDispatch = (CellView) finder.castView(view, R.id.cell_dispatch, "field 'viewDispatch'");
    view = finder.findRequiredView(source, R.id.layout_user_select, "field 'layoutUserAddress'");
    target.layoutUserAddress = (LinearLayout) finder.castView(view, R.id.layout_user_select, "field 'layoutUserAddress'");
    // Assigned without a cast, so this field takes the found view as a plain View whatever its
    // widget type.
    view = finder.findRequiredView(source, R.id.textview_order_submit, "field 'viewOrderSubmit'");
    target.viewOrderSubmit = view;
    view = finder.findRequiredView(source, R.id.layout_adapter, "field 'layoutGoods'");
    target.layoutGoods = (AdapterLayout) finder.castView(view, R.id.layout_adapter, "field 'layoutGoods'");
    // The drawer container must be found in the same source as the views it holds.
    view = finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout_cart, "field 'drawerLayout'");
    // Note input box, the last of the seventeen bindings.
    view = finder.findRequiredView(source, R.id.edittext_note, "field 'mEditTextNote'");
    target.mEditTextNote = (EditText) finder.castView(view, R.id.edittext_note, "field 'mEditTextNote'");
  }

  /**
   * Nulls each field that inject set, in the same order, so the target keeps no references to the
   * old view tree.
   */
  @Override public void reset(T target) {
    target.textPayMoney = null;
    target.textName = null;
    target.textEmpty = null;
    target.textAddress = null;
    target.viewPayType = null;
    target.cellDeliveryType = null;
    target.viewDiscount = null;
    target.cellTotalMoney = null;
    target.cellServicePrice = null;
    target.cellTicketAmt = null;
    target.cellDiscountMoney = null;
    target.viewDispatch = null;
    target.layoutUserAddress = null;
    target.viewOrderSubmit = null;
    target.layoutGoods = null;
    target.drawerLayout = null;
    target.mEditTextNote = null;
  }
}
