/*
 * Binds each view the activity needs from the source into the activity's package-private fields,
 * and clears those fields again. inject and reset touch the same thirteen fields, so a field added
 * to one needs matching handling in the other.
 */
package com.elnelin.order.saleafterorder;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.AdapterLayout;
import com.ln.mall.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UserOrderReturnAddActivity$$ViewInjector<T extends com.elnelin.order.saleafterorder.UserOrderReturnAddActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched with findRequiredView, so a layout without one of these ids fails here
   * instead of leaving a null field. The quoted field name is only the description passed along
   * with the lookup. The single local view is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared type of the target field, so the field
    // declarations in the activity must match the widgets in the layout.
    view = finder.findRequiredView(source, R.id.layout_adapter, "field 'mLayoutAdapter'");
    target.mLayoutAdapter = finder.castView(view, R.id.layout_adapter, "field 'mLayoutAdapter'");
    view = finder.findRequiredView(source, R.id.radio_mall_return_error, "field 'mRadioMallReturnError'");
    target.mRadioMallReturnError = finder.castView(view, R.id.radio_mall_return_error, "field 'mRadioMallReturnError'");
    view = finder.findRequiredView(source, R.id.radio_mall_return_damaged, "field 'mRadioMallReturnDamaged'");
    target.mRadioMallReturnDamaged = finder.castView(view, R.id.radio_mall_return_damaged, "field 'mRadioMallReturnDamaged'");
    view = finder.findRequiredView(source, R.id.radio_mall_return_longTime, "field 'mRadioMallReturnLongTime'");
    target.mRadioMallReturnLongTime = finder.castView(view, R.id.radio_mall_return_longTime, "field 'mRadioMallReturnLongTime'");
    view = finder.findRequiredView(source, R.id.radio_mall_return_other, "field 'mRadioMallReturnOther'");
    target.mRadioMallReturnOther = finder.castView(view, R.id.radio_mall_return_other, "field 'mRadioMallReturnOther'");
    view = finder.findRequiredView(source, R.id.radiogroup_mall_return, "field 'mRadiogroupMallReturn'");
    target.mRadiogroupMallReturn = finder.castView(view, R.id.radiogroup_mall_return, "field 'mRadiogroupMallReturn'");
    // The two separator fields are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_line_bottom, "field 'mViewLineBottom'");
    target.mViewLineBottom = view;
    view = finder.findRequiredView(source, R.id.view_h_line, "field 'mViewHLine'");
    target.mViewHLine = view;
    view = finder.findRequiredView(source, R.id.return_goods_reason, "field 'mReturnGoodsReason'");
    target.mReturnGoodsReason = finder.castView(view, R.id.return_goods_reason, "field 'mReturnGoodsReason'");
    view = finder.findRequiredView(source, R.id.return_goods_reason_num, "field 'mReturnGoodsReasonNum'");
    target.mReturnGoodsReasonNum = finder.castView(view, R.id.return_goods_reason_num, "field 'mReturnGoodsReasonNum'");
    view = finder.findRequiredView(source, R.id.rl_other_reason, "field 'mRlOtherReason'");
    target.mRlOtherReason = finder.castView(view, R.id.rl_other_reason, "field 'mRlOtherReason'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
    target.mTvSelectAll = finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
  }

  /**
   * Nulls every field that inject assigned, releasing the activity's references to the view tree.
   * Activity code that reads these fields after this call sees null.
   */
  @Override public void reset(T target) {
    target.mLayoutAdapter = null;
    target.mRadioMallReturnError = null;
    target.mRadioMallReturnDamaged = null;
    target.mRadioMallReturnLongTime = null;
    target.mRadioMallReturnOther = null;
    target.mRadiogroupMallReturn = null;
    target.mViewLineBottom = null;
    target.mViewHLine = null;
    target.mReturnGoodsReason = null;
    target.mReturnGoodsReasonNum = null;
    target.mRlOtherReason = null;
    target.mTvSelectAll = null;
    target.mTvSubmit = null;
  }
}
