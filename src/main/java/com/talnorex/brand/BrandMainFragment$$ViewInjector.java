/*
 * Binds the four view fields of BrandMainFragment to views found under a root by resource id, and
 * clears them again. inject fills the index bar, letter overlay, brand list and empty-state text
 * in that order, casting each view to its field's type. reset nulls the same four fields, so the
 * fragment keeps no views after its view is torn down.
 */
package com.talnorex.brand;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.Floating.AppFloatingExpandableListView;
import com.ln.mall.R;
import com.yy.common.view.YYIndexBarView;

public class BrandMainFragment$$ViewInjector<T extends BrandMainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent under source, and its message names the
        // field that could not be bound.
        view = finder.findRequiredView(source, R.id.indexBarView, "field 'indexBarView'");
        target.indexBarView = finder.castView(view, R.id.indexBarView, "field 'indexBarView'");
        view = finder.findRequiredView(source, R.id.textview_char, "field 'textViewChar'");
        target.textViewChar = finder.castView(view, R.id.textview_char, "field 'textViewChar'");
        view = finder.findRequiredView(source, R.id.listview_all_cate, "field 'listviewAll'");
        target.listviewAll = finder.castView(view, R.id.listview_all_cate, "field 'listviewAll'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
    }

    @Override
    public void reset(T target) {
        target.indexBarView = null;
        target.textViewChar = null;
        target.listviewAll = null;
        target.viewEmpty = null;
    }
}
