/*
 * Binds the eight views of the pay result page into fields of MallOrderSubmitPayResultActivity.
 * These include the order id text, the failure reason text and the order layout, which that
 * activity fills or hides depending on the loan type. inject finds each id in the source and casts
 * it to its field's type. reset clears all eight references.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallOrderSubmitPayResultActivity$$ViewInjector<T extends MallOrderSubmitPayResultActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textView_result_success, "field 'textViewSuccess'");
		target.textViewSuccess = finder.castView(view, R.id.textView_result_success, "field 'textViewSuccess'");
		view = finder.findRequiredView(source, R.id.textView_result_fail, "field 'textViewfail'");
		target.textViewfail = finder.castView(view, R.id.textView_result_fail, "field 'textViewfail'");
		view = finder.findRequiredView(source, R.id.textView_header_id, "field 'textViewHeaderId'");
		target.textViewHeaderId = finder.castView(view, R.id.textView_header_id, "field 'textViewHeaderId'");
		view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
		target.textViewMoney = finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
		// findRequiredView fails with the quoted field name if an id is missing. The layout must
		// therefore contain every listed view, even ones such as the failure reason and order
		// layout that onCreate may only hide.
		view = finder.findRequiredView(source, R.id.tv_fial_reason, "field 'tvFailReason'");
		target.tvFailReason = finder.castView(view, R.id.tv_fial_reason, "field 'tvFailReason'");
		view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
		target.button_Commit = finder.castView(view, R.id.button_commit, "field 'button_Commit'");
		view = finder.findRequiredView(source, R.id.button_commit1, "field 'button_Commit1'");
		target.button_Commit1 = finder.castView(view, R.id.button_commit1, "field 'button_Commit1'");
		view = finder.findRequiredView(source, R.id.layout_order, "field 'mLinearLayoutOrder'");
		target.mLinearLayoutOrder = finder.castView(view, R.id.layout_order, "field 'mLinearLayoutOrder'");
	}

	@Override
	public void reset(T target) {
		target.textViewSuccess = null;
		target.textViewfail = null;
		target.textViewHeaderId = null;
		target.textViewMoney = null;
		target.tvFailReason = null;
		target.button_Commit = null;
		target.button_Commit1 = null;
		target.mLinearLayoutOrder = null;
	}
}
