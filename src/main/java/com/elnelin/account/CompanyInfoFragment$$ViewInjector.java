/*
 * Binds the views of CompanyInfoFragment's layout to its fields, attaches its two click handlers,
 * and clears those fields again. inject looks up every view by resource ID through the ButterKnife
 * Finder, casts it to the field's type and assigns it. The area cell and the submit button also
 * get a debounced listener that calls back into the fragment. The fragment calls
 * ButterKnife.inject in onCreateView before initView reads any field. It calls ButterKnife.reset
 * in onDestroyView, which ends up in reset.
 */
package com.elnelin.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

public class CompanyInfoFragment$$ViewInjector<T extends com.elnelin.account.CompanyInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the ID is absent from source, and castView fails when the view is
   * not of the field's type. The quoted text names the field, and the method where there is one,
   * in that failure message. A layout change therefore surfaces here instead of as a later
   * NullPointerException in the fragment.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_company_name, "field 'cellCompanyName'");
    target.cellCompanyName = (CellView) finder.castView(view, R.id.cell_company_name, "field 'cellCompanyName'");
    view = finder.findRequiredView(source, R.id.cell_company_lincence, "field 'cellCompanyLincence'");
    target.cellCompanyLincence = (CellView) finder.castView(view, R.id.cell_company_lincence, "field 'cellCompanyLincence'");
    // This view both fills a field and gets a listener, which is why its lookup description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.cell_company_area, "field 'cellCompanyArea' and method 'onAreaClick'");
    target.cellCompanyArea = (CellView) finder.castView(view, R.id.cell_company_area, "field 'cellCompanyArea'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onAreaClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onAreaClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cell_connector_address, "field 'cellConnectorAddress'");
    target.cellConnectorAddress = (CellView) finder.castView(view, R.id.cell_connector_address, "field 'cellConnectorAddress'");
    view = finder.findRequiredView(source, R.id.cell_connector_name, "field 'cellConnectorName'");
    target.cellConnectorName = (CellView) finder.castView(view, R.id.cell_connector_name, "field 'cellConnectorName'");
    view = finder.findRequiredView(source, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
    target.cellConnectorPhone = (CellView) finder.castView(view, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
    view = finder.findRequiredView(source, R.id.cell_company_phone, "field 'cellCompanyPhone'");
    target.cellCompanyPhone = (CellView) finder.castView(view, R.id.cell_company_phone, "field 'cellCompanyPhone'");
    view = finder.findRequiredView(source, R.id.cell_area_post, "field 'cellAreaPost'");
    target.cellAreaPost = (CellView) finder.castView(view, R.id.cell_area_post, "field 'cellAreaPost'");
    view = finder.findRequiredView(source, R.id.cell_fax_number, "field 'cellFaxNumber'");
    target.cellFaxNumber = (CellView) finder.castView(view, R.id.cell_fax_number, "field 'cellFaxNumber'");
    view = finder.findRequiredView(source, R.id.cell_company_taxation, "field 'cellCompanyTaxation'");
    target.cellCompanyTaxation = (CellView) finder.castView(view, R.id.cell_company_taxation, "field 'cellCompanyTaxation'");
    view = finder.findRequiredView(source, R.id.cell_settlement_name, "field 'cellSettlementName'");
    target.cellSettlementName = (CellView) finder.castView(view, R.id.cell_settlement_name, "field 'cellSettlementName'");
    view = finder.findRequiredView(source, R.id.cell_settlement_phone, "field 'cellSettlementPhone'");
    target.cellSettlementPhone = (CellView) finder.castView(view, R.id.cell_settlement_phone, "field 'cellSettlementPhone'");
    // The submit button calls the fragment's no-argument onClick(), which runs saveCompanyInfo.
    // That is a different method from the fragment's onClick(View), which handles the name and
    // address cells.
    view = finder.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit' and method 'onClick'");
    target.buttonSubmit = (Button) finder.castView(view, R.id.button_submit, "field 'buttonSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    // The six UploadImage slots are bound in the same order the fragment later passes them to
    // setPicOnClickListener, which tags them 1 to 6.
    view = finder.findRequiredView(source, R.id.pic_one_left, "field 'mPicOneLeft'");
    target.mPicOneLeft = (UploadImage) finder.castView(view, R.id.pic_one_left, "field 'mPicOneLeft'");
    view = finder.findRequiredView(source, R.id.pic_one_right, "field 'mPicOneRight'");
    target.mPicOneRight = (UploadImage) finder.castView(view, R.id.pic_one_right, "field 'mPicOneRight'");
    view = finder.findRequiredView(source, R.id.pic_two_left, "field 'mPicTwoLeft'");
    target.mPicTwoLeft = (UploadImage) finder.castView(view, R.id.pic_two_left, "field 'mPicTwoLeft'");
    view = finder.findRequiredView(source, R.id.pic_two_right, "field 'mPicTwoRight'");
    target.mPicTwoRight = (UploadImage) finder.castView(view, R.id.pic_two_right, "field 'mPicTwoRight'");
    view = finder.findRequiredView(source, R.id.pic_three_left, "field 'mPicThreeLeft'");
    target.mPicThreeLeft = (UploadImage) finder.castView(view, R.id.pic_three_left, "field 'mPicThreeLeft'");
    view = finder.findRequiredView(source, R.id.pic_three_right, "field 'mPicThreeRight'");
    target.mPicThreeRight = (UploadImage) finder.castView(view, R.id.pic_three_right, "field 'mPicThreeRight'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Only the fragment's field references are cleared; the listeners set in inject stay on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.cellCompanyName = null;
    target.cellCompanyLincence = null;
    target.cellCompanyArea = null;
    target.cellConnectorAddress = null;
    target.cellConnectorName = null;
    target.cellConnectorPhone = null;
    target.cellCompanyPhone = null;
    target.cellAreaPost = null;
    target.cellFaxNumber = null;
    target.cellCompanyTaxation = null;
    target.cellSettlementName = null;
    target.cellSettlementPhone = null;
    target.buttonSubmit = null;
    target.mPicOneLeft = null;
    target.mPicOneRight = null;
    target.mPicTwoLeft = null;
    target.mPicTwoRight = null;
    target.mPicThreeLeft = null;
    target.mPicThreeRight = null;
    target.tvTip = null;
    target.tvInfo = null;
  }
}
