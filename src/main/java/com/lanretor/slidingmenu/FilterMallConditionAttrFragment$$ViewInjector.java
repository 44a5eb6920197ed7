/*
 * Binds four views of the attribute filter fragment by resource id: inject looks up the list,
 * empty-state text, navigation back button and title in the given source and assigns them to the
 * fragment's package-visible fields, and reset sets the same fields back to null. The fragment
 * calls inject before touching any of them.
 */
package com.lanretor.slidingmenu;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class FilterMallConditionAttrFragment$$ViewInjector<T extends com.lanretor.slidingmenu.FilterMallConditionAttrFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails using the quoted field description when the id is absent from the
        // inflated layout, so every id here must exist in the layout passed to inject.
        view = finder.findRequiredView(source, R.id.listview, "field 'listviewAll'");
        target.listviewAll = finder.castView(view, R.id.listview, "field 'listviewAll'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
    }

    @Override
    public void reset(T target) {
        // Clearing the references lets the views be released once the fragment's layout is gone.
        target.listviewAll = null;
        target.viewEmpty = null;
        target.leftButton = null;
        target.titleView = null;
    }
}
