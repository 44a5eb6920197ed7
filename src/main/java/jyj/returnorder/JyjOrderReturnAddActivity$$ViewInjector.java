/*
 * Binds the return-request screen's widgets to the activity's fields and later clears them again.
 * inject looks up each view by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. reset sets the same thirteen fields back to null, so after
 * reset none of the bound views can be reached through the activity.
 */
package jyj.returnorder;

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
 * ButterKnife.Injector for the return-request activity or any subclass of it. The fields it writes
 * are package-private on the activity, which is why this class has to sit in the same package.
 */
public class JyjOrderReturnAddActivity$$ViewInjector<T extends JyjOrderReturnAddActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once when the id is absent from the source, and the quoted
        // field description names the missing view in that error. A layout change that drops or
        // renames an id therefore shows up here rather than later as a null field.
        view = finder.findRequiredView(source, R.id.layout_adapter, "field 'mLayoutAdapter'");
        // castView checks the found view against AdapterLayout; a layout that puts a different
        // widget class under this id fails here, with the same field description in the error.
        target.mLayoutAdapter = (AdapterLayout) finder.castView(view, R.id.layout_adapter, "field 'mLayoutAdapter'");
        view = finder.findRequiredView(source, R.id.radio_mall_return_error, "field 'mRadioMallReturnError'");
        target.mRadioMallReturnError = (RadioButton) finder.castView(view, R.id.radio_mall_return_error, "field 'mRadioMallReturnError'");
        view = finder.findRequiredView(source, R.id.radio_mall_return_damaged, "field 'mRadioMallReturnDamaged'");
        target.mRadioMallReturnDamaged = (RadioButton) finder.castView(view, R.id.radio_mall_return_damaged, "field 'mRadioMallReturnDamaged'");
        view = finder.findRequiredView(source, R.id.radio_mall_return_longTime, "field 'mRadioMallReturnLongTime'");
        target.mRadioMallReturnLongTime = (RadioButton) finder.castView(view, R.id.radio_mall_return_longTime, "field 'mRadioMallReturnLongTime'");
        view = finder.findRequiredView(source, R.id.radio_mall_return_other, "field 'mRadioMallReturnOther'");
        target.mRadioMallReturnOther = (RadioButton) finder.castView(view, R.id.radio_mall_return_other, "field 'mRadioMallReturnOther'");
        view = finder.findRequiredView(source, R.id.radiogroup_mall_return, "field 'mRadiogroupMallReturn'");
        target.mRadiogroupMallReturn = (RadioGroup) finder.castView(view, R.id.radiogroup_mall_return, "field 'mRadiogroupMallReturn'");
        // The two divider fields are declared as plain View, so the found view is assigned without
        // a cast.
        view = finder.findRequiredView(source, R.id.view_line_bottom, "field 'mViewLineBottom'");
        target.mViewLineBottom = view;
        view = finder.findRequiredView(source, R.id.view_h_line, "field 'mViewHLine'");
        target.mViewHLine = view;
        view = finder.findRequiredView(source, R.id.return_goods_reason, "field 'mReturnGoodsReason'");
        target.mReturnGoodsReason = (EditText) finder.castView(view, R.id.return_goods_reason, "field 'mReturnGoodsReason'");
        view = finder.findRequiredView(source, R.id.return_goods_reason_num, "field 'mReturnGoodsReasonNum'");
        target.mReturnGoodsReasonNum = (TextView) finder.castView(view, R.id.return_goods_reason_num, "field 'mReturnGoodsReasonNum'");
        view = finder.findRequiredView(source, R.id.rl_other_reason, "field 'mRlOtherReason'");
        target.mRlOtherReason = (RelativeLayout) finder.castView(view, R.id.rl_other_reason, "field 'mRlOtherReason'");
        view = finder.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll'");
        target.mTvSelectAll = (TextView) finder.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
        target.mTvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    }

    /**
     * Nulls every field that inject sets, in the same order, so the activity holds no view
     * references after this call. A field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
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
