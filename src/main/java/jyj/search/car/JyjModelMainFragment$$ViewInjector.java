/*
 * Binds six views from an inflated layout into the matching fields of a JyjModelMainFragment, and
 * clears those fields again. inject must run before the fragment uses any of them, and reset
 * returns all six to null.
 */
package jyj.search.car;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

public class JyjModelMainFragment$$ViewInjector<T extends JyjModelMainFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is found by id in source with findRequiredView, which throws when the id is absent,
   * and is then cast to the field's declared type. The quoted field name only labels the error
   * message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
    target.indexBarView = finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
    view = finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
    target.textViewChar = finder.castView(view, R.id.textview_char, "field 'textViewChar'");
    view = finder.findRequiredView(source, R.id.listView_all, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_all, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
    target.layoutAll = finder.castView(view, R.id.layout_all, "field 'layoutAll'");
  }

  /**
   * Nulling every bound field drops the target's references to the old view hierarchy, so any use
   * after reset sees null.
   */
  @Override public void reset(T target) {
    target.indexBarView = null;
    target.textViewChar = null;
    target.listview = null;
    target.viewEmpty = null;
    target.drawerLayout = null;
    target.layoutAll = null;
  }
}
