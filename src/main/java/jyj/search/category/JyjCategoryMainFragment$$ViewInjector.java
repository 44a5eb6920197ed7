/*
 * Binds the two views the category fragment needs from its inflated layout and clears them again;
 * inject looks up each required id and casts it into the target's field, and reset nulls those
 * fields so the fragment stops holding the views.
 */
package jyj.search.category;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjCategoryMainFragment$$ViewInjector<T extends JyjCategoryMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview_maintain, "field 'listviewMaintain'");
        target.listviewMaintain = finder.castView(view, R.id.listview_maintain, "field 'listviewMaintain'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    }

    @Override
    public void reset(T target) {
        target.listviewMaintain = null;
        target.viewEmpty = null;
    }
}
