/*
 * Binds views from a layout into eleven fields of a CartFragment and clears them again. inject
 * looks each view up by resource id in source through the ButterKnife Finder and assigns it to the
 * matching field, while reset sets the same eleven fields to null. inject needs the views to exist
 * in source already, and reset belongs after those views are gone, so the fragment stops holding
 * them.
 */
package com.qualevan;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The fields are assigned directly from this class, so they must be visible in the package rather
 * than private.
 */
public class CartFragment$$ViewInjector<T extends CartFragment> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails, naming the field, when the id is not found; castView then
        // converts the result to the field's type, again naming the field if the type does not
        // fit.
        target.listview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        // Plain View fields need no castView step.
        target.viewEmpty = (View) finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewOperate = (View) finder.findRequiredView(source, R.id.layout_cart_operate, "field 'viewOperate'");
        target.viewJumpGoodsList = (View) finder.findRequiredView(source, R.id.textview_jumpto_goodslist, "field 'viewJumpGoodsList'");
        target.viewJumpFavorite = (View) finder.findRequiredView(source, R.id.textview_jumpto_favorite, "field 'viewJumpFavorite'");
        target.textSelectAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_select_all, "field 'textSelectAll'"), R.id.textview_select_all, "field 'textSelectAll'");
        target.textPayMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_cart_pay_money, "field 'textPayMoney'"), R.id.textview_cart_pay_money, "field 'textPayMoney'");
        target.textCartPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textview_cart_pay, "field 'textCartPay'"), R.id.textview_cart_pay, "field 'textCartPay'");
        target.collectionAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_collection_all, "field 'collectionAll'"), R.id.tv_collection_all, "field 'collectionAll'");
        target.textSynchronized = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_synchronized, "field 'textSynchronized'"), R.id.text_synchronized, "field 'textSynchronized'");
        target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'"), R.id.drawer_layout_cart, "field 'drawerLayout'");
    }

    public void reset(T target) {
        target.listview = null;
        target.viewEmpty = null;
        target.viewOperate = null;
        target.viewJumpGoodsList = null;
        target.viewJumpFavorite = null;
        target.textSelectAll = null;
        target.textPayMoney = null;
        target.textCartPay = null;
        target.collectionAll = null;
        target.textSynchronized = null;
        target.drawerLayout = null;
    }
}
