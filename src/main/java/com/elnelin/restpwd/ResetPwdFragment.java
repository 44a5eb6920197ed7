/*
 * Lets the member change the password. Three fields share one TextWatcher that keeps the submit
 * button disabled until each holds text, and a click runs resetPwd. resetPwd trims the inputs,
 * checks them locally and then sends all three. In the reply handler a success clears the fields
 * and finishes the host activity, while a refusal is shown in a dialog and the typed text stays.
 */
package com.elnelin.restpwd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;

/**
 * Function:个人中心-账号与安全-修改密码. The old password and the new one typed twice go to
 * mObdator/member/editPassword.mpi; the server checks the old password.
 */
public class ResetPwdFragment extends YYBaseFragment {

    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private EditText mEtRepeatPwd;
    private Button mBtnSubmit;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments.
     */
    public static Fragment newInstance() {
        ResetPwdFragment fragment = new ResetPwdFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        mEtOldPwd = (EditText) view.findViewById(R.id.et_old_password);
        mEtNewPwd = (EditText) view.findViewById(R.id.et_new_password);
        mEtRepeatPwd = (EditText) view.findViewById(R.id.et_repeat_password);
        mBtnSubmit = (Button) view.findViewById(R.id.btn_reset_pwd_submit);

        mEtOldPwd.addTextChangedListener(mTextWatcher);
        mEtNewPwd.addTextChangedListener(mTextWatcher);
        mEtRepeatPwd.addTextChangedListener(mTextWatcher);
        // Enabled by the watcher once all three fields hold text.
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(this);
        return view;
    }

    /**
     * A field initialiser runs when the fragment is constructed, so the watcher exists before
     * onCreateView attaches it. One watcher serves all three fields, so each change rechecks every
     * field, not just the one edited.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Untrimmed text is tested here, so spaces alone enable the button; resetPwd trims
            // them and can still refuse the input.
            boolean isEmpty = TextUtils.isEmpty(mEtOldPwd.getText().toString())
                    || TextUtils.isEmpty(mEtNewPwd.getText().toString())
                    || TextUtils.isEmpty(mEtRepeatPwd.getText().toString());
            mBtnSubmit.setEnabled(!isEmpty);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reset_pwd_submit:
                resetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure, each with its own toast, so only one
     * message shows per tap.
     */
    private void resetPwd() {
        String oldPwd = mEtOldPwd.getText().toString().trim();
        String newPwd = mEtNewPwd.getText().toString().trim();
        String repeatPwd = mEtRepeatPwd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd)) {
            showToast("请输入原密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            showToast("请输入新密码");
            return;
        }
        // Both values are compared after trimming, so "abc " and "abc" match. An empty repeat
        // can't pass here, because newPwd is already known to be non-empty.
        if (!newPwd.equals(repeatPwd)) {
            showToast("两次密码不一致");
            return;
        }
        // The repeat is sent alongside the new password even though the two already match.
        HttpRequest.resetPwd(HttpParams.paramMObdatorResetPwd(oldPwd, newPwd, repeatPwd))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        // resetPwd passes the raw result through, so a refusal arrives here too.
                        if (!httpResult.isSuccess()) {
                            showDialog(httpResult.getError());
                            return;
                        }
                        showToast(getString(R.string.modify_success));
                        mEtOldPwd.setText("");
                        mEtNewPwd.setText("");
                        mEtRepeatPwd.setText("");
                        // Closes the whole host screen, not just this fragment, once the change
                        // succeeds.
                        getActivity().finish();
                    }
                });
    }
}
