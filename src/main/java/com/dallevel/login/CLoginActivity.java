/*
 * Login screen that checks the account and password fields, sends them as a login request, and on
 * success stores the user's session and opens the main screen. onCreate fills the account field
 * from the stored phone number and routes the clear, host and login views to onClick. A successful
 * reply is passed to YYUser before MainActivity starts, and this screen then finishes. The back
 * key ends the whole process.
 */
package com.dallevel.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.SelectHostActivity;
import com.dallevel.login.bean.CLoginBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYUser;

public class CLoginActivity extends YYNavActivity {
    @InjectView(R.id.et_user_account)
    EditText mEtAccount;
    @InjectView(R.id.et_user_psd)
    EditText mEtPwd;
    @InjectView(R.id.et_user_account_clear)
    ImageView mIgAccountClear;
    @InjectView(R.id.et_user_ped_clear)
    ImageView mIgPwdClear;

    @InjectView(R.id.tag_skip)
    TextView mTvLogin;
    @InjectView(R.id.Select_host_view)
    TextView mTvHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.c_activity_login_page);
        showNavBar(false);
        // The host-switch view is hidden, so its click branch cannot be reached while it stays
        // gone.
        mTvHost.setVisibility(View.GONE);
        YYUser user = YYUser.getInstance();
        String loginName = user.getPhone();
        // Prefills only a non-empty stored phone, so a first login leaves the field blank.
        if (!TextUtils.isEmpty(loginName)) {
            mEtAccount.setText(loginName);
        }
        // Registers this activity as the click handler for all four views, which onClick then
        // tells apart by id.
        setOnclickListener(mIgAccountClear, mIgPwdClear, mTvHost, mTvLogin);
    }

    @Override
    public boolean isUseCloseGesture() {
        // Returning false opts this screen out of the base class's close gesture.
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.et_user_account_clear:
                mEtAccount.setText("");
                break;
            case R.id.et_user_ped_clear:
                mEtPwd.setText("");
                break;
            case R.id.tag_skip:
                loadLogin();
                break;
            case R.id.Select_host_view://切换服务器
                Intent intent = new Intent(this, SelectHostActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void loadLogin() {
        // The account is checked first, so with both fields empty only the account prompt is shown
        // and no request is sent.
        if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
            showToast("请输入账号");
        } else if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            showToast("请输入密码");
        } else {
            HttpRequest.CLogin(HttpParams
                    .cLogin(mEtAccount.getText().toString(), mEtPwd.getText().toString()))
                    .subscribe(new ProgressSubscriber<CLoginBean>(this) {
                        @Override
                        public void onNext(CLoginBean cLoginBean) {
                            // A ret of 1 means success; any other value shows the reply's error
                            // text instead.
                            if (1 == cLoginBean.ret) {
                                // Stores the account as typed together with the id, name, type and
                                // token from the reply.
                                YYUser.getInstance().onCLogin(mEtAccount.getText().toString(),
                                        cLoginBean.data.id, cLoginBean.data.name, cLoginBean.data.type, cLoginBean.data.USERTOKEN);
                                startActivity(new Intent(CLoginActivity.this, MainActivity.class));
                                // Finishing removes the login screen, so going back from the main
                                // screen does not return here.
                                finish();
                            } else {
                                showToast(cLoginBean.error);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Ends the process instead of returning to an earlier screen.
            System.exit(0);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
