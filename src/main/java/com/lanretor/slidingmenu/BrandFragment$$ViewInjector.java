/*
 * Binds the eight view fields of BrandFragment to views in an inflated hierarchy, and clears them
 * again. inject looks up each id in source through the finder, which requires the view to exist,
 * then casts the view to the field's declared type. The quoted field description goes with each
 * lookup and cast, so an error can name the field. reset nulls the same eight fields, so the
 * fragment stops holding views once they are released.
 */
package com.lanretor.slidingmenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.Floating.AppFloatingExpandableListView;
import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

public class BrandFragment$$ViewInjector<T extends BrandFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the local view variable. A missing id or a view of another type throws at
   * that field, so the fields after it are never assigned.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'rihtButton'");
    target.rihtButton = (Button) finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'rihtButton'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    view = (View) finder.findRequiredView(source, R.id.cell_brand_all, "field 'viewAll'");
    target.viewAll = (LinearLayout) finder.castView(view, R.id.cell_brand_all, "field 'viewAll'");
    view = (View) finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
    target.indexBarView = (YYIndexBarView) finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
    view = (View) finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
    target.textViewChar = (TextView) finder.castView(view, R.id.textview_char, "field 'textViewChar'");
    view = (View) finder.findRequiredView(source, R.id.listview_all_cate, "field 'listviewAll'");
    target.listviewAll = (AppFloatingExpandableListView) finder.castView(view, R.id.listview_all_cate, "field 'listviewAll'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  /**
   * Must mirror inject field for field, because any field bound above but not nulled here would
   * keep a reference to the old view tree.
   */
  @Override public void reset(T target) {
    target.rihtButton = null;
    target.leftButton = null;
    target.titleView = null;
    target.viewAll = null;
    target.indexBarView = null;
    target.textViewChar = null;
    target.listviewAll = null;
    target.viewEmpty = null;
  }
}
