/*
 * Binds LoanSubmitSuccessActivity's view fields to views found in the source and clears them
 * again, through ButterKnife's Injector contract. inject looks up each id with the Finder, casts
 * the view to the field's declared type and stores it on the target. Three of the views also get a
 * click listener that forwards to target.onClick. reset nulls the same seventeen fields. The views
 * must already exist in source when inject runs.
 */
package com.elnelin.order.orderpay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.TimeButton;
import com.ln.mall.R;

public class LoanSubmitSuccessActivity$$ViewInjector<T extends com.elnelin.order.orderpay.LoanSubmitSuccessActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textView_header_id,
                "field 'mTextViewHeaderId'");
        target.mTextViewHeaderId = finder.castView(view, R.id.textView_header_id,
                "field 'mTextViewHeaderId'");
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
        view = finder.findRequiredView(source, R.id.cell_user_phone, "field 'mCellUserPhone'");
        target.mCellUserPhone = finder.castView(view, R.id.cell_user_phone, "field 'mCellUserPhone'");
        view = finder.findRequiredView(source, R.id.cell_code, "field 'mCellCode'");
        target.mCellCode = finder.castView(view, R.id.cell_code, "field 'mCellCode'");
        // The description names both the field and onClick because this view is used twice: it is
        // stored in mTvGetCode and it is also wired to the click handler.
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
        target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
        // DebouncingOnClickListener drops a repeat click that arrives before it re-arms, then
        // calls doClick. doClick passes the clicked view through, so target.onClick can branch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.cell_real_money, "field 'mCellRealMoney'");
        target.mCellRealMoney = finder.castView(view, R.id.cell_real_money, "field 'mCellRealMoney'");
        view = finder.findRequiredView(source, R.id.cell_remain_money, "field 'mCellRemainMoney'");
        target.mCellRemainMoney = finder.castView(view, R.id.cell_remain_money, "field 'mCellRemainMoney'");
        view = finder.findRequiredView(source, R.id.cell_total_money, "field 'mCellTotalMoney'");
        target.mCellTotalMoney = finder.castView(view, R.id.cell_total_money, "field 'mCellTotalMoney'");
        view = finder.findRequiredView(source, R.id.tv_loan_des, "field 'mTvLoanDes'");
        target.mTvLoanDes = finder.castView(view, R.id.tv_loan_des, "field 'mTvLoanDes'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
        // This is the same forwarding as for the get-code view. All three clickable views share
        // target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This is the last binding. The activity shows or hides this frame to decide whether a
        // verification code is required on submit.
        view = finder.findRequiredView(source, R.id.layout_verify_code, "field 'mVerifyCodeLayout'");
        target.mVerifyCodeLayout = finder.castView(view, R.id.layout_verify_code, "field 'mVerifyCodeLayout'");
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
