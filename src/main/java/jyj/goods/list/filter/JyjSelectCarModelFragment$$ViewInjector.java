/*
 * Binds six view fields of JyjSelectCarModelFragment to views found in the given source by
 * resource id, and clears them again in reset. Each lookup uses findRequiredView, so a missing id
 * fails with the quoted field name in the message. castView then converts each view to the field's
 * declared type.
 */
package jyj.goods.list.filter;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

public class JyjSelectCarModelFragment$$ViewInjector<T extends JyjSelectCarModelFragment> implements ButterKnife.Injector<T> {
  /**
   * Called with the inflated content view from ButterKnife.inject in onCreateView; each pair of
   * lines finds one view, then casts and assigns it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
    target.indexBarView = finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
    view = finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
    target.textViewChar = finder.castView(view, R.id.textview_char, "field 'textViewChar'");
    view = finder.findRequiredView(source, R.id.listView_all, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_all, "field 'listview'");
    view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
    target.layoutAll = finder.castView(view, R.id.layout_all, "field 'layoutAll'");
    view = finder.findRequiredView(source, R.id.button_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.button_left, "field 'leftButton'");
  }

  /**
   * Nulls every bound field, so inject must run again before the fragment touches these views.
   */
  @Override public void reset(T target) {
    target.indexBarView = null;
    target.textViewChar = null;
    target.listview = null;
    target.viewEmpty = null;
    target.layoutAll = null;
    target.leftButton = null;
  }
}
