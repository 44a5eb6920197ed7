/*
 * Binds the search activity's nine view fields to views in its layout, and unbinds them again.
 * inject looks up each required view by id and casts it to the field's type, writing straight into
 * the activity's package-visible fields; reset sets the same fields back to null.
 */
package jyj.home.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjSearchActivity$$ViewInjector<T extends JyjSearchActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string names the field in the error raised when a required view is missing or
   * has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // layoutKey is declared as a plain View, so it is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.layout_key, "field 'layoutKey'");
    target.layoutKey = view;
    view = (View) finder.findRequiredView(source, R.id.right_button_del, "field 'buttonDel'");
    target.buttonDel = (Button) finder.castView(view, R.id.right_button_del, "field 'buttonDel'");
    view = (View) finder.findRequiredView(source, R.id.tv_spinner, "field 'tvSpinner'");
    target.tvSpinner = (TextView) finder.castView(view, R.id.tv_spinner, "field 'tvSpinner'");
    view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_edittext, "field 'editText'");
    target.editText = (EditText) finder.castView(view, R.id.yy_navigation_bar_edittext, "field 'editText'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (ImageView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = (View) finder.findRequiredView(source, R.id.listview_key, "field 'listviewKey'");
    target.listviewKey = (ListView) finder.castView(view, R.id.listview_key, "field 'listviewKey'");
    view = (View) finder.findRequiredView(source, R.id.view_empty_key, "field 'viewEmptyKey'");
    target.viewEmptyKey = (TextView) finder.castView(view, R.id.view_empty_key, "field 'viewEmptyKey'");
    view = (View) finder.findRequiredView(source, R.id.fl_search_shadow, "field 'mFlSearchShadow'");
    target.mFlSearchShadow = (FrameLayout) finder.castView(view, R.id.fl_search_shadow, "field 'mFlSearchShadow'");
  }

  /**
   * Clears each field that inject set, so the activity no longer holds on to the views.
   */
  @Override public void reset(T target) {
    target.layoutKey = null;
    target.buttonDel = null;
    target.tvSpinner = null;
    target.editText = null;
    target.listview = null;
    target.viewEmpty = null;
    target.listviewKey = null;
    target.viewEmptyKey = null;
    target.mFlSearchShadow = null;
  }
}
