/*
 * Binds the cart fragment's view fields. inject looks up eight views by id inside source and
 * assigns each one to its field, casting to TextView, Button or the pull-to-refresh list where the
 * field needs that type. reset nulls the same eight fields. ButterKnife.inject(this, viewContent)
 * in JyjCartFragment drives it, so the fields there must stay non-private and keep these ids.
 */
package jyj.cart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import com.ln.mall.R;

public class JyjCartFragment$$ViewInjector<T extends jyj.cart.JyjCartFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so the error ButterKnife raises for a view
    // missing from source says which field it is.
    view = finder.findRequiredView(source, R.id.tv_cart_pay, "field 'mTvCartPay'");
    target.mTvCartPay = (TextView) finder.castView(view, R.id.tv_cart_pay, "field 'mTvCartPay'");
    view = finder.findRequiredView(source, R.id.tv_cart_total_money, "field 'mTvPayMoney'");
    target.mTvPayMoney = (TextView) finder.castView(view, R.id.tv_cart_total_money, "field 'mTvPayMoney'");
    view = finder.findRequiredView(source, R.id.ll_view_empty, "field 'mViewEmpty'");
    // The empty view and the operate bar are held as plain View, so no cast is needed.
    target.mViewEmpty = view;
    view = finder.findRequiredView(source, R.id.rl_cart_operate, "field 'mRlCartOperate'");
    target.mRlCartOperate = view;
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
    target.mTvSelectAll = (TextView) finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    target.mBtnBack = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'mBtnBack'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    target.mBtnEditOrFinished = (Button) finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'mBtnEditOrFinished'");
    view = finder.findRequiredView(source, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
    target.mPtrExListView = (PullToRefreshExpandableListView) finder.castView(view, R.id.ptr_expandable_listview, "field 'mPtrExListView'");
  }

  /**
   * Nulls exactly the fields that inject sets, so a field added to inject needs a matching line
   * here.
   */
  @Override public void reset(T target) {
    target.mTvCartPay = null;
    target.mTvPayMoney = null;
    target.mViewEmpty = null;
    target.mRlCartOperate = null;
    target.mTvSelectAll = null;
    target.mBtnBack = null;
    target.mBtnEditOrFinished = null;
    target.mPtrExListView = null;
  }
}
