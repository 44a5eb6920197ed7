/*
 * Implements ButterKnife's Injector for the loan submit activity. inject looks up each view by its
 * resource id in the given source and assigns it to the matching field. reset nulls every one of
 * the same seventeen fields. Each lookup is a required one: if a view id is absent from the
 * source, or the view has the wrong type, the Finder fails with an error naming the field.
 */
package jyj.order.opay;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The type bound is any subclass of the activity, so subclasses can share these bindings.
 */
public class JyjLoanSubmitSuccessActivity$$ViewInjector<T extends JyjLoanSubmitSuccessActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView locates the view by id, and castView then converts it to the field's
        // declared type. Both receive the field description for their error messages.
        target.mTextViewHeaderId = finder.castView(finder.findRequiredView(source,
                R.id.textView_header_id, "field 'mTextViewHeaderId'"),
                R.id.textView_header_id, "field 'mTextViewHeaderId'");

        target.mTextViewTotalMoney = finder.castView(finder.findRequiredView(source,
                R.id.textView_total_money, "field 'mTextViewTotalMoney'"),
                R.id.textView_total_money, "field 'mTextViewTotalMoney'");

        // The order time, free-interest, interest-rate, end-time and overdue text views follow the
        // same required-lookup pattern.
        target.mTvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'"),
                R.id.tv_order_time, "field 'mTvOrderTime'");

        target.mTvFreeInterest = finder.castView(finder.findRequiredView(source, R.id.tv_free_interest, "field 'mTvFreeInterest'"),
                R.id.tv_free_interest, "field 'mTvFreeInterest'");

        target.mTvPayInterestRate = finder.castView(finder.findRequiredView(source, R.id.tv_pay_interest_rate, "field 'mTvPayInterestRate'"),
                R.id.tv_pay_interest_rate, "field 'mTvPayInterestRate'");

        target.mTvPayEndtime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_endtime, "field 'mTvPayEndtime'"),
                R.id.tv_pay_endtime, "field 'mTvPayEndtime'");

        target.mTvOverduPayment = finder.castView(finder.findRequiredView(source, R.id.tv_overdu_payment, "field 'mTvOverduPayment'"),
                R.id.tv_overdu_payment, "field 'mTvOverduPayment'");

        // The phone and code cells are CellView widgets; the activity reads their entered text on
        // submit.
        target.mCellUserPhone = finder.castView(finder.findRequiredView(source, R.id.cell_user_phone, "field 'mCellUserPhone'"),
                R.id.cell_user_phone, "field 'mCellUserPhone'");

        target.mCellCode = finder.castView(finder.findRequiredView(source, R.id.cell_code, "field 'mCellCode'"),
                R.id.cell_code, "field 'mCellCode'");

        // This view must be the countdown button type declared on the field, or castView fails.
        target.mTvGetCode = finder.castView(finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode'"),
                R.id.tv_get_code, "field 'mTvGetCode'");

        // The real, remaining and total money cells show amounts filled after loading.
        target.mCellRealMoney = finder.castView(finder.findRequiredView(source, R.id.cell_real_money, "field 'mCellRealMoney'"),
                R.id.cell_real_money, "field 'mCellRealMoney'");

        target.mCellRemainMoney = finder.castView(finder.findRequiredView(source, R.id.cell_remain_money, "field 'mCellRemainMoney'"),
                R.id.cell_remain_money, "field 'mCellRemainMoney'");

        target.mCellTotalMoney = finder.castView(finder.findRequiredView(source, R.id.cell_total_money, "field 'mCellTotalMoney'"),
                R.id.cell_total_money, "field 'mCellTotalMoney'");

        target.mTvLoanDes = finder.castView(finder.findRequiredView(source, R.id.tv_loan_des, "field 'mTvLoanDes'"),
                R.id.tv_loan_des, "field 'mTvLoanDes'");

        // The cancel and submit views are bound as TextViews and get click handling from the
        // activity.
        target.mBtnCancel = finder.castView(finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'"),
                R.id.btn_cancel, "field 'mBtnCancel'");

        target.mBtnSubmit = finder.castView(finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'"),
                R.id.btn_submit, "field 'mBtnSubmit'");

        // The verification layout is cast to FrameLayout; its visibility controls whether a code
        // is required.
        target.mVerifyCodeLayout = finder.castView(finder.findRequiredView(source, R.id.layout_verify_code, "field 'mVerifyCodeLayout'"),
                R.id.layout_verify_code, "field 'mVerifyCodeLayout'");
    }

    @Override
    public void reset(T target) {
        target.mTextViewHeaderId = null;
        target.mTextViewTotalMoney = null;
        target.mTvOrderTime = null;
        target.mTvFreeInterest = null;
        target.mTvPayInterestRate = null;
        target.mTvPayEndtime = null;
        target.mTvOverduPayment = null;
        target.mCellUserPhone = null;
        target.mCellCode = null;
        target.mTvGetCode = null;
        target.mCellRealMoney = null;
        target.mCellRemainMoney = null;
        target.mCellTotalMoney = null;
        target.mTvLoanDes = null;
        target.mBtnCancel = null;
        target.mBtnSubmit = null;
        target.mVerifyCodeLayout = null;
    }
}
