/*
 * Binds six views from the inflated layout to the fragment's fields when injected, and clears them
 * all again in reset. Every lookup is required, and the quoted field name labels any failure. Each
 * view is cast to its field's type, except the navigation bar, which is stored as a plain View.
 * Inject must run after the layout is inflated, and reset must run once those views are no longer
 * used.
 */
package com.talnorex.carmodels.slidingmenupage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class BrandCarOneFragment$$ViewInjector<T extends BrandCarOneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.child_listview, "field 'childListView'");
    target.childListView = finder.castView(view, R.id.child_listview, "field 'childListView'");
    view = finder.findRequiredView(source, R.id.allCar, "field 'allCar'");
    target.allCar = finder.castView(view, R.id.allCar, "field 'allCar'");
    view = finder.findRequiredView(source, R.id.nav_bar, "field 'viewNavBar'");
    target.viewNavBar = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
  }

  @Override public void reset(T target) {
    target.leftButton = null;
    target.titleView = null;
    target.childListView = null;
    target.allCar = null;
    target.viewNavBar = null;
    target.tvBack = null;
  }
}
