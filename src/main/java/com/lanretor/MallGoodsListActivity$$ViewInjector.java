/*
 * Binds the seven view fields of MallGoodsListActivity to views in its layout, and can clear them
 * again. inject looks up each id with findRequiredView, which fails when the id is missing, then
 * casts the view to the field's type. reset nulls the same fields so that the activity no longer
 * holds its views.
 */
package com.lanretor;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class MallGoodsListActivity$$ViewInjector<T extends com.lanretor.MallGoodsListActivity> implements ButterKnife.Injector<T> {
    /**
     * The last argument of each call names the field in the error that findRequiredView or
     * castView raises. For example, if R.id.view_empty were not a TextView, castView would fail
     * and its message would name 'viewEmpty'.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
        target.viewToTop = (FloatingActionButton) finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.iv_fragmentpage_voice, "field 'mIvFragmentPageVoice'");
        target.mIvFragmentPageVoice = (ImageView) finder.castView(view, R.id.iv_fragmentpage_voice, "field 'mIvFragmentPageVoice'");
        view = finder.findRequiredView(source, R.id.tv_spinner, "field 'tvSpinner'");
        target.tvSpinner = (TextView) finder.castView(view, R.id.tv_spinner, "field 'tvSpinner'");
        view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
        target.tvAddCartAnimation = (TextView) finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
    }

    /**
     * Nulls the same fields, one for one, that inject fills. A field added to inject must also be
     * cleared here.
     */
    @Override public void reset(T target) {
        target.listview = null;
        target.viewEmpty = null;
        target.viewToTop = null;
        target.drawerLayout = null;
        target.mIvFragmentPageVoice = null;
        target.tvSpinner = null;
        target.tvAddCartAnimation = null;
    }
}
