/*
 * Binds each view field of a CUserFragment to its widget in an inflated layout, and clears those
 * fields again. inject looks up every id in the given source through the ButterKnife finder. Where
 * the field's declared type is narrower than View, it also casts the found view to that type.
 * reset nulls the same fourteen fields so the fragment stops referencing views after its view is
 * torn down; the fragment calls inject after inflating and reset from onDestroyView.
 */
package com.dallevel.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.ln.mall.R;

/**
 * T can be CUserFragment or any subclass; the fields it writes have package access, so this class
 * must stay in com.dallevel.main.
 */
public class CUserFragment$$ViewInjector<T extends CUserFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is stored in its field before the next
        // lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // a layout lacking any of these ids stops injection at that field.
        view = finder.findRequiredView(source, R.id.imageview_user_logo, "field 'imageviewLogo'");
        target.imageviewLogo = finder.castView(view, R.id.imageview_user_logo, "field 'imageviewLogo'");
        view = finder.findRequiredView(source, R.id.textview_username, "field 'textviewUserName'");
        target.textviewUserName = finder.castView(view, R.id.textview_username, "field 'textviewUserName'");
        view = finder.findRequiredView(source, R.id.textview_company, "field 'textviewCompany'");
        target.textviewCompany = finder.castView(view, R.id.textview_company, "field 'textviewCompany'");
        // The field textviewEmpty is bound to the id tv_more; the description string names the
        // field, not the id.
        view = finder.findRequiredView(source, R.id.tv_more, "field 'textviewEmpty'");
        target.textviewEmpty = finder.castView(view, R.id.tv_more, "field 'textviewEmpty'");
        // Fields declared as plain View take the found view directly, with no cast step.
        view = finder.findRequiredView(source, R.id.imageview_setting, "field 'viewSetting'");
        target.viewSetting = view;
        view = finder.findRequiredView(source, R.id.layout_user_info, "field 'viewUserInfo'");
        target.viewUserInfo = view;
        view = finder.findRequiredView(source, R.id.layout_user_info_unlogin, "field 'layoutUnLogin'");
        target.layoutUnLogin = view;
        view = finder.findRequiredView(source, R.id.layout_user_info_logined, "field 'layoutLogined'");
        target.layoutLogined = view;
        view = finder.findRequiredView(source, R.id.button_tologin, "field 'buttonToLogin'");
        target.buttonToLogin = view;
        view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
        target.llContainer = view;
        view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
        // castView fails with the description when the widget under this id is not of the field's
        // type.
        target.pullToRefreshNestedScrollView = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
        view = finder.findRequiredView(source, R.id.rlv_user_orderlist, "field 'rcvOrderList'");
        target.rcvOrderList = finder.castView(view, R.id.rlv_user_orderlist, "field 'rcvOrderList'");
        view = finder.findRequiredView(source, R.id.rg_corder_title, "field 'rgOrder'");
        target.rgOrder = finder.castView(view, R.id.rg_corder_title, "field 'rgOrder'");
        view = finder.findRequiredView(source, R.id.rb_corder_all, "field 'rbOrderAll'");
        target.rbOrderAll = finder.castView(view, R.id.rb_corder_all, "field 'rbOrderAll'");
    }

    @Override
    public void reset(T target) {
        target.imageviewLogo = null;
        target.textviewUserName = null;
        target.textviewCompany = null;
        target.textviewEmpty = null;
        target.viewSetting = null;
        target.viewUserInfo = null;
        target.layoutUnLogin = null;
        target.layoutLogined = null;
        target.buttonToLogin = null;
        target.llContainer = null;
        target.pullToRefreshNestedScrollView = null;
        target.rcvOrderList = null;
        target.rgOrder = null;
        target.rbOrderAll = null;
    }
}
