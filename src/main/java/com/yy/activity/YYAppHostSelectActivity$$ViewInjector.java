/*
 * Binds the listView field of YYAppHostSelectActivity to the required list view in its layout when
 * injected, and clears it back to null on reset.
 */
package com.yy.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class YYAppHostSelectActivity$$ViewInjector<T extends com.yy.activity.YYAppHostSelectActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
