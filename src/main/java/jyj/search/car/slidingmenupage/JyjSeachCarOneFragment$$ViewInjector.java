/*
 * Binds the views of a JyjSeachCarOneFragment from an inflated source. For each annotated field,
 * inject looks up the required view by id and casts it to the field's type. reset clears the same
 * fields back to null. The fragment calls inject in onCreateView before it uses any of these
 * fields.
 */
package jyj.search.car.slidingmenupage;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjSeachCarOneFragment$$ViewInjector<T extends JyjSeachCarOneFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the inflated layout. The quoted field name is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    target.leftButton = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
    view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.child_listview, "field 'childListView'");
    target.childListView = finder.castView(view, R.id.child_listview, "field 'childListView'");
    view = finder.findRequiredView(source, R.id.allCar, "field 'allCar'");
    target.allCar = finder.castView(view, R.id.allCar, "field 'allCar'");
    view = finder.findRequiredView(source, R.id.nav_bar, "field 'viewNavBar'");
    // No cast is needed here because the field is declared as a plain View.
    target.viewNavBar = view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
  }

  /**
   * Nulls every injected field so the fragment no longer keeps references to the detached view
   * tree.
   */
  @Override public void reset(T target) {
    target.leftButton = null;
    target.titleView = null;
    target.childListView = null;
    target.allCar = null;
    target.viewNavBar = null;
    target.tvBack = null;
  }
}
