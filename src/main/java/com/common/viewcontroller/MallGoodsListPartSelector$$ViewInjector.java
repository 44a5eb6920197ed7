/*
 * When ButterKnife.inject runs, binds the required view with id gridview from the source to the
 * target's gridView field. reset sets the field to null.
 */
package com.common.viewcontroller;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class MallGoodsListPartSelector$$ViewInjector<T extends MallGoodsListPartSelector> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
      target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    }

    @Override
    public void reset(T target) {
      target.gridView = null;
    }
}
