/*
 * Binds UserBillInfoActivity's tab_view to mTabView as a TabView when ButterKnife.inject runs,
 * failing if the layout lacks that view, and sets the field back to null on reset.
 */
package com.elnelin.bills;

import android.view.View;

import butterknife.ButterKnife;

import com.obdator.commonwidget.tabview.TabView;
import com.ln.mall.R;

public class UserBillInfoActivity$$ViewInjector<T extends UserBillInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab_view, "field 'mTabView'");
        target.mTabView = (TabView) finder.castView(view, R.id.tab_view, "field 'mTabView'");
    }

    @Override
    public void reset(T target) {
        target.mTabView = null;
    }
}
