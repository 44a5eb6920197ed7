/*
 * Binds the payment page's views to the activity's fields. inject finds each view by its layout id
 * through the ButterKnife finder, casts it to the field's type and stores it on the target. reset
 * clears those same fields back to null. inject has to run after the layout that holds these ids
 * is in place, because every lookup here is a required one.
 */
package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The type parameter lets the same injector fill the fields of JyjOrderSubmitSuccessActivity or of
 * any subclass of it.
 */
public class JyjOrderSubmitSuccessActivity$$ViewInjector<T extends JyjOrderSubmitSuccessActivity> implements ButterKnife.Injector<T> {

    /**
     * Each findRequiredView call passes a field description that the finder uses in its error when
     * the id is absent. A layout missing any of these ten ids therefore fails during injection,
     * not later through a null field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = (View) finder.findRequiredView(source, R.id.textView_order_header, "field 'textViewHeader'");
      target.textViewHeader = (TextView) finder.castView(view, R.id.textView_order_header, "field 'textViewHeader'");
      view = (View) finder.findRequiredView(source, R.id.layout_submit_success, "field 'mLyoutSubmitSuccess'");
      // mLyoutSubmitSuccess is declared as a plain View, so the found view is stored directly,
      // with no castView step.
      target.mLyoutSubmitSuccess = view;
      view = (View) finder.findRequiredView(source, R.id.textView_order_sub, "field 'textViewSub'");
      target.textViewSub = (TextView) finder.castView(view, R.id.textView_order_sub, "field 'textViewSub'");
      view = (View) finder.findRequiredView(source, R.id.layout_settle_type, "field 'layoutType'");
      target.layoutType = (LinearLayout) finder.castView(view, R.id.layout_settle_type, "field 'layoutType'");
      view = (View) finder.findRequiredView(source, R.id.textView_header_id, "field 'textViewHeaderId'");
      target.textViewHeaderId = (TextView) finder.castView(view, R.id.textView_header_id, "field 'textViewHeaderId'");
      view = (View) finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
      target.textViewMoney = (TextView) finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
      view = (View) finder.findRequiredView(source, R.id.textView_bank_name, "field 'textViewBankName'");
      target.textViewBankName = (TextView) finder.castView(view, R.id.textView_bank_name, "field 'textViewBankName'");
      view = (View) finder.findRequiredView(source, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
      target.imageViewPayIcon = (ImageView) finder.castView(view, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
      view = (View) finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
      target.button_Commit = (Button) finder.castView(view, R.id.button_commit, "field 'button_Commit'");
      view = (View) finder.findRequiredView(source, R.id.button_commit1, "field 'button_Commit1'");
      target.button_Commit1 = (Button) finder.castView(view, R.id.button_commit1, "field 'button_Commit1'");
    }

    /**
     * Nulls the same ten fields that inject set, dropping the target's references to the views.
     */
    @Override public void reset(T target) {
      target.textViewHeader = null;
      target.mLyoutSubmitSuccess = null;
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
