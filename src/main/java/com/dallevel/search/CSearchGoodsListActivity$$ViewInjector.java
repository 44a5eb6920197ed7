/*
 * Binds the six annotated view fields of the search result screen to views in its layout, looked
 * up by id, and clears them again. inject looks up each view as required, so a missing id fails at
 * once with a message naming the field. It then casts the view to the field's type. reset sets
 * every field back to null, so the screen no longer holds those views.
 */
package com.dallevel.search;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CSearchGoodsListActivity$$ViewInjector<T extends com.dallevel.search.CSearchGoodsListActivity>
        implements butterknife.ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both calls for a field get the same id and field description, so a failure in either
        // step names the field that could not be bound.
        view = finder.findRequiredView(source, R.id.yy_navigation_cbar, "field 'navBar'");
        target.navBar = finder.castView(view, R.id.yy_navigation_cbar, "field 'navBar'");
        view = finder.findRequiredView(source, R.id.spinner_layout, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.spinner_layout, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_text, "field 'tvBarText'");
        target.tvBarText = finder.castView(view, R.id.yy_navigation_bar_text, "field 'tvBarText'");
        view = finder.findRequiredView(source, R.id.right_button, "field 'btBarRight'");
        target.btBarRight = finder.castView(view, R.id.right_button, "field 'btBarRight'");
        view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
        target.pullToRefreshNestedScrollView = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
        view = finder.findRequiredView(source, R.id.rcview_goods, "field 'rlvGoods'");
        target.rlvGoods = finder.castView(view, R.id.rcview_goods, "field 'rlvGoods'");
    }

    @Override
    public void reset(T target) {
        target.navBar = null;
        target.llTitle = null;
        target.tvBarText = null;
        target.btBarRight = null;
        target.pullToRefreshNestedScrollView = null;
        target.rlvGoods = null;
    }
}
