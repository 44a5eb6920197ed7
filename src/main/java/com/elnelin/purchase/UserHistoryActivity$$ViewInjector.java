/*
 * Binds the three views the activity's layout must contain to its list, empty-view and back-to-top
 * fields, and clears them again on reset. Each lookup uses findRequiredView, so a layout lacking
 * any of these ids fails at injection instead of leaving a field null.
 */
package com.elnelin.purchase;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserHistoryActivity$$ViewInjector<T extends UserHistoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
    target.viewToTop = finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
  }

  /**
   * Nulls the same three fields so the activity keeps no view references once reset.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
    target.viewToTop = null;
  }
}
