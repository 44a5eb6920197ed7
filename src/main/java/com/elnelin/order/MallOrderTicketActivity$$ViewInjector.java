/*
 * Binds the list and empty-text views of a MallOrderTicketActivity by layout id, and reset drops
 * both references.
 */
package com.elnelin.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallOrderTicketActivity$$ViewInjector<T extends com.elnelin.order.MallOrderTicketActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a layout missing either one makes binding fail with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
  }
}
