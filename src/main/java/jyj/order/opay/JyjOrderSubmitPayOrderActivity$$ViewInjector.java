/*
 * Binds the nine view fields of the payment activity to their layout views, and later clears them,
 * in the form Butter Knife's injector contract expects. inject looks up each view by resource id
 * in the given source and casts it to the field's type. reset sets the same fields back to null so
 * the activity no longer holds the views. Both methods must list the same fields, so a field added
 * to one belongs in the other.
 */
package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjOrderSubmitPayOrderActivity$$ViewInjector<T extends JyjOrderSubmitPayOrderActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails right here instead of
   * leaving a null field. The quoted text names the field in that failure. Each cast is to the
   * declared field type, so a view of another class under the same id also fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_settle_type, "field 'layoutSettleType'");
    target.layoutSettleType = finder.castView(view, R.id.layout_settle_type, "field 'layoutSettleType'");
    view = finder.findRequiredView(source, R.id.layout_submit_success, "field 'layoutSubmitSuccess'");
    target.layoutSubmitSuccess = finder.castView(view, R.id.layout_submit_success, "field 'layoutSubmitSuccess'");
    view = finder.findRequiredView(source, R.id.textView_header_id, "field 'textViewHeaderId'");
    target.textViewHeaderId = finder.castView(view, R.id.textView_header_id, "field 'textViewHeaderId'");
    view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
    target.textViewMoney = finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.textView_bank_name, "field 'textViewBankName'");
    target.textViewBankName = finder.castView(view, R.id.textView_bank_name, "field 'textViewBankName'");
    view = finder.findRequiredView(source, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    target.imageViewPayIcon = finder.castView(view, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
    view = finder.findRequiredView(source, R.id.imageview_select_pay_tool, "field 'imageVSelectPayTool'");
    target.imageVSelectPayTool = finder.castView(view, R.id.imageview_select_pay_tool, "field 'imageVSelectPayTool'");
    view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
    target.button_Commit = finder.castView(view, R.id.button_commit, "field 'button_Commit'");
    view = finder.findRequiredView(source, R.id.button_commit1, "field 'button_Commit1'");
    target.button_Commit1 = finder.castView(view, R.id.button_commit1, "field 'button_Commit1'");
  }

  /**
   * Clears exactly the fields that inject filled. After this call the activity must not touch
   * these views, because its code reads them without null checks.
   */
  @Override public void reset(T target) {
    target.layoutSettleType = null;
    target.layoutSubmitSuccess = null;
    target.textViewHeaderId = null;
    target.textViewMoney = null;
    target.textViewBankName = null;
    target.imageViewPayIcon = null;
    target.imageVSelectPayTool = null;
    target.button_Commit = null;
    target.button_Commit1 = null;
  }
}
