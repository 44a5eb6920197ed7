package com.elnelin.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.MainActivity;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYUser;

/**
 * Shown after the member details (register or upgrade-to-member, extra "registerType" =
 * "update") have been sent and while they wait for review (partyStatus "-1", 审核中). The
 * optional "userName" extra names the contact; without it the saved login name is used.
 */
public class UserRegisterSuccessActivity extends YYNavActivity {

    public static class Extra {
        public static final String kIn_registerType = "registerType";
        public static final String kIn_userName = "userName";
        public static final String vType_update = "update";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_user_register_success);

        String registerType = getIntent().getStringExtra(Extra.kIn_registerType);
        navBar.setTitle(Extra.vType_update.equals(registerType) ? "升级会员" : "注册");

        String userName = getIntent().getStringExtra(Extra.kIn_userName);
        if (TextUtils.isEmpty(userName)) {
            userName = YYUser.getInstance().getUserLoginName();
        }
        TextView textViewName = (TextView) findViewById(R.id.tv_user_name);
        TextView textViewGoMain = (TextView) findViewById(R.id.tv_go_main);
        TextView textViewGoUser = (TextView) findViewById(R.id.tv_go_user);
        textViewName.setText("  " + userName);
        setOnclickListener(this, textViewGoMain, textViewGoUser);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_main:
                // The home tab is set before MainActivity starts, as AuthSuccessActivity does.
                MainActivity.setTabIndex(0);
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_go_user:
                finish();
                break;
            default:
                break;
        }
    }
}
