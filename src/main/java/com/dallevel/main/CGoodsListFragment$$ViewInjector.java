/*
 * Binds the nine view fields of CGoodsListFragment to views in an inflated layout, and clears them
 * again. inject looks up each view by resource id in the source and casts it to the field's type.
 * reset nulls every field so the fragment stops holding those views.
 */
package com.dallevel.main;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CGoodsListFragment$$ViewInjector<T extends CGoodsListFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, and the quoted field name is what
   * appears in that failure. A layout missing any of these ids therefore stops injection at the
   * first gap. castView likewise names the field if the view's class does not fit the field's
   * type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.rv_category, "field 'rlvCategory'");
    target.rlvCategory = finder.castView(view, R.id.rv_category, "field 'rlvCategory'");
    view = finder.findRequiredView(source, R.id.llayout_hot_category, "field 'llHotCategory'");
    target.llHotCategory = finder.castView(view, R.id.llayout_hot_category, "field 'llHotCategory'");
    view = finder.findRequiredView(source, R.id.gridview_hot_category, "field 'rlvHotCategory'");
    target.rlvHotCategory = finder.castView(view, R.id.gridview_hot_category, "field 'rlvHotCategory'");
    view = finder.findRequiredView(source, R.id.gridview_like_goods, "field 'rlvLikeGoods'");
    target.rlvLikeGoods = finder.castView(view, R.id.gridview_like_goods, "field 'rlvLikeGoods'");
  }

  /**
   * Sets the same nine fields back to null; a field added to inject must be added here too, or its
   * view stays referenced.
   */
  @Override public void reset(T target) {
    target.navBar = null;
    target.llTitle = null;
    target.tvBarText = null;
    target.btBarRight = null;
    target.pullToRefreshNestedScrollView = null;
    target.rlvCategory = null;
    target.llHotCategory = null;
    target.rlvHotCategory = null;
    target.rlvLikeGoods = null;
  }
}
