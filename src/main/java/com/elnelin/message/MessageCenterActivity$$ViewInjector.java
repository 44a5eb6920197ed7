/*
 * Binds the list and empty-text views of a MessageCenterActivity from layout ids, and reset clears
 * both fields again.
 */
package com.elnelin.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class MessageCenterActivity$$ViewInjector<T extends com.elnelin.message.MessageCenterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, naming the quoted field in its error, and
    // castView checks the view's type before assignment.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Drops both view references so the target no longer holds the view tree.
   */
  @Override public void reset(T target) {
    target.listview = null;
    target.viewEmpty = null;
  }
}
