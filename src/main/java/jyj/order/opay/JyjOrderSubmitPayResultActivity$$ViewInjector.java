package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjOrderSubmitPayResultActivity$$ViewInjector<T extends JyjOrderSubmitPayResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails on a missing id, so the result layout must contain all nine ids
        // before this runs.
        View view1 = (View) finder.findRequiredView(source, R.id.textView_result_success, "field 'textViewSuccess'");
        target.textViewSuccess = (TextView) finder.castView(view1, R.id.textView_result_success, "field 'textViewSuccess'");
        View view2 = (View) finder.findRequiredView(source, R.id.textView_result_fail, "field 'textViewfail'");
        target.textViewfail = (TextView) finder.castView(view2, R.id.textView_result_fail, "field 'textViewfail'");
        View view3 = (View) finder.findRequiredView(source, R.id.textView_header_id, "field 'textViewHeaderId'");
        target.textViewHeaderId = (TextView) finder.castView(view3, R.id.textView_header_id, "field 'textViewHeaderId'");
        View view4 = (View) finder.findRequiredView(source, R.id.textView_header_id_title, "field 'textViewHeaderIdTitle'");
        target.textViewHeaderIdTitle = (TextView) finder.castView(view4, R.id.textView_header_id_title, "field 'textViewHeaderIdTitle'");
        View view5 = (View) finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
        target.textViewMoney = (TextView) finder.castView(view5, R.id.textView_total_money, "field 'textViewMoney'");
        // The resource id is spelled tv_fial_reason. It must match the layout as written, not the
        // field name.
        View view6 = (View) finder.findRequiredView(source, R.id.tv_fial_reason, "field \'tvFailReason\'");
        target.tvFailReason = (TextView) finder.castView(view6, R.id.tv_fial_reason, "field \'tvFailReason\'");
        View view7 = (View) finder.findRequiredView(source, R.id.button_commit, "field \'button_Commit\'");
        target.button_Commit = (Button) finder.castView(view7, R.id.button_commit, "field \'button_Commit\'");
        View view8 = (View) finder.findRequiredView(source, R.id.button_commit1, "field \'button_Commit1\'");
        target.button_Commit1 = (Button) finder.castView(view8, R.id.button_commit1, "field \'button_Commit1\'");
        View view9 = (View) finder.findRequiredView(source, R.id.layout_order, "field \'mLinearLayoutOrder\'");
        // castView checks the widget type, so layout_order must be a LinearLayout in the layout.
        target.mLinearLayoutOrder = (LinearLayout) finder.castView(view9, R.id.layout_order, "field \'mLinearLayoutOrder\'");
    }

    @Override
    public void reset(T target) {
        // Nulls all nine fields so the activity releases its views. Any code touching them
        // afterwards needs inject to run again.
        target.textViewSuccess = null;
        target.textViewfail = null;
        target.textViewHeaderId = null;
        target.textViewHeaderIdTitle = null;
        target.textViewMoney = null;
        target.tvFailReason = null;
        target.button_Commit = null;
        target.button_Commit1 = null;
        target.mLinearLayoutOrder = null;
    }
}
