/*
 * Binds the list, empty-state layout and extra TextView of a UserRewardActivity to its fields and
 * clears them again. inject finds each required view by id in source and casts it to the field's
 * type. reset nulls all three fields so the activity stops holding those views.
 */
package com;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserRewardActivity$$ViewInjector<T extends UserRewardActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (LinearLayout) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = (View) finder.findRequiredView(source, R.id.viewOther, "field 'viewOther'");
    target.viewOther = (TextView) finder.castView(view, R.id.viewOther, "field 'viewOther'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
    target.viewOther = null;
  }
}
