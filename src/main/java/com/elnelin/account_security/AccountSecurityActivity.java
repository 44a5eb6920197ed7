/*
 * Hosts the account-security screen as a two-tab pager: one tab resets the password and one
 * changes the phone number. onCreate sets the layout, binds the tab view, then builds the pager.
 * The tab bar's left button closes the activity, and its right-side callbacks do nothing.
 */
package com.elnelin.account_security;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.tabview.OnClickTabBarListener;
import com.obdator.commonwidget.tabview.TabView;
import com.ln.mall.R;
import com.elnelin.restpwd.ResetPwdFragment;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

public class AccountSecurityActivity extends YYNavActivity implements OnClickTabBarListener {


    @InjectView(R.id.tab_view)
    TabView mTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_security);
        // Binding must follow setContentView so that tab_view exists, and it must precede
        // initTabView, which needs mTabView to be non-null.
        ButterKnife.inject(this);
        initTabView();
    }

    private void initTabView() {

        Fragment fragments[] = {
                ResetPwdFragment.newInstance(),
                ModifyPhoneFragment.newInstance()
        };

        // Titles are added in the same order as the fragments array, so index 0 names the password
        // tab and index 1 the phone tab.
        List<String> titles = new ArrayList<String>();
        titles.add(getString(R.string.modify_password));
        titles.add(getString(R.string.change_phone_num));

        mTabView.setViewPager(getSupportFragmentManager(), fragments, titles);
        mTabView.setTabBarLeft(R.drawable.icon_back);
        mTabView.hideTabBarRightBtn();
        mTabView.setTabBarListener(this);
    }


    /**
     * 左边bar按钮点击事件
     *
     * @param view
     */
    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * 右边bar按钮点击事件
     *
     * @param view
     */
    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightLeftClick(View v) {

    }
}
