package com.elnelin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elnelin.login.LoginFragment;
import com.elnelin.register.RegisterFragmentNew;
import com.ln.mall.R;
import com.obdator.commonwidget.tabview.OnClickTabBarListener;
import com.obdator.commonwidget.tabview.TabView;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall login / register screen: two tabs, LoginFragment and RegisterFragmentNew. Opened whenever
 * a login is required. The fragments read the launch extras themselves ("promotion", "url",
 * "user_click_tag", push data) and set the result; the "openType" extra picks the first tab
 * (0 login, 1 register).
 */
public class UserLoginViewPageActivity extends YYNavActivity implements OnClickTabBarListener {

    public static class Extra {
        public static final String kIn_openType = "openType";
        public static final int vOpenType_login = 0;
        public static final int vOpenType_register = 1;
    }

    private TabView mTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login_view_page);
        mTabView = (TabView) findViewById(R.id.tab_view);
        initTabView();
    }

    private void initTabView() {
        // Page 0 is login and page 1 is register; the titles follow the same order.
        Fragment fragments[] = {
                LoginFragment.newInstance(),
                RegisterFragmentNew.newInstance()
        };
        List<String> titles = new ArrayList<String>();
        titles.add("登录");
        titles.add("注册");

        mTabView.setViewPager(getSupportFragmentManager(), fragments, titles);
        mTabView.setTabBarLeft(R.drawable.icon_back);
        mTabView.hideTabBarRightBtn();
        mTabView.setTabBarListener(this);

        int openType = getIntent().getIntExtra(Extra.kIn_openType, Extra.vOpenType_login);
        if (openType == Extra.vOpenType_register) {
            ViewPager viewPager = (ViewPager) mTabView.findViewById(R.id.vp_content);
            viewPager.setCurrentItem(Extra.vOpenType_register);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onRightLeftClick(View v) {

    }
}
