/*
 * Binds the fragment's twelve view fields to views in its inflated layout and later clears them.
 * inject looks up each view by resource id under source through the finder, then casts it to the
 * field's declared type; reset nulls the same twelve fields. The quoted field description is
 * passed along so that a failed lookup or cast can name the field involved. inject must run after
 * the layout exists, and reset makes the fragment drop its references to those views.
 */
package com.dallevel.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.obdator.commonwidget.viewpager.AutoScrollViewPager;
import com.ln.mall.R;

/**
 * Implements ButterKnife.Injector for CMainFragment or any subclass, writing straight into its
 * package-private fields, which is why it sits in the same package.
 */
public class CMainFragment$$ViewInjector<T extends CMainFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView searches source for the id, then castView
   * converts the found View to the field's type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the description string must match the field's @InjectView annotation; changing
    // one without the other points the failure message at the wrong field.
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
    target.pullToRefreshNestedScrollView = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullToRefreshNestedScrollView'");
    view = finder.findRequiredView(source, R.id.vp_main_picture, "field 'autoScrollViewPager'");
    target.autoScrollViewPager = finder.castView(view, R.id.vp_main_picture, "field 'autoScrollViewPager'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'imageViewEmpty'");
    target.imageViewEmpty = finder.castView(view, R.id.iv_empty, "field 'imageViewEmpty'");
    view = finder.findRequiredView(source, R.id.rg_ad_high_light, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_ad_high_light, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.rlv_goodslist, "field 'rlvGoods'");
    target.rlvGoods = finder.castView(view, R.id.rlv_goodslist, "field 'rlvGoods'");
    view = finder.findRequiredView(source, R.id.rlv_classlist, "field 'rlvClass'");
    target.rlvClass = finder.castView(view, R.id.rlv_classlist, "field 'rlvClass'");
    view = finder.findRequiredView(source, R.id.yy_navigation_cbar, "field 'navBar'");
    target.navBar = finder.castView(view, R.id.yy_navigation_cbar, "field 'navBar'");
    view = finder.findRequiredView(source, R.id.spinner_layout, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.spinner_layout, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_text, "field 'tvBarText'");
    target.tvBarText = finder.castView(view, R.id.yy_navigation_bar_text, "field 'tvBarText'");
    view = finder.findRequiredView(source, R.id.tv_goodslist_none, "field 'tvNone'");
    target.tvNone = finder.castView(view, R.id.tv_goodslist_none, "field 'tvNone'");
    view = finder.findRequiredView(source, R.id.right_button, "field 'btBarRight'");
    target.btBarRight = finder.castView(view, R.id.right_button, "field 'btBarRight'");
  }

  /**
   * Nulls exactly the fields that inject sets, in the same order; a field added to inject needs a
   * matching line here.
   */
  @Override public void reset(T target) {
    target.pullToRefreshNestedScrollView = null;
    target.autoScrollViewPager = null;
    target.imageViewEmpty = null;
    target.radioGroup = null;
    target.tvMore = null;
    target.rlvGoods = null;
    target.rlvClass = null;
    target.navBar = null;
    target.llTitle = null;
    target.tvBarText = null;
    target.tvNone = null;
    target.btBarRight = null;
  }
}
