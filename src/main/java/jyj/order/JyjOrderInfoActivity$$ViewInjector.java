/*
 * Binds the order detail screen's views into the activity's fields and clears them again. inject
 * finds each view by resource id in source, casts it to the field's declared type and assigns it
 * to the target; reset sets the same fields to null. inject has to run once the layout holding
 * these ids is in place, because every lookup is required. After reset the target holds no view
 * references, so none of these fields may be used until inject runs again.
 */
package jyj.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * The bound on T gives direct access to the activity's package-private fields, which works because
 * this class sits in the same package as the activity.
 */
public class JyjOrderInfoActivity$$ViewInjector<T extends jyj.order.JyjOrderInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object whose views are searched. Each lookup is required: a missing id makes the
   * finder fail with the quoted field description instead of leaving the field null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the cast result is kept.
    View view;
    view = finder.findRequiredView(source, R.id.textview_order_header_status, "field 'mTextviewOrderHeaderStatus'");
    // castView takes its target type from the assignment, so a layout element whose class doesn't
    // match the field fails here, reporting the same description.
    target.mTextviewOrderHeaderStatus = finder.castView(view, R.id.textview_order_header_status, "field 'mTextviewOrderHeaderStatus'");
    view = finder.findRequiredView(source, R.id.tv_time_line, "field 'mTvTimeLine'");
    target.mTvTimeLine = finder.castView(view, R.id.tv_time_line, "field 'mTvTimeLine'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.textview_connector, "field 'mTextviewConnector'");
    target.mTextviewConnector = finder.castView(view, R.id.textview_connector, "field 'mTextviewConnector'");
    view = finder.findRequiredView(source, R.id.textview_order_address, "field 'mTextviewOrderAddress'");
    target.mTextviewOrderAddress = finder.castView(view, R.id.textview_order_address, "field 'mTextviewOrderAddress'");
    view = finder.findRequiredView(source, R.id.textview_order_header_id, "field 'mTextviewOrderHeaderId'");
    target.mTextviewOrderHeaderId = finder.castView(view, R.id.textview_order_header_id, "field 'mTextviewOrderHeaderId'");
    view = finder.findRequiredView(source, R.id.textview_order_time, "field 'mTextviewOrderTime'");
    target.mTextviewOrderTime = finder.castView(view, R.id.textview_order_time, "field 'mTextviewOrderTime'");
    view = finder.findRequiredView(source, R.id.textview_order_trace, "field 'mTextviewOrderTrace'");
    target.mTextviewOrderTrace = finder.castView(view, R.id.textview_order_trace, "field 'mTextviewOrderTrace'");
    // These four ids bind to CellView fields rather than TextView ones, so the layout must use
    // CellView at each of them.
    view = finder.findRequiredView(source, R.id.cell_pay_type, "field 'mCellPayType'");
    target.mCellPayType = finder.castView(view, R.id.cell_pay_type, "field 'mCellPayType'");
    view = finder.findRequiredView(source, R.id.cell_shipping_type, "field 'mCellShippingType'");
    target.mCellShippingType = finder.castView(view, R.id.cell_shipping_type, "field 'mCellShippingType'");
    view = finder.findRequiredView(source, R.id.cell_dispatch, "field 'mCellDispatch'");
    target.mCellDispatch = finder.castView(view, R.id.cell_dispatch, "field 'mCellDispatch'");
    view = finder.findRequiredView(source, R.id.cell_total_money, "field 'mCellTotalMoney'");
    target.mCellTotalMoney = finder.castView(view, R.id.cell_total_money, "field 'mCellTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'mTvRealPay'");
    target.mTvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'mTvRealPay'");
    view = finder.findRequiredView(source, R.id.tv_bottom_price, "field 'mTvBottomPrice'");
    target.mTvBottomPrice = finder.castView(view, R.id.tv_bottom_price, "field 'mTvBottomPrice'");
    view = finder.findRequiredView(source, R.id.tv_gray_btn, "field 'mTvGrayBtn'");
    target.mTvGrayBtn = finder.castView(view, R.id.tv_gray_btn, "field 'mTvGrayBtn'");
    view = finder.findRequiredView(source, R.id.tv_orange_btn, "field 'mTvOrangeBtn'");
    target.mTvOrangeBtn = finder.castView(view, R.id.tv_orange_btn, "field 'mTvOrangeBtn'");
    view = finder.findRequiredView(source, R.id.layout_button, "field 'mLayoutButton'");
    target.mLayoutButton = finder.castView(view, R.id.layout_button, "field 'mLayoutButton'");
    view = finder.findRequiredView(source, R.id.layout_order_bottom, "field 'mLayoutOrderBottom'");
    target.mLayoutOrderBottom = finder.castView(view, R.id.layout_order_bottom, "field 'mLayoutOrderBottom'");
    // The goods list binds last; the activity sets its layout manager and adapter after injection.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  /**
   * Mirrors inject field for field. A field added to one method must be added to the other, or its
   * view reference would outlive the unbinding.
   */
  @Override public void reset(T target) {
    target.mTextviewOrderHeaderStatus = null;
    target.mTvTimeLine = null;
    target.mTvPay = null;
    target.mTextviewConnector = null;
    target.mTextviewOrderAddress = null;
    target.mTextviewOrderHeaderId = null;
    target.mTextviewOrderTime = null;
    target.mTextviewOrderTrace = null;
    target.mCellPayType = null;
    target.mCellShippingType = null;
    target.mCellDispatch = null;
    target.mCellTotalMoney = null;
    target.mTvRealPay = null;
    target.mTvBottomPrice = null;
    target.mTvGrayBtn = null;
    target.mTvOrangeBtn = null;
    target.mLayoutButton = null;
    target.mLayoutOrderBottom = null;
    target.mRecycleView = null;
  }
}
