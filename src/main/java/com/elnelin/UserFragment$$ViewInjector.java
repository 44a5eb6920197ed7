/*
 * Binds the views of the user page layout to the matching fields of a UserFragment, and clears
 * them again, as the ButterKnife.Injector the library uses for that fragment. inject looks up each
 * resource id in the source through the Finder, casts it where the field is narrower than View,
 * and stores it on the target. reset sets the same fields back to null. UserFragment calls
 * ButterKnife.inject once its layout is inflated and ButterKnife.reset in onDestroyView, so the
 * fields hold views between those two calls.
 */
package com.elnelin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * The bound T extends UserFragment lets the same injector fill a subclass. The fields are written
 * directly, so they must stay non-private and in this package.
 */
public class UserFragment$$ViewInjector<T extends UserFragment>  implements ButterKnife.Injector<T> {
  /**
   * Each binding has two steps. findRequiredView throws, with the quoted field description in its
   * message, if the id is absent from source. castView throws likewise if the found view is not of
   * the field's type. A failure ends the method, so fields after it stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cell_own_point, "field 'cellOwnPoint'");
    target.cellOwnPoint = (CellView) finder.castView(view, R.id.cell_own_point, "field 'cellOwnPoint'");
    // The id cell_own_gift feeds the field cellOwn, and the description string names the field as
    // it stands. That string only appears in the library's error messages.
    view = (View) finder.findRequiredView(source, R.id.cell_own_gift, "field 'cellOwn'");
    target.cellOwn = (CellView) finder.castView(view, R.id.cell_own_gift, "field 'cellOwn'");
    view = (View) finder.findRequiredView(source, R.id.cell_own_award, "field 'cellOwnAward'");
    target.cellOwnAward = (CellView) finder.castView(view, R.id.cell_own_award, "field 'cellOwnAward'");
    view = (View) finder.findRequiredView(source, R.id.cell_advice_back, "field 'cellAdviceBack'");
    target.cellAdviceBack = (CellView) finder.castView(view, R.id.cell_advice_back, "field 'cellAdviceBack'");
    view = (View) finder.findRequiredView(source, R.id.cell_pre_order, "field 'mCellPreOrder'");
    target.mCellPreOrder = (CellView) finder.castView(view, R.id.cell_pre_order, "field 'mCellPreOrder'");
    view = (View) finder.findRequiredView(source, R.id.cell_bill_info, "field 'mCellBillInfo'");
    target.mCellBillInfo = (CellView) finder.castView(view, R.id.cell_bill_info, "field 'mCellBillInfo'");
    view = (View) finder.findRequiredView(source, R.id.imageview_user_logo, "field 'imageviewLogo'");
    target.imageviewLogo = (ImageView) finder.castView(view, R.id.imageview_user_logo, "field 'imageviewLogo'");
    view = (View) finder.findRequiredView(source, R.id.textview_username, "field 'textviewUserName'");
    target.textviewUserName = (TextView) finder.castView(view, R.id.textview_username, "field 'textviewUserName'");
    view = (View) finder.findRequiredView(source, R.id.textview_company, "field 'textviewCompany'");
    target.textviewCompany = (TextView) finder.castView(view, R.id.textview_company, "field 'textviewCompany'");
    // Fields typed as plain View take the found view without castView, since no narrowing is
    // needed.
    view = (View) finder.findRequiredView(source, R.id.imageview_setting, "field 'viewSetting'");
    target.viewSetting = view;
    view = (View) finder.findRequiredView(source, R.id.layout_user_info, "field 'viewUserInfo'");
    target.viewUserInfo = view;
    view = (View) finder.findRequiredView(source, R.id.textview_my_order, "field 'viewMyOrder'");
    target.viewMyOrder = view;
    view = (View) finder.findRequiredView(source, R.id.cell_my_favorite, "field 'cellMyFavorite'");
    target.cellMyFavorite = (CellView) finder.castView(view, R.id.cell_my_favorite, "field 'cellMyFavorite'");
    view = (View) finder.findRequiredView(source, R.id.cell_discount_coupon, "field 'cellCoupon'");
    target.cellCoupon = (CellView) finder.castView(view, R.id.cell_discount_coupon, "field 'cellCoupon'");
    view = (View) finder.findRequiredView(source, R.id.cell_history, "field 'cellHistory'");
    target.cellHistory = (CellView) finder.castView(view, R.id.cell_history, "field 'cellHistory'");
    view = (View) finder.findRequiredView(source, R.id.cell_order_wait_pay, "field 'cellOrderWaitPay'");
    target.cellOrderWaitPay = (CellView) finder.castView(view, R.id.cell_order_wait_pay, "field 'cellOrderWaitPay'");
    view = (View) finder.findRequiredView(source, R.id.cell_order_wait_receipt, "field 'cellOrderWaitReceipt'");
    target.cellOrderWaitReceipt = (CellView) finder.castView(view, R.id.cell_order_wait_receipt, "field 'cellOrderWaitReceipt'");
    view = (View) finder.findRequiredView(source, R.id.cell_order_return_goods, "field 'cellReturnGoods'");
    target.cellReturnGoods = (CellView) finder.castView(view, R.id.cell_order_return_goods, "field 'cellReturnGoods'");
    view = (View) finder.findRequiredView(source, R.id.cell_own_account, "field 'cellOwnAccount'");
    target.cellOwnAccount = (CellView) finder.castView(view, R.id.cell_own_account, "field 'cellOwnAccount'");
    view = (View) finder.findRequiredView(source, R.id.cell_security_account, "field 'cellSecurityAccount'");
    target.cellSecurityAccount = (CellView) finder.castView(view, R.id.cell_security_account, "field 'cellSecurityAccount'");
    view = (View) finder.findRequiredView(source, R.id.cell_own_address, "field 'cellOwnAddress'");
    target.cellOwnAddress = (CellView) finder.castView(view, R.id.cell_own_address, "field 'cellOwnAddress'");
    view = (View) finder.findRequiredView(source, R.id.cell_service_phone, "field 'cellServicePhone'");
    target.cellServicePhone = (CellView) finder.castView(view, R.id.cell_service_phone, "field 'cellServicePhone'");
    view = (View) finder.findRequiredView(source, R.id.layout_user_info_unlogin, "field 'layoutUnLogin'");
    target.layoutUnLogin = view;
    view = (View) finder.findRequiredView(source, R.id.layout_user_info_logined, "field 'layoutLogined'");
    target.layoutLogined = view;
    view = (View) finder.findRequiredView(source, R.id.button_tologin, "field 'buttonToLogin'");
    target.buttonToLogin = view;
    // button_cart fills buttonMsg, and textview_msg_num further down fills textCartNum. Id and
    // field names differ here, so trace these views by id rather than by name.
    view = (View) finder.findRequiredView(source, R.id.button_cart, "field 'buttonMsg'");
    target.buttonMsg = view;
    view = (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = view;
    view = (View) finder.findRequiredView(source, R.id.btn_inviteCode, "field 'btnInviteCode'");
    target.btnInviteCode = view;
    view = (View) finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCartNum'");
    target.textCartNum = (TextView) finder.castView(view, R.id.textview_msg_num, "field 'textCartNum'");
  }

  /**
   * Drops every reference set by inject so the fragment no longer holds the destroyed view tree.
   * UserFragment checks mCellBillInfo, cellOwnPoint and the order cells for null to tell whether
   * late replies may still touch views.
   */
  @Override public void reset(T target) {
    target.cellOwnPoint = null;
    target.cellOwn = null;
    target.cellOwnAward = null;
    target.cellAdviceBack = null;
    target.mCellPreOrder = null;
    target.mCellBillInfo = null;
    target.imageviewLogo = null;
    target.textviewUserName = null;
    target.textviewCompany = null;
    target.viewSetting = null;
    target.viewUserInfo = null;
    target.viewMyOrder = null;
    target.cellMyFavorite = null;
    target.cellCoupon = null;
    target.cellHistory = null;
    target.cellOrderWaitPay = null;
    target.cellOrderWaitReceipt = null;
    target.cellReturnGoods = null;
    target.cellOwnAccount = null;
    target.cellSecurityAccount = null;
    target.cellOwnAddress = null;
    target.cellServicePhone = null;
    target.layoutUnLogin = null;
    target.layoutLogined = null;
    target.buttonToLogin = null;
    target.buttonMsg = null;
    target.llContainer = null;
    target.btnInviteCode = null;
    target.textCartNum = null;
  }
}
