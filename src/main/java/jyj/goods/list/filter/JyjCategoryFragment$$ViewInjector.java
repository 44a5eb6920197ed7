/*
 * Binds the category fragment's four view fields to views found by id in the given source, and
 * clears them again. inject looks up each view as required and casts it to its field's type. reset
 * sets every field back to null so the fragment stops holding the old views.
 */
package jyj.goods.list.filter;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjCategoryFragment$$ViewInjector<T extends JyjCategoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView uses the quoted field description in its error when the id is absent, so a
    // layout without any of these ids fails here during injection.
    view = (View) finder.findRequiredView(source, R.id.listview_maintain, "field 'listViewMaintain'");
    target.listViewMaintain = (ExpandableListView) finder.castView(view, R.id.listview_maintain, "field 'listViewMaintain'");
    view = (View) finder.findRequiredView(source, R.id.cell_order_all, "field 'viewAll'");
    target.viewAll = (LinearLayout) finder.castView(view, R.id.cell_order_all, "field 'viewAll'");
    view = (View) finder.findRequiredView(source, R.id.button_left, "field 'buttonLeft'");
    target.buttonLeft = (TextView) finder.castView(view, R.id.button_left, "field 'buttonLeft'");
    view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override public void reset(T target) {
    target.listViewMaintain = null;
    target.viewAll = null;
    target.buttonLeft = null;
    target.viewEmpty = null;
  }
}
