/*
 * Binds the seven view fields of StoreHomeFragment to their ids in a given source, and clears them
 * again. inject looks up each id in turn and casts the view to the field's declared type. reset
 * sets every one of those fields back to null. The fragment calls inject right after inflating its
 * layout and reset from onDestroyView, so the fields hold views only between those two calls.
 */
package com.evnovan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obdator.commonwidget.HorizontalListView;
import com.obdator.commonwidget.VericalMarqueeView;
import com.obdator.commonwidget.viewpagerindicator.CirclePageIndicator;
import com.ln.mall.R;

public class StoreHomeFragment$$ViewInjector<T extends com.evnovan.StoreHomeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes a required lookup followed by a cast. The quoted text names the field, so a
   * missing or wrongly typed view can be identified in the resulting error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_coupon, "field 'mListviewCoupon'");
    target.mListviewCoupon = finder.castView(view, R.id.listview_coupon, "field 'mListviewCoupon'");
    view = finder.findRequiredView(source, R.id.viewpager_banner, "field 'mViewpagerBanner'");
    target.mViewpagerBanner = finder.castView(view, R.id.viewpager_banner, "field 'mViewpagerBanner'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.vmarqueeView, "field 'mMarqueeView'");
    target.mMarqueeView = finder.castView(view, R.id.vmarqueeView, "field 'mMarqueeView'");
    view = finder.findRequiredView(source, R.id.viewpager_banner_car, "field 'mViewpagerBannerCar'");
    target.mViewpagerBannerCar = finder.castView(view, R.id.viewpager_banner_car, "field 'mViewpagerBannerCar'");
    view = finder.findRequiredView(source, R.id.indicator_car, "field 'mIndicatorCar'");
    target.mIndicatorCar = finder.castView(view, R.id.indicator_car, "field 'mIndicatorCar'");
    view = finder.findRequiredView(source, R.id.layout_recommand_car, "field 'mLayoutRecommandCar'");
    target.mLayoutRecommandCar = finder.castView(view, R.id.layout_recommand_car, "field 'mLayoutRecommandCar'");
  }

  /**
   * Dropping the references lets the old views be collected once the fragment's view is destroyed.
   */
  @Override public void reset(T target) {
    target.mListviewCoupon = null;
    target.mViewpagerBanner = null;
    target.mIndicator = null;
    target.mMarqueeView = null;
    target.mViewpagerBannerCar = null;
    target.mIndicatorCar = null;
    target.mLayoutRecommandCar = null;
  }
}
