package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjOrderSubmitPayOrdersResultActivity$$ViewInjector<T extends JyjOrderSubmitPayOrdersResultActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails for a missing id, so the layout holding these ids must already be
        // set when this runs.
        View view1 = (View) finder.findRequiredView(source, R.id.textView_result_success, "field 'textViewSuccess'");
        target.textViewSuccess = (TextView) finder.castView(view1, R.id.textView_result_success, "field 'textViewSuccess'");
        View view2 = (View) finder.findRequiredView(source, R.id.textView_result_fail, "field 'textViewfail'");
        target.textViewfail = (TextView) finder.castView(view2, R.id.textView_result_fail, "field 'textViewfail'");
        View view3 = (View) finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
        target.textViewMoney = (TextView) finder.castView(view3, R.id.textView_total_money, "field 'textViewMoney'");
        View view4 = (View) finder.findRequiredView(source, R.id.button_commit, "field \'button_Commit\'");
        target.button_Commit = (Button) finder.castView(view4, R.id.button_commit, "field \'button_Commit\'");
        View view5 = (View) finder.findRequiredView(source, R.id.button_commit1, "field \'button_Commit1\'");
        target.button_Commit1 = (Button) finder.castView(view5, R.id.button_commit1, "field \'button_Commit1\'");
    }

    @Override
    public void reset(T target) {
        // Clears every bound field so the activity no longer holds the views. The fields stay null
        // until inject runs again.
        target.textViewSuccess = null;
        target.textViewfail = null;
        target.textViewMoney = null;
        target.button_Commit = null;
        target.button_Commit1 = null;
    }
}
