/*
 * Hosts two invoice tabs, general and special, in a TabView with a back icon on the left and a
 * save label on the right. A save tap goes to requestSave on whichever fragment is current, so
 * each tab checks and sends its own data.
 */
package com.elnelin.bills;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.tabview.OnClickTabBarListener;
import com.obdator.commonwidget.tabview.TabView;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息
 */

public class UserBillInfoActivity extends YYNavActivity implements OnClickTabBarListener {
    @InjectView(R.id.tab_view)
    TabView mTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bill_info);
        // Injection must follow setContentView so tab_view can be found, and precede initTabView,
        // which uses mTabView.
        ButterKnife.inject(this);
        initTabView();
    }

    private void initTabView() {
        // Fragment order must match the tab names and the index check in onRightClick: index 0 is
        // GeneralBillFragment, any other index is treated as SpecialBillFragment.
        Fragment[] fragments ={GeneralBillFragment.newInstance(),SpecialBillFragment.newInstance()};
        List<String> tabNames =new ArrayList<>();
        tabNames.add(getString(R.string.nomal_ticket));
        tabNames.add(getString(R.string.special_ticket));
        mTabView.setViewPager(getSupportFragmentManager(),fragments,tabNames);
        mTabView.setTabBarLeft(R.drawable.icon_back);
        mTabView.setTabBarRightText(getString(R.string.save));
        mTabView.setTabBarListener(this);
    }

    @Override
    public void onRightLeftClick(View v) {

    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        int currentIndex = mTabView.getCurrentIndex();
        if (currentIndex==0){
            ((GeneralBillFragment)mTabView.getCurrentFragment()).requestSave();
        }else {
            ((SpecialBillFragment)mTabView.getCurrentFragment()).requestSave();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
