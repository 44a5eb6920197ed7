/*
 * Binds the fourteen view fields of SpecialBillFragment to views found by id in a source, and
 * clears them again. inject runs once the layout is inflated. reset undoes it when
 * ButterKnife.reset is called from the fragment's onDestroyView. The fragment's callbacks rely on
 * reset having set every field to null, so that late network responses can detect a destroyed
 * view.
 */
package com.elnelin.bills;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;
import com.elnelin.account.UploadImage;

// Generated code from Butter Knife. Do not modify!
public class SpecialBillFragment$$ViewInjector<T extends com.elnelin.bills.SpecialBillFragment> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails if it is
   * absent. castView then converts the view to the field's declared type. The fragment's six
   * CellView, six UploadImage and two TextView fields are assigned in the order they are declared,
   * so a layout missing any of these ids stops injection at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used in the error raised when the id is
    // missing or the cast fails.
    view = finder.findRequiredView(source, R.id.cell_company_invoice, "field 'mCellCompanyInvoice'");
    target.mCellCompanyInvoice = finder.castView(view, R.id.cell_company_invoice, "field 'mCellCompanyInvoice'");
    view = finder.findRequiredView(source, R.id.cell_company_invoice_address, "field 'mCellCompanyInvoiceAddress'");
    target.mCellCompanyInvoiceAddress = finder.castView(view, R.id.cell_company_invoice_address, "field 'mCellCompanyInvoiceAddress'");
    view = finder.findRequiredView(source, R.id.cell_company_invoice_phone, "field 'mCellCompanyInvoicePhone'");
    target.mCellCompanyInvoicePhone = finder.castView(view, R.id.cell_company_invoice_phone, "field 'mCellCompanyInvoicePhone'");
    view = finder.findRequiredView(source, R.id.cell_tax_payer_number, "field 'mCellTaxPayerNumber'");
    target.mCellTaxPayerNumber = finder.castView(view, R.id.cell_tax_payer_number, "field 'mCellTaxPayerNumber'");
    view = finder.findRequiredView(source, R.id.cell_bank_name, "field 'mCellBankName'");
    target.mCellBankName = finder.castView(view, R.id.cell_bank_name, "field 'mCellBankName'");
    view = finder.findRequiredView(source, R.id.cell_bank_id, "field 'mCellBankId'");
    target.mCellBankId = finder.castView(view, R.id.cell_bank_id, "field 'mCellBankId'");
    view = finder.findRequiredView(source, R.id.pic_one_left, "field 'mPicOneLeft'");
    target.mPicOneLeft = finder.castView(view, R.id.pic_one_left, "field 'mPicOneLeft'");
    view = finder.findRequiredView(source, R.id.pic_one_right, "field 'mPicOneRight'");
    target.mPicOneRight = finder.castView(view, R.id.pic_one_right, "field 'mPicOneRight'");
    view = finder.findRequiredView(source, R.id.pic_two_left, "field 'mPicTwoLeft'");
    target.mPicTwoLeft = finder.castView(view, R.id.pic_two_left, "field 'mPicTwoLeft'");
    view = finder.findRequiredView(source, R.id.pic_two_right, "field 'mPicTwoRight'");
    target.mPicTwoRight = finder.castView(view, R.id.pic_two_right, "field 'mPicTwoRight'");
    view = finder.findRequiredView(source, R.id.pic_three_left, "field 'mPicThreeLeft'");
    target.mPicThreeLeft = finder.castView(view, R.id.pic_three_left, "field 'mPicThreeLeft'");
    view = finder.findRequiredView(source, R.id.pic_three_right, "field 'mPicThreeRight'");
    target.mPicThreeRight = finder.castView(view, R.id.pic_three_right, "field 'mPicThreeRight'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
  }

  /**
   * Sets all fourteen bound fields to null. Code in the fragment that runs after onDestroyView
   * sees null and can return early instead of touching a detached view.
   */
  @Override public void reset(T target) {
    target.mCellCompanyInvoice = null;
    target.mCellCompanyInvoiceAddress = null;
    target.mCellCompanyInvoicePhone = null;
    target.mCellTaxPayerNumber = null;
    target.mCellBankName = null;
    target.mCellBankId = null;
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
