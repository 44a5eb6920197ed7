/*
 * Shows the certification-success screen with the logged-in user's login name and three exits: the
 * main screen's first tab, back to the previous screen, or the user's bill info. onCreate adds the
 * content view inside the navigation frame, registers this activity as click listener for the
 * three exits, and sets the title.
 */
package com.elnelin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.ln.mall.R;
import com.elnelin.bills.UserBillInfoActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYUser;

public class AuthSuccessActivity extends YYNavActivity implements View.OnClickListener {

    @InjectView(R.id.tv_user_name)
    TextView mTvName;
    @InjectView(R.id.tv_text)
    TextView mTvText;
    @InjectView(R.id.tv_go_main)
    TextView mTvGoMain;
    @InjectView(R.id.tv_go_user)
    TextView mTvGoUser;
    @InjectView(R.id.llayout_bill)
    LinearLayout mLlayoutBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.user_info_auth_success);

        setOnclickListener(this, mTvGoMain, mTvGoUser, mLlayoutBill);

        navBar.setTitle(getString(R.string.certified_success));
        mTvName.setText("  " + YYUser.getInstance().getUserLoginName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_main:

                // Records tab 0 on MainActivity before starting it. Finishing afterwards removes
                // this screen from the back stack.
                MainActivity.setTabIndex(0);
                Intent intent = new Intent(AuthSuccessActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.tv_go_user:
                finish();
                break;
            case R.id.llayout_bill:
                // Uses a base-class startActivity overload that takes a class, then finishes so
                // that back from the bill screen skips this page.
                startActivity(UserBillInfoActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
