/*
 * Binds the views of the super store home screen to fields of a SuperStoreHomeActivity and wires
 * six of them to its onClick method. inject runs once per target after the layout is in place. It
 * looks up each id in source through the finder, casts the view to the field's widget type and
 * stores it. reset later clears the same eighteen fields, so a field added to one method has to be
 * added to the other.
 */
package com.evnovan;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ln.mall.R;

/**
 * The type parameter lets the same injector fill any subclass of SuperStoreHomeActivity, since
 * every field is assigned through target.
 */
public class SuperStoreHomeActivity$$ViewInjector<T extends com.evnovan.SuperStoreHomeActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final so the anonymous click listeners can capture it, and each listener passes the
   * clicked view to target.onClick, which then chooses by view id. If a required id is absent or
   * has the wrong widget type, the finder fails with the quoted description, and fields assigned
   * before that point stay set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its own
    // lookup and before view is overwritten by the next one.
    View view;
    // The description names both the field and the click method, because this single lookup serves
    // both the field binding and the listener below.
    view = finder.findRequiredView(source, R.id.left_button, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = (Button) finder.castView(view, R.id.left_button, "field 'mLeftButton'");
    // Debounced listener: a burst of clicks delivered before the main thread re-enables clicking
    // reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_text, "field 'mYyNavigationBarText'");
    target.mYyNavigationBarText = (TextView) finder.castView(view, R.id.yy_navigation_bar_text, "field 'mYyNavigationBarText'");
    view = finder.findRequiredView(source, R.id.button_cart, "field 'mButtonCart' and method 'onClick'");
    target.mButtonCart = (ImageView) finder.castView(view, R.id.button_cart, "field 'mButtonCart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.textview_msg_num, "field 'mTextviewMsgNum'");
    target.mTextviewMsgNum = (TextView) finder.castView(view, R.id.textview_msg_num, "field 'mTextviewMsgNum'");
    view = finder.findRequiredView(source, R.id.button_more, "field 'mButtonMore' and method 'onClick'");
    target.mButtonMore = (ImageView) finder.castView(view, R.id.button_more, "field 'mButtonMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.yy_navigation_bar, "field 'mYyNavigationBar'");
    target.mYyNavigationBar = (LinearLayout) finder.castView(view, R.id.yy_navigation_bar, "field 'mYyNavigationBar'");
    view = finder.findRequiredView(source, R.id.iv_super_store_ad, "field 'mIvSuperStoreAd'");
    target.mIvSuperStoreAd = (ImageView) finder.castView(view, R.id.iv_super_store_ad, "field 'mIvSuperStoreAd'");
    view = finder.findRequiredView(source, R.id.tv_super_store_name, "field 'mTvSuperStoreName'");
    target.mTvSuperStoreName = (TextView) finder.castView(view, R.id.tv_super_store_name, "field 'mTvSuperStoreName'");
    view = finder.findRequiredView(source, R.id.tv_super_store_people, "field 'mTvSuperStorePeople'");
    target.mTvSuperStorePeople = (TextView) finder.castView(view, R.id.tv_super_store_people, "field 'mTvSuperStorePeople'");
    // The collection text is bound as a field and also registered for clicks, like the left, cart,
    // more, hot store and store detail views.
    view = finder.findRequiredView(source, R.id.tv_super_store_collection, "field 'mTvSuperStoreCollection' and method 'onClick'");
    target.mTvSuperStoreCollection = (TextView) finder.castView(view, R.id.tv_super_store_collection, "field 'mTvSuperStoreCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    // The tab bar and pager are only stored here; the activity links them after injection, so both
    // ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_indicator, "field 'mTabBar'");
    target.mTabBar = (TabLayout) finder.castView(view, R.id.id_stickynavlayout_indicator, "field 'mTabBar'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.activity_super_store_home, "field 'mActivitySuperStoreHome'");
    target.mActivitySuperStoreHome = (LinearLayout) finder.castView(view, R.id.activity_super_store_home, "field 'mActivitySuperStoreHome'");
    view = finder.findRequiredView(source, R.id.menu_content_super_store, "field 'mMenuContentSuperStore'");
    target.mMenuContentSuperStore = (FrameLayout) finder.castView(view, R.id.menu_content_super_store, "field 'mMenuContentSuperStore'");
    // The drawer and its menu container are bound separately, since the activity opens the drawer
    // and then fills the container with a fragment.
    view = finder.findRequiredView(source, R.id.drawer_layout_store, "field 'mDrawerLayoutStore'");
    target.mDrawerLayoutStore = (DrawerLayout) finder.castView(view, R.id.drawer_layout_store, "field 'mDrawerLayoutStore'");
    view = finder.findRequiredView(source, R.id.tv_hot_store, "field 'mTvHotStore' and method 'onClick'");
    target.mTvHotStore = (TextView) finder.castView(view, R.id.tv_hot_store, "field 'mTvHotStore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_store_detail, "field 'mTvStoreDetail' and method 'onClick'");
    target.mTvStoreDetail = (TextView) finder.castView(view, R.id.tv_store_detail, "field 'mTvStoreDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_store_bg, "field 'mRlStoreBg'");
    target.mRlStoreBg = (RelativeLayout) finder.castView(view, R.id.rl_store_bg, "field 'mRlStoreBg'");
  }

  /**
   * Sets to null every field that inject assigned, so the target no longer holds the views. The
   * click listeners attached in inject stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mLeftButton = null;
    target.mYyNavigationBarText = null;
    target.mButtonCart = null;
    target.mTextviewMsgNum = null;
    target.mButtonMore = null;
    target.mYyNavigationBar = null;
    target.mIvSuperStoreAd = null;
    target.mTvSuperStoreName = null;
    target.mTvSuperStorePeople = null;
    target.mTvSuperStoreCollection = null;
    target.mTabBar = null;
    target.mViewPager = null;
    target.mActivitySuperStoreHome = null;
    target.mMenuContentSuperStore = null;
    target.mDrawerLayoutStore = null;
    target.mTvHotStore = null;
    target.mTvStoreDetail = null;
    target.mRlStoreBg = null;
  }
}
