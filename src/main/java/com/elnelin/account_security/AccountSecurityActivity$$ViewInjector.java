/*
 * Binds the tab_view widget of an AccountSecurityActivity to its mTabView field on injection, and
 * nulls that field again on reset.
 */
package com.elnelin.account_security;

import android.view.View;

import butterknife.ButterKnife;

import com.obdator.commonwidget.tabview.TabView;
import com.ln.mall.R;

public class AccountSecurityActivity$$ViewInjector<T extends AccountSecurityActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail, quoting the field description in its message.
        view = finder.findRequiredView(source, R.id.tab_view, "field 'mTabView'");
        target.mTabView = finder.castView(view, R.id.tab_view, "field 'mTabView'");
    }

    @Override
    public void reset(T target) {
        target.mTabView = null;
    }
}
