/*
 * Binds the ten views that the brand-selection fragment declares with @InjectView to its
 * package-visible fields, and clears them again. ButterKnife.inject(this, contentView) in the
 * fragment's onCreateView drives inject, with the inflated layout as source. Each field is filled
 * in two steps: findRequiredView looks the id up and fails when it is absent, and castView checks
 * the view's type against the field. reset undoes every assignment, so each field set in inject is
 * nulled there as well.
 */
package com.lanretor.slidingmenu;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

/**
 * Generic over T so the same binder also serves subclasses of the fragment, which ButterKnife
 * resolves by class name.
 */
public class SelectCarModelFragment$$ViewInjector<T extends SelectCarModelFragment>  implements ButterKnife.Injector<T> {

    /**
     * The lookup and cast order per field is fixed: the shared local view holds the raw lookup
     * result only until the next pair of lines. The quoted description string appears only in the
     * failure message when an id is missing or the type does not match.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
        target.indexBarView = (YYIndexBarView) finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
        view = (View) finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
        target.textViewChar = (TextView) finder.castView(view, R.id.textview_char, "field 'textViewChar'");
        view = (View) finder.findRequiredView(source, R.id.listView_all, "field 'listview'");
        target.listview = (ExpandableListView) finder.castView(view, R.id.listView_all, "field 'listview'");
        view = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = (View) finder.findRequiredView(source, R.id.listview_history, "field 'listViewHistory'");
        target.listViewHistory = (ListView) finder.castView(view, R.id.listview_history, "field 'listViewHistory'");
        view = (View) finder.findRequiredView(source, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
        target.radioRepairStatus = (RadioGroup) finder.castView(view, R.id.radiogroup_sos_status, "field 'radioRepairStatus'");
        view = (View) finder.findRequiredView(source, R.id.radio_order_all, "field 'radioAll'");
        target.radioAll = (RadioButton) finder.castView(view, R.id.radio_order_all, "field 'radioAll'");
        view = (View) finder.findRequiredView(source, R.id.layout_all, "field 'layoutAll'");
        target.layoutAll = (FrameLayout) finder.castView(view, R.id.layout_all, "field 'layoutAll'");
        view = (View) finder.findRequiredView(source, R.id.button_left, "field 'leftButton'");
        target.leftButton = (Button) finder.castView(view, R.id.button_left, "field 'leftButton'");
        view = (View) finder.findRequiredView(source, R.id.cell_general, "field 'viewGeneral'");
        target.viewGeneral = (LinearLayout) finder.castView(view, R.id.cell_general, "field 'viewGeneral'");
    }

    /**
     * Nulls exactly the fields that inject set, so a new inject call or a reset after the view is
     * torn down leaves no stale view references in the target.
     */
    @Override
    public void reset(T target) {
        target.indexBarView = null;
        target.textViewChar = null;
        target.listview = null;
        target.viewEmpty = null;
        target.listViewHistory = null;
        target.radioRepairStatus = null;
        target.radioAll = null;
        target.layoutAll = null;
        target.leftButton = null;
        target.viewGeneral = null;
    }
}
