/*
 * Binds the four @InjectView fields of FilterBrandCarOneFragment to views found by id in the given
 * source, and sets them back to null in reset.
 */
package com.lanretor.slidingmenu;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class FilterBrandCarOneFragment$$ViewInjector<T extends FilterBrandCarOneFragment>
    implements ButterKnife.Injector<T> {

    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field description, when an id is missing, so each of
        // these ids must exist in the inflated layout. castView then converts the found view to
        // the field's declared type.
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        target.leftButton = finder.castView(view, R.id.yy_navigation_bar_left_button, "field 'leftButton'");
        view = finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.yy_navigation_bar_title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.child_listview, "field 'childListView'");
        target.childListView = finder.castView(view, R.id.child_listview, "field 'childListView'");
        view = finder.findRequiredView(source, R.id.allCar, "field 'allCar'");
        target.allCar = finder.castView(view, R.id.allCar, "field 'allCar'");
    }

    @Override
    public void reset(T target) {
        // Drops every view reference so the fragment holds no views after reset.
        target.leftButton = null;
        target.titleView = null;
        target.childListView = null;
        target.allCar = null;
    }
}
