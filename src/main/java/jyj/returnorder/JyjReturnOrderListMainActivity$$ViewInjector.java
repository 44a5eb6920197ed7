/*
 * Binds the activity's two tab radio buttons, content frame, radio group, header icons and pager
 * to its fields from the inflated views, and clears them again. inject looks up each view by
 * resource id through the finder and casts it to the field's declared type. reset nulls the same
 * seven fields, so the activity no longer holds those views.
 */
package jyj.returnorder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjReturnOrderListMainActivity$$ViewInjector<T extends JyjReturnOrderListMainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is missing from
    // the source, so every id here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.radio_return, "field 'mRadioReturn'");
    // castView casts to the declared type of target.mRadioReturn, so a view of a type that can't
    // be assigned to that field fails here.
    target.mRadioReturn = finder.castView(view, R.id.radio_return, "field 'mRadioReturn'");
    view = finder.findRequiredView(source, R.id.radio_apply_return, "field 'mRadioApplyReturn'");
    target.mRadioApplyReturn = finder.castView(view, R.id.radio_apply_return, "field 'mRadioApplyReturn'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    view = finder.findRequiredView(source, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    target.radiogroupOrderState = finder.castView(view, R.id.radiogroup_order_state, "field 'radiogroupOrderState'");
    view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    target.ivRightHeaderIcon = finder.castView(view, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
    target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
  }

  /**
   * Must null exactly the fields that inject set, so that none of the views stays referenced after
   * unbinding.
   */
  @Override public void reset(T target) {
    target.mRadioReturn = null;
    target.mRadioApplyReturn = null;
    target.mFlContent = null;
    target.radiogroupOrderState = null;
    target.ivLeftHeaderIcon = null;
    target.ivRightHeaderIcon = null;
    target.mVpContent = null;
  }
}
