/*
 * Binds the activity's header views and order list once its layout is in place. inject looks up
 * each required view by resource id in source through the Finder, casts it to the field's type and
 * stores it on the target. findRequiredView fails with the quoted field description when a view is
 * missing. reset clears the same seven fields.
 */
package com.elnelin.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserCancelHeaderInfoActivity$$ViewInjector<T extends UserCancelHeaderInfoActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks the view up by id, then casts it to the declared type of the field it is
        // assigned to.
        view = finder.findRequiredView(source, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
        target.textOrderHeaderId = finder.castView(view, R.id.textview_order_header_id, "field 'textOrderHeaderId'");
        view = finder.findRequiredView(source, R.id.textview_order_header_status, "field 'textOrderTime'");
        target.textOrderTime = finder.castView(view, R.id.textview_order_header_status, "field 'textOrderTime'");
        view = finder.findRequiredView(source, R.id.textview_cancel_header, "field 'textOrderCancel'");
        target.textOrderCancel = finder.castView(view, R.id.textview_cancel_header, "field 'textOrderCancel'");

		view = finder.findRequiredView(source, R.id.textview_pay_header, "field 'textOrderPay'");
		target.textOrderPay = finder.castView(view, R.id.textview_pay_header, "field 'textOrderPay'");
		
		view = finder.findRequiredView(source, R.id.textview_pay_loan_header, "field 'textOrderPayLoan'");
		target.textOrderPayLoan = finder.castView(view, R.id.textview_pay_loan_header, "field 'textOrderPayLoan'");

		// The operation bar is kept as a plain View, so it is assigned without a cast.
		view = finder.findRequiredView(source, R.id.layout_order_operate, "field 'viewOredrOpterat'");
		target.viewOredrOpterat = view;

        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    }

    @Override
    public void reset(T target) {
		// Nulls exactly the fields inject sets, so no view is held after unbinding.
		target.textOrderHeaderId = null;
		target.textOrderTime = null;
		
        target.textOrderCancel = null;
        target.textOrderPay = null;
        target.textOrderPayLoan = null;
        target.viewOredrOpterat = null;

        target.listView = null;
    }
}
