/*
 * Binds the six view fields of MallGoodsHasSetListActivity to the views in its content and clears
 * them again. inject finds each view by id in source through the Finder and casts it to the
 * field's declared type, and reset sets the same six fields back to null.
 */
package com.lanretor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class MallGoodsHasSetListActivity$$ViewInjector<T extends com.lanretor.MallGoodsHasSetListActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a missing id or a view of the wrong type fails with the quoted
   * field description. The layout must therefore contain all six ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View $$$id$textviewTitle1 = (View) finder.findRequiredView(source, R.id.textview_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) finder.castView($$$id$textviewTitle1, R.id.textview_title, "field 'textViewTitle'");
    View $$$id$listview1 = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView($$$id$listview1, R.id.listview, "field 'listView'");
    View $$$id$buttonLeft1 = (View) finder.findRequiredView(source, R.id.button_left, "field 'leftButton'");
    target.leftButton = (Button) finder.castView($$$id$buttonLeft1, R.id.button_left, "field 'leftButton'");
    View $$$id$buttonCart1 = (View) finder.findRequiredView(source, R.id.button_cart, "field 'buttonCart'");
    target.buttonCart = (ImageView) finder.castView($$$id$buttonCart1, R.id.button_cart, "field 'buttonCart'");
    View $$$id$ivMore1 = (View) finder.findRequiredView(source, R.id.iv_more, "field 'buttonMore'");
    target.buttonMore = (ImageView) finder.castView($$$id$ivMore1, R.id.iv_more, "field 'buttonMore'");
    View $$$id$textviewMsgNum1 = (View) finder.findRequiredView(source, R.id.textview_msg_num, "field 'textCartCount'");
    target.textCartCount = (TextView) finder.castView($$$id$textviewMsgNum1, R.id.textview_msg_num, "field 'textCartCount'");
  }

  /**
   * Drops the references so the activity no longer holds its views; the fields stay null until the
   * next inject.
   */
  @Override public void reset(T target) {
    target.textViewTitle = null;
    target.listView = null;
    target.leftButton = null;
    target.buttonCart = null;
    target.buttonMore = null;
    target.textCartCount = null;
  }
}
