/*
 * Connects the views of COrderSubmitSuccessActivity to its @InjectView fields through Butter
 * Knife. inject looks up each id in the source with findRequiredView, which fails when the layout
 * lacks that id, and castView then casts the view to the field's type. reset sets the same nine
 * fields back to null. The activity reads these fields in onCreate, so inject must have run on its
 * content view before then.
 */
package com.dallevel.order.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class COrderSubmitSuccessActivity$$ViewInjector<T extends COrderSubmitSuccessActivity> implements ButterKnife.Injector<T> {
  /**
   * The quoted descriptions are only used in the failure message for a missing view. Assigning
   * target fields directly from this class is why those fields in the activity are package-visible
   * rather than private.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_order_header, "field 'textViewHeader'");
    target.textViewHeader = finder.castView(view, R.id.textView_order_header, "field 'textViewHeader'");
    view = finder.findRequiredView(source, R.id.textView_order_sub, "field 'textViewSub'");
    target.textViewSub = finder.castView(view, R.id.textView_order_sub, "field 'textViewSub'");
    view = finder.findRequiredView(source, R.id.layout_settle_type, "field 'layoutType'");
    target.layoutType = finder.castView(view, R.id.layout_settle_type, "field 'layoutType'");
    view = finder.findRequiredView(source, R.id.textView_header_id, "field 'textViewHeaderId'");
    target.textViewHeaderId = finder.castView(view, R.id.textView_header_id, "field 'textViewHeaderId'");
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
    target.textViewMoney = finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.textView_bank_name, "field 'textViewBankName'");
    target.textViewBankName = finder.castView(view, R.id.textView_bank_name, "field 'textViewBankName'");
    view = finder.findRequiredView(source, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    target.imageViewPayIcon = finder.castView(view, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
    target.button_Commit = finder.castView(view, R.id.button_commit, "field 'button_Commit'");
    view = finder.findRequiredView(source, R.id.button_commit1, "field 'button_Commit1'");
    target.button_Commit1 = finder.castView(view, R.id.button_commit1, "field 'button_Commit1'");
  }

  /**
   * Once reset runs, any activity code that touches these fields gets null, so nothing may use
   * them afterwards.
   */
  @Override public void reset(T target) {
    target.textViewHeader = null;
    target.textViewSub = null;
    target.layoutType = null;
    target.textViewHeaderId = null;
    target.textViewMoney = null;
    target.textViewBankName = null;
    target.imageViewPayIcon = null;
    target.button_Commit = null;
    target.button_Commit1 = null;
  }
}
