/*
 * Binds the six views of the order payment screen to the activity's fields using ButterKnife's
 * Finder, and clears them again on reset. For each id, inject looks the view up in source, where
 * findRequiredView fails if the view is absent, then casts it to the field's type. reset nulls the
 * same six fields so the target keeps no view references.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallOrderSubmitPayForOrdersActivity$$ViewInjector<T extends com.elnelin.order.orderpay.MallOrderSubmitPayForOrdersActivity>
    implements butterknife.ButterKnife.Injector<T> {
  /**
   * The quoted string names the field for the error message raised when a lookup or cast fails;
   * the single local view is reused for each id in turn.
   */
  @Override public void inject(butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.layout_settle_type, "field 'layoutSettleType'");
    target.layoutSettleType = (LinearLayout) finder.castView(view, R.id.layout_settle_type, "field 'layoutSettleType'");
    view = finder.findRequiredView(source, R.id.textView_total_all_money, "field 'textViewAllMoney'");
    target.textViewAllMoney = (TextView) finder.castView(view, R.id.textView_total_all_money, "field 'textViewAllMoney'");
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
    target.textViewMoney = (TextView) finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.textView_bank_name, "field 'textViewBankName'");
    target.textViewBankName = (TextView) finder.castView(view, R.id.textView_bank_name, "field 'textViewBankName'");
    view = finder.findRequiredView(source, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    target.imageViewPayIcon = (ImageView) finder.castView(view, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
    target.button_Commit = (Button) finder.castView(view, R.id.button_commit, "field 'button_Commit'");
  }

  /**
   * Clears exactly the fields inject assigned, leaving the activity holding no views after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.layoutSettleType = null;
    target.textViewAllMoney = null;
    target.textViewMoney = null;
    target.textViewBankName = null;
    target.imageViewPayIcon = null;
    target.button_Commit = null;
  }
}
