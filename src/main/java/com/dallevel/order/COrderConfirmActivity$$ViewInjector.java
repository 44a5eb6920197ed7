/*
 * Binds each view field of COrderConfirmActivity to the view with its layout id, and clears them
 * again. inject looks up every id in the given source through the ButterKnife finder, casts the
 * view to the field's type and stores it on the target. reset sets the same eighteen fields back
 * to null. The activity's fields stay null until inject has run, and reset lets the views be
 * released afterwards.
 */
package com.dallevel.order;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.HorizontalListView;
import com.ln.mall.R;

/**
 * The type bound lets one injector serve COrderConfirmActivity and any subclass, since it only
 * writes fields that class declares.
 */
public class COrderConfirmActivity$$ViewInjector<T extends COrderConfirmActivity> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps. findRequiredView fails with an error naming the quoted field
     * when the id is missing from source, and castView fails the same way when the view is not of
     * the field's type. Fields are set one after another, so a failure part way leaves the earlier
     * ones assigned and the rest null.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textPayMoney'");
        target.textPayMoney = (TextView) finder.castView(view, R.id.textView_total_money, "field 'textPayMoney'");
        view = finder.findRequiredView(source, R.id.textview_name, "field 'textName'");
        target.textName = (TextView) finder.castView(view, R.id.textview_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.textview_empty, "field 'textEmpty'");
        target.textEmpty = (TextView) finder.castView(view, R.id.textview_empty, "field 'textEmpty'");
        view = finder.findRequiredView(source, R.id.textview_xiaoji, "field 'textXiaoJi'");
        target.textXiaoJi = (TextView) finder.castView(view, R.id.textview_xiaoji, "field 'textXiaoJi'");
        view = finder.findRequiredView(source, R.id.textview_order_address, "field 'textAddress'");
        target.textAddress = (TextView) finder.castView(view, R.id.textview_order_address, "field 'textAddress'");
        view = finder.findRequiredView(source, R.id.textview_goods_class_num, "field 'textGoodsClassNum'");
        target.textGoodsClassNum = (TextView) finder.castView(view, R.id.textview_goods_class_num, "field 'textGoodsClassNum'");
        view = finder.findRequiredView(source, R.id.cell_pay_type, "field 'viewPayType'");
        target.viewPayType = (CellView) finder.castView(view, R.id.cell_pay_type, "field 'viewPayType'");
        view = finder.findRequiredView(source, R.id.cell_shipping_type, "field 'cellDeliveryType'");
        target.cellDeliveryType = (CellView) finder.castView(view, R.id.cell_shipping_type, "field 'cellDeliveryType'");
        view = finder.findRequiredView(source, R.id.cell_discount, "field 'viewDiscount'");
        target.viewDiscount = (CellView) finder.castView(view, R.id.cell_discount, "field 'viewDiscount'");
        view = finder.findRequiredView(source, R.id.cell_all_price, "field 'cellTotalMoney'");
        target.cellTotalMoney = (CellView) finder.castView(view, R.id.cell_all_price, "field 'cellTotalMoney'");
        view = finder.findRequiredView(source, R.id.cell_yajin, "field 'cellYaJin'");
        target.cellYaJin = (CellView) finder.castView(view, R.id.cell_yajin, "field 'cellYaJin'");
        view = finder.findRequiredView(source, R.id.cell_mianjian, "field 'cellMianjian'");
        target.cellMianjian = (CellView) finder.castView(view, R.id.cell_mianjian, "field 'cellMianjian'");
        view = finder.findRequiredView(source, R.id.cell_yun_price, "field 'cellYunPrice'");
        target.cellYunPrice = (CellView) finder.castView(view, R.id.cell_yun_price, "field 'cellYunPrice'");
        view = finder.findRequiredView(source, R.id.cell_yun_price_dis, "field 'cellYunPriceDis'");
        target.cellYunPriceDis = (CellView) finder.castView(view, R.id.cell_yun_price_dis, "field 'cellYunPriceDis'");
        view = finder.findRequiredView(source, R.id.layout_user_select, "field 'layoutUserAddress'");
        target.layoutUserAddress = (LinearLayout) finder.castView(view, R.id.layout_user_select, "field 'layoutUserAddress'");
        view = finder.findRequiredView(source, R.id.listview_goods_logo, "field 'hlistView'");
        target.hlistView = (HorizontalListView) finder.castView(view, R.id.listview_goods_logo, "field 'hlistView'");
        // The submit view is stored as a plain View, so no cast is needed and any view type with
        // this id is accepted.
        view = finder.findRequiredView(source, R.id.textview_order_submit, "field 'viewOrderSubmit'");
        target.viewOrderSubmit = view;
        // The drawer is required like the others, so a layout without drawer_layout_cart makes
        // inject fail.
        view = finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'");
        target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout_cart, "field 'drawerLayout'");
    }

    /**
     * Nulls exactly the fields inject assigns, in the same order. A field added to inject needs a
     * matching line here, or the activity keeps holding that view.
     */
    @Override public void reset(T target) {
        target.textPayMoney = null;
        target.textName = null;
        target.textEmpty = null;
        target.textXiaoJi = null;
        target.textAddress = null;
        target.textGoodsClassNum = null;
        target.viewPayType = null;
        target.cellDeliveryType = null;
        target.viewDiscount = null;
        target.cellTotalMoney = null;
        target.cellYaJin = null;
        target.cellMianjian = null;
        target.cellYunPrice = null;
        target.cellYunPriceDis = null;
        target.layoutUserAddress = null;
        target.hlistView = null;
        target.viewOrderSubmit = null;
        target.drawerLayout = null;
    }
}
