/*
 * Binds the views of the orders result page into the five view fields of
 * MallOrderSubmitPayOrdersResultActivity. inject finds each id in the given source and casts it to
 * its field's type. reset nulls the same five fields, so the activity no longer holds those views.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallOrderSubmitPayOrdersResultActivity$$ViewInjector<T extends MallOrderSubmitPayOrdersResultActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // listed here must be in the inflated layout before inject runs; castView then checks that the
    // view fits the field's type.
    view = finder.findRequiredView(source, R.id.textView_result_success, "field 'textViewSuccess'");
    target.textViewSuccess = finder.castView(view, R.id.textView_result_success, "field 'textViewSuccess'");
    view = finder.findRequiredView(source, R.id.textView_result_fail, "field 'textViewfail'");
    target.textViewfail = finder.castView(view, R.id.textView_result_fail, "field 'textViewfail'");
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
    target.textViewMoney = finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
    target.button_Commit = finder.castView(view, R.id.button_commit, "field 'button_Commit'");
    view = finder.findRequiredView(source, R.id.button_commit1, "field 'button_Commit1'");
    target.button_Commit1 = finder.castView(view, R.id.button_commit1, "field 'button_Commit1'");
  }

  /**
   * Clears exactly the fields that inject sets. A field added to inject but left out here would
   * keep its view after reset.
   */
  @Override public void reset(T target) {
    target.textViewSuccess = null;
    target.textViewfail = null;
    target.textViewMoney = null;
    target.button_Commit = null;
    target.button_Commit1 = null;
  }
}
