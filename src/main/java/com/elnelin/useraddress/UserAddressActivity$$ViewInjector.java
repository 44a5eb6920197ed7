/*
 * Binds UserAddressActivity's annotated fields to views in the given source, and clears them
 * again. inject requires each of the eight ids to exist and casts seven of them to their field
 * types; gift_exchange is stored as a plain View and needs no cast. The quoted field names go with
 * each lookup so that a failure can name the field. reset nulls exactly the fields inject sets,
 * and the two lists must stay matched when the activity's annotated fields change.
 */
package com.elnelin.useraddress;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class UserAddressActivity$$ViewInjector<T extends UserAddressActivity> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this) in onCreate, with the activity as source, right after
   * setContentView so that these ids resolve.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleBar'");
    target.titleBar = (TextView) finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_right_button, "field 'rightButton'");
    target.rightButton = (Button) finder.castView(view, R.id.yy_navigation_bar_right_button, "field 'rightButton'");
    // The drawer and its right_menu child are later handed to MenuFragment, which closes the
    // drawer on that child.
    view = (View) finder.findRequiredView(source, R.id.dl_menu, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.dl_menu, "field 'drawerLayout'");
    view = (View) finder.findRequiredView(source, R.id.right_menu, "field 'rightMenu'");
    target.rightMenu = (FrameLayout) finder.castView(view, R.id.right_menu, "field 'rightMenu'");
    view = (View) finder.findRequiredView(source, R.id.gift_exchange, "field 'viewGiftExchange'");
    target.viewGiftExchange = view;
  }

  /**
   * Nulls every reference that inject set.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.viewEmpty = null;
    target.titleBar = null;
    target.leftButton = null;
    target.rightButton = null;
    target.drawerLayout = null;
    target.rightMenu = null;
    target.viewGiftExchange = null;
  }
}
