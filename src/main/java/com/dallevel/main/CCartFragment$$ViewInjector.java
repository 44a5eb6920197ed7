/*
 * Binds each view field of the cart fragment to its view in an inflated layout, and clears those
 * fields again. inject looks up every id in the given source through the ButterKnife finder and
 * casts the view to the field's type wherever that type is narrower than View. reset sets the same
 * twelve fields back to null, so the fragment stops holding references to those views.
 */
package com.dallevel.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CCartFragment$$ViewInjector<T extends com.dallevel.main.CCartFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is not found in source, so
   * every id below must exist in the layout. castView reports the same description if the view's
   * class does not match the field's declared type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    target.mBtnBack = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    target.mBtnEditOrFinished = finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    view = finder.findRequiredView(source, R.id.tv_cart_pay, "field 'mTvCartPay'");
    target.mTvCartPay = finder.castView(view, R.id.tv_cart_pay, "field 'mTvCartPay'");
    view = finder.findRequiredView(source, R.id.tv_cart_del, "field 'mTvCartDel'");
    target.mTvCartDel = finder.castView(view, R.id.tv_cart_del, "field 'mTvCartDel'");
    view = finder.findRequiredView(source, R.id.tv_jumpto_goodslist, "field 'mTvJumpto'");
    target.mTvJumpto = finder.castView(view, R.id.tv_jumpto_goodslist, "field 'mTvJumpto'");
    view = finder.findRequiredView(source, R.id.tv_cart_total_money, "field 'mTvPayMoney'");
    target.mTvPayMoney = finder.castView(view, R.id.tv_cart_total_money, "field 'mTvPayMoney'");
    view = finder.findRequiredView(source, R.id.tv_cart_yajin_money, "field 'mTvYaJinMoney'");
    target.mTvYaJinMoney = finder.castView(view, R.id.tv_cart_yajin_money, "field 'mTvYaJinMoney'");
    // mViewEmpty, mRlCartOperate and mBottomItem are declared as plain View in the fragment, so
    // the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.ll_view_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.rl_cart_operate, "field 'mRlCartOperate'");
    target.mRlCartOperate = view;
    view = finder.findRequiredView(source, R.id.llayout_bottom_item, "field 'mBottomItem'");
    target.mBottomItem = view;
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
    target.mTvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
    view = finder.findRequiredView(source, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
    target.mPtrExListView = finder.castView(view, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
  }

  /**
   * Clears exactly the fields inject set; it touches only the references held by target, not the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.mBtnBack = null;
    target.mBtnEditOrFinished = null;
    target.mTvCartPay = null;
    target.mTvCartDel = null;
    target.mTvJumpto = null;
    target.mTvPayMoney = null;
    target.mTvYaJinMoney = null;
    target.mViewEmpty = null;
    target.mRlCartOperate = null;
    target.mBottomItem = null;
    target.mTvSelectAll = null;
    target.mPtrExListView = null;
  }
}
