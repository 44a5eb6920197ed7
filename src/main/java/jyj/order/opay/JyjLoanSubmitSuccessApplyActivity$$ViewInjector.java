/*
 * Binds the nine views of the loan-submit success screen into the activity's package-private
 * fields, and clears them again, through the ButterKnife Injector contract. inject looks up each
 * view by resource id in source and then casts it to the field's declared type. reset nulls the
 * same fields so the activity stops holding its views. inject has to run after the layout is in
 * place, because every lookup reads from source.
 */
package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjLoanSubmitSuccessApplyActivity$$ViewInjector<T extends JyjLoanSubmitSuccessApplyActivity> implements ButterKnife.Injector<T> {
	/**
	 * Every lookup goes through findRequiredView, so a missing id fails on the spot and the quoted
	 * field name appears in the message. Each cast relies on the layout type matching the field,
	 * TextView or Button.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.textView_header_id, "field 'mTextViewHeaderId'");
		target.mTextViewHeaderId = finder.castView(view, R.id.textView_header_id, "field 'mTextViewHeaderId'");
		view = finder.findRequiredView(source, R.id.textView_total_money, "field 'mTextViewTotalMoney'");
		target.mTextViewTotalMoney = finder.castView(view, R.id.textView_total_money, "field 'mTextViewTotalMoney'");
		view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
		target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
		view = finder.findRequiredView(source, R.id.tv_free_interest, "field 'mTvFreeInterest'");
		target.mTvFreeInterest = finder.castView(view, R.id.tv_free_interest, "field 'mTvFreeInterest'");
		view = finder.findRequiredView(source, R.id.tv_pay_interest_rate, "field 'mTvPayInterestRate'");
		target.mTvPayInterestRate = finder.castView(view, R.id.tv_pay_interest_rate, "field 'mTvPayInterestRate'");
		view = finder.findRequiredView(source, R.id.tv_pay_endtime, "field 'mTvPayEndtime'");
		target.mTvPayEndtime = finder.castView(view, R.id.tv_pay_endtime, "field 'mTvPayEndtime'");
		view = finder.findRequiredView(source, R.id.tv_overdu_payment, "field 'mTvOverduPayment'");
		target.mTvOverduPayment = finder.castView(view, R.id.tv_overdu_payment, "field 'mTvOverduPayment'");
		// button_commit1 goes to buttonToOrder and button_commit to buttonToPay. The activity's
		// onClick branches on these same ids.
		view = finder.findRequiredView(source, R.id.button_commit1, "field 'buttonToOrder'");
		target.buttonToOrder = finder.castView(view, R.id.button_commit1, "field 'buttonToOrder'");
		view = finder.findRequiredView(source, R.id.button_commit, "field 'buttonToPay'");
		target.buttonToPay = finder.castView(view, R.id.button_commit, "field 'buttonToPay'");
	}

	/**
	 * Nulls exactly the fields that inject set, in the same order. A field added to inject needs a
	 * matching line here.
	 */
	@Override public void reset(T target) {
		target.mTextViewHeaderId = null;
		target.mTextViewTotalMoney = null;
		target.mTvOrderTime = null;
		target.mTvFreeInterest = null;
		target.mTvPayInterestRate = null;
		target.mTvPayEndtime = null;
		target.mTvOverduPayment = null;
		target.buttonToOrder = null;
		target.buttonToPay = null;
	}
}
