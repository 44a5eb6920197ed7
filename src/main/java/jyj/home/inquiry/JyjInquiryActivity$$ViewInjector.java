/*
 * Binds fourteen views from JyjInquiryActivity's layout to the activity's fields, and can clear
 * those fields again. inject looks up each id in source through the Finder, casts the view to the
 * field's declared type and assigns it. reset nulls the same fields. inject must run before the
 * activity reads any of these fields, and after reset they stay null until inject runs again.
 */
package jyj.home.inquiry;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

/**
 * The bound T lets this injector serve JyjInquiryActivity or any subclass, because it only touches
 * fields that class declares.
 */
public class JyjInquiryActivity$$ViewInjector<T extends jyj.home.inquiry.JyjInquiryActivity> implements butterknife.ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds one view by id and then casts it; ButterKnife throws if the id is
   * absent or the view has another type, and the quoted field name appears in that message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_vin, "field 'mLayoutVin'");
    target.mLayoutVin = (LinearLayout) finder.castView(view, R.id.layout_vin, "field 'mLayoutVin'");
    view = (View) finder.findRequiredView(source, R.id.et_vin, "field 'mEtVin'");
    target.mEtVin = (EditText) finder.castView(view, R.id.et_vin, "field 'mEtVin'");
    view = (View) finder.findRequiredView(source, R.id.iv_scan, "field 'mIvScan'");
    target.mIvScan = (ImageView) finder.castView(view, R.id.iv_scan, "field 'mIvScan'");
    view = (View) finder.findRequiredView(source, R.id.tv_choose, "field 'mTvChoose'");
    target.mTvChoose = (TextView) finder.castView(view, R.id.tv_choose, "field 'mTvChoose'");
    view = (View) finder.findRequiredView(source, R.id.layout_car, "field 'mLayoutCar'");
    target.mLayoutCar = (LinearLayout) finder.castView(view, R.id.layout_car, "field 'mLayoutCar'");
    view = (View) finder.findRequiredView(source, R.id.iv_car, "field 'mIvCar'");
    target.mIvCar = (ImageView) finder.castView(view, R.id.iv_car, "field 'mIvCar'");
    view = (View) finder.findRequiredView(source, R.id.tv_carType, "field 'mTvCarType'");
    target.mTvCarType = (TextView) finder.castView(view, R.id.tv_carType, "field 'mTvCarType'");
    view = (View) finder.findRequiredView(source, R.id.tv_del, "field 'mTvDel'");
    target.mTvDel = (TextView) finder.castView(view, R.id.tv_del, "field 'mTvDel'");
    view = (View) finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'");
    target.mTvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mTvEmpty'");
    target.mTvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'mTvEmpty'");
    view = (View) finder.findRequiredView(source, R.id.layout_add, "field 'mLayoutAdd'");
    target.mLayoutAdd = (LinearLayout) finder.castView(view, R.id.layout_add, "field 'mLayoutAdd'");
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit'");
    target.mTvSubmit = (TextView) finder.castView(view, R.id.tv_submit, "field 'mTvSubmit'");
    // The id and the field name differ here: rv_pj fills mRecyclerView.
    view = (View) finder.findRequiredView(source, R.id.rv_pj, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_pj, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  /**
   * Clears the same fourteen fields that inject fills, so the activity no longer holds references
   * to those views.
   */
  @Override public void reset(T target) {
    target.mLayoutVin = null;
    target.mEtVin = null;
    target.mIvScan = null;
    target.mTvChoose = null;
    target.mLayoutCar = null;
    target.mIvCar = null;
    target.mTvCarType = null;
    target.mTvDel = null;
    target.mTvChange = null;
    target.mTvEmpty = null;
    target.mLayoutAdd = null;
    target.mTvSubmit = null;
    target.mRecyclerView = null;
    target.drawerLayout = null;
  }
}
