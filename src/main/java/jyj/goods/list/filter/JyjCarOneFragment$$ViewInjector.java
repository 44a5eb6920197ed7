/*
 * ButterKnife injector for JyjCarOneFragment's view fields. inject finds each id in the source
 * view, fails with an error naming the field when the view is missing, and casts it to the field's
 * type. reset sets the same five fields back to null so the fragment no longer holds those views.
 * Each id must exist in the layout that the fragment inflates before calling ButterKnife.inject.
 */
package jyj.goods.list.filter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjCarOneFragment$$ViewInjector<T extends JyjCarOneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_left, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.button_left, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.textView_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.child_listview, "field 'childListView'");
    target.childListView = finder.castView(view, R.id.child_listview, "field 'childListView'");
    view = finder.findRequiredView(source, R.id.llallCar, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.llallCar, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.allCar, "field 'allCar'");
    target.allCar = finder.castView(view, R.id.allCar, "field 'allCar'");
  }

  @Override public void reset(T target) {
    target.leftButton = null;
    target.titleView = null;
    target.childListView = null;
    target.mLayout = null;
    target.allCar = null;
  }
}
