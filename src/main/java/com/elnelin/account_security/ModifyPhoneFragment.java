/*
 * Lets the user change the account's phone number by entering a new number and a verification
 * code. The confirm button is enabled only while both inputs are non-empty. A click on either
 * button first validates the number; the get-code button then calls checkPhone and the confirm
 * button calls editPhone. Both are HTTP observables whose errors show a load-failure toast.
 * responseJsonSuccess handles replies tagged by request code, starting the 60-second resend
 * countdown or finishing the activity.
 */
package com.elnelin.account_security;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.TimeButton;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYResponse;

/**
 * Function:个人中心-账号与安全-修改手机号
 */
public class ModifyPhoneFragment extends YYBaseFragment {

    @InjectView(R.id.et_mobile_number)
    EditText mEtMobile;
    @InjectView(R.id.et_verify_code)
    EditText mEtCode;
    @InjectView(R.id.btn_get_verify_code)
    TimeButton mBtnGetCode;
    @InjectView(R.id.btn_get_verify_code_next)
    Button mBtnOk;
    /**
     * Request codes compared in responseJsonSuccess: 1 marks a verification-code reply and 0 a
     * phone-change reply.
     */
    private static final int kRequestVerifyCode = 1;
    private static final int kRequestOk = 0;


    public static ModifyPhoneFragment newInstance(String... params) {

        ModifyPhoneFragment fragment = new ModifyPhoneFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_modify_phone, container, false);
        // Binding must come before the listener setup below, since the fields stay null until the
        // views of this layout are bound.
        ButterKnife.inject(this, view);

        mEtMobile.addTextChangedListener(mTextWatcher);
        mEtCode.addTextChangedListener(mTextWatcher);
        // Starts disabled because both inputs begin empty; the text watcher enables it once both
        // have text.
        mBtnOk.setEnabled(false);
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        mBtnGetCode.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        return view;
    }


    /**
     * Attached to both inputs, so an edit to either one re-evaluates the confirm button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Holds true when either field is empty, so the negation enables the button only when
            // both have text. For example, a number entered with an empty code gives true, and the
            // button is disabled.
            boolean isLoginBtnEnable = TextUtils.isEmpty(mEtMobile.getText().toString())
                    || TextUtils.isEmpty(mEtCode.getText().toString());

            mBtnOk.setEnabled(!isLoginBtnEnable);
        }
    };


    @Override
    public void onClick(View v) {

        // Validation runs before the id switch, so neither request is sent without a non-empty
        // number that passes AppFormatUtil.isPhoneNumber. A failing check shows a toast and
        // returns.
        if (TextUtils.isEmpty(mEtMobile.getText().toString())) {
            showToast(getString(R.string.input_new_phone_num));
            return;
        } else if (!AppFormatUtil.isPhoneNumber(mEtMobile.getText().toString())) {
            showToast(getString(R.string.input_correct_num));
            return;
        }

        switch (v.getId()) {
            case R.id.btn_get_verify_code:

                checkPhone();

                break;
            case R.id.btn_get_verify_code_next:

                editPhone();

                break;
            default:
                break;
        }
    }

    /**
     * 检查号码是否存在
     */
    private void checkPhone() {
        // Sends the entered number. onNext ignores the result, while onError lets
        // ProgressSubscriber handle the error first and then shows a load-failure toast.
        HttpRequest.checkPhone(HttpParams.paramMObdatorCheckPhone(mEtMobile.getText().toString()))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_fail));
                    }
                });
    }

    private void editPhone() {

        // Sends the new number with the entered code. The code is not checked here, but the
        // confirm button is enabled only while the code field is non-empty.
        HttpRequest.editPhone(HttpParams.paramMObdatorEditPhone(mEtMobile.getText().toString(), mEtCode.getText().toString()))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast(getString(R.string.load_fail));
                    }
                });
    }

    /**
     * On status code 0047, starts the get-code countdown and sets its texts and a length of 60 *
     * 1000 = 60000 ms; any code then shows statusMsg in a dialog. code must be non-null, because
     * equals is called on it.
     */
    private void httpError(String code, String statusMsg) {
        if (code.equals("0047")) {
            mBtnGetCode.startTimer();
            mBtnGetCode.setTextAfter(getString(R.string.reload_seconds))
                    .setTextBefore(getString(R.string.reload))
                    .setLenght(60 * 1000);
        }
        showDialog(statusMsg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView, since the fragment can outlive its
        // view.
        ButterKnife.reset(this);
    }

    /**
     * A failed response shows its status message, first starting the resend countdown when the
     * code is 0047. A successful response is routed by requestCode: 1 starts the countdown and
     * reports that the code was sent. 0 reports success, clears both inputs and finishes the host
     * activity. Other codes are ignored.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int requestCode) {
        super.responseJsonSuccess(response, requestCode);

        if (!response.isSuccess()) {
            if (response.statusCode.equals("0047")) {
                mBtnGetCode.startTimer();
                mBtnGetCode.setTextAfter(getString(R.string.reload_seconds))
                        .setTextBefore(getString(R.string.reload))
                        .setLenght(60 * 1000);
            }
            showDialog(response.statusMsg);
        } else {
            if (requestCode == kRequestVerifyCode) {
                mBtnGetCode.startTimer();
                mBtnGetCode.setTextAfter(getString(R.string.reload_seconds))
                        .setTextBefore(getString(R.string.reload))
                        .setLenght(60 * 1000);
                showToast(getString(R.string.verification_code_send));
            } else if (requestCode == kRequestOk) {
                showToast(getString(R.string.modify_success));
                // Clearing the inputs fires the text watcher, which disables the confirm button
                // before the activity finishes.
                mEtMobile.setText("");
                mEtCode.setText("");
                getActivity().finish();
            }
        }
    }

    /**
     * Adds nothing beyond the base-class handling.
     */
    @Override
    public void responseJsonFail(String errorMsg, int requestCode) {
        super.responseJsonFail(errorMsg, requestCode);
    }
}
