/*
 * Binds each view field of CUserOrderInfoActivity to its layout id, and clears them again. inject
 * looks up seventeen ids in the given source through the ButterKnife finder, casts each view to
 * the field's type and stores it. reset nulls the same fields. The activity reads these fields
 * right after setting its layout, so injection has to have run by then.
 */
package com.dallevel.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * Typed to CUserOrderInfoActivity and its subclasses, as it writes only fields that class
 * declares.
 */
public class CUserOrderInfoActivity$$ViewInjector<T extends CUserOrderInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with a message naming the quoted field if an id is absent from source,
   * and castView does the same when the view has another type. The order detail layout must
   * therefore hold all seventeen ids, each with a matching view type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_order_header_status, "field 'mTextviewOrderHeaderStatus'");
    target.mTextviewOrderHeaderStatus = (TextView) finder.castView(view, R.id.textview_order_header_status, "field 'mTextviewOrderHeaderStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'mTvOrderSn'");
    target.mTvOrderSn = (TextView) finder.castView(view, R.id.tv_order_sn, "field 'mTvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOderTime'");
    target.mTvOderTime = (TextView) finder.castView(view, R.id.tv_order_time, "field 'mTvOderTime'");
    view = finder.findRequiredView(source, R.id.textview_connector, "field 'mTextviewConnector'");
    target.mTextviewConnector = (TextView) finder.castView(view, R.id.textview_connector, "field 'mTextviewConnector'");
    // Ids such as textview_order_address and the cell_ ids also appear in the confirm screen's
    // injector. Each lookup runs only inside the given source, so the two layouts don't clash.
    view = finder.findRequiredView(source, R.id.textview_order_address, "field 'mTextviewOrderAddress'");
    target.mTextviewOrderAddress = (TextView) finder.castView(view, R.id.textview_order_address, "field 'mTextviewOrderAddress'");
    view = finder.findRequiredView(source, R.id.textview_yingfu_price, "field 'mTextviewOrderPayPrice'");
    target.mTextviewOrderPayPrice = (TextView) finder.castView(view, R.id.textview_yingfu_price, "field 'mTextviewOrderPayPrice'");
    // The list is only bound here; the activity sets its layout manager and adapter afterwards.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (RecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.cell_all_price, "field 'mCellViewAllPrice'");
    target.mCellViewAllPrice = (CellView) finder.castView(view, R.id.cell_all_price, "field 'mCellViewAllPrice'");
    view = finder.findRequiredView(source, R.id.cell_yajin, "field 'cellYaJin'");
    target.cellYaJin = (CellView) finder.castView(view, R.id.cell_yajin, "field 'cellYaJin'");
    view = finder.findRequiredView(source, R.id.cell_mianjian, "field 'cellMianjian'");
    target.cellMianjian = (CellView) finder.castView(view, R.id.cell_mianjian, "field 'cellMianjian'");
    view = finder.findRequiredView(source, R.id.cell_yun_price, "field 'cellYunPrice'");
    target.cellYunPrice = (CellView) finder.castView(view, R.id.cell_yun_price, "field 'cellYunPrice'");
    view = finder.findRequiredView(source, R.id.cell_yun_price_dis, "field 'cellYunPriceDis'");
    target.cellYunPriceDis = (CellView) finder.castView(view, R.id.cell_yun_price_dis, "field 'cellYunPriceDis'");
    view = finder.findRequiredView(source, R.id.textview_cancel_order, "field 'mTextViewOrdercancel'");
    target.mTextViewOrdercancel = (TextView) finder.castView(view, R.id.textview_cancel_order, "field 'mTextViewOrdercancel'");
    view = finder.findRequiredView(source, R.id.textview_line_order, "field 'mTextViewOrderLine'");
    target.mTextViewOrderLine = (TextView) finder.castView(view, R.id.textview_line_order, "field 'mTextViewOrderLine'");
    // The action buttons are bound in a different order from their declaration in the activity,
    // which does not matter since each is looked up by its own id.
    view = finder.findRequiredView(source, R.id.textview_confirm_order, "field 'mTextViewOrderConfirm'");
    target.mTextViewOrderConfirm = (TextView) finder.castView(view, R.id.textview_confirm_order, "field 'mTextViewOrderConfirm'");
    view = finder.findRequiredView(source, R.id.textview_order_pay, "field 'mTextViewOrderPay'");
    target.mTextViewOrderPay = (TextView) finder.castView(view, R.id.textview_order_pay, "field 'mTextViewOrderPay'");
    view = finder.findRequiredView(source, R.id.textview_order_add_cart, "field 'mTextViewOrderAddCart'");
    target.mTextViewOrderAddCart = (TextView) finder.castView(view, R.id.textview_order_add_cart, "field 'mTextViewOrderAddCart'");
  }

  /**
   * Mirrors inject field for field, so no view stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.mTextviewOrderHeaderStatus = null;
    target.mTvOrderSn = null;
    target.mTvOderTime = null;
    target.mTextviewConnector = null;
    target.mTextviewOrderAddress = null;
    target.mTextviewOrderPayPrice = null;
    target.mRecycleView = null;
    target.mCellViewAllPrice = null;
    target.cellYaJin = null;
    target.cellMianjian = null;
    target.cellYunPrice = null;
    target.cellYunPriceDis = null;
    target.mTextViewOrdercancel = null;
    target.mTextViewOrderLine = null;
    target.mTextViewOrderConfirm = null;
    target.mTextViewOrderPay = null;
    target.mTextViewOrderAddCart = null;
  }
}
