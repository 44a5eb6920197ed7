/*
 * Binds the eleven registration-form views of RegisterFragmentNew into its package-visible fields
 * and clears them again. The fragment calls inject from both onCreate and onCreateView with its
 * cached root view, and calls reset from onDestroyView, so the fields are only non-null between
 * those calls.
 */
package com.elnelin.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/** Generated class from Butter Knife. Do not modify! */
public class RegisterFragmentNew$$ViewInjector<T extends com.elnelin.register.RegisterFragmentNew> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up in source and then cast to the declared type of its field, for example
   * CellView for cell_code and Button for button_submit. findRequiredView fails with an error
   * naming the quoted field when an id is absent, so every id listed here must exist in the
   * inflated layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view only until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.cell_connector_phone, "field 'mCellConnectorPhone'");
    target.mCellConnectorPhone = finder.castView(view, R.id.cell_connector_phone, "field 'mCellConnectorPhone'");
    view = finder.findRequiredView(source, R.id.cell_code, "field 'mCellCode'");
    target.mCellCode = finder.castView(view, R.id.cell_code, "field 'mCellCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode'");
    target.mTvGetCode = finder.castView(view, R.id.tv_get_code, "field 'mTvGetCode'");
    view = finder.findRequiredView(source, R.id.cell_party_name, "field 'mCellPartyName'");
    target.mCellPartyName = finder.castView(view, R.id.cell_party_name, "field 'mCellPartyName'");
    view = finder.findRequiredView(source, R.id.cell_connector_name, "field 'mCellConnectorName'");
    target.mCellConnectorName = finder.castView(view, R.id.cell_connector_name, "field 'mCellConnectorName'");
    view = finder.findRequiredView(source, R.id.cell_login_name, "field 'mCellLoginName'");
    target.mCellLoginName = finder.castView(view, R.id.cell_login_name, "field 'mCellLoginName'");
    view = finder.findRequiredView(source, R.id.cell_password, "field 'mCellPassword'");
    target.mCellPassword = finder.castView(view, R.id.cell_password, "field 'mCellPassword'");
    view = finder.findRequiredView(source, R.id.cell_repassword, "field 'mCellRepassword'");
    target.mCellRepassword = finder.castView(view, R.id.cell_repassword, "field 'mCellRepassword'");
    view = finder.findRequiredView(source, R.id.textview_agree, "field 'mTextviewAgree'");
    target.mTextviewAgree = finder.castView(view, R.id.textview_agree, "field 'mTextviewAgree'");
    view = finder.findRequiredView(source, R.id.textview_licence, "field 'mTextviewLicence'");
    target.mTextviewLicence = finder.castView(view, R.id.textview_licence, "field 'mTextviewLicence'");
    view = finder.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit'");
    target.mButtonSubmit = finder.castView(view, R.id.button_submit, "field 'mButtonSubmit'");
  }

  /**
   * Nulls exactly the fields that inject assigns, so the fragment keeps no view references after
   * its view is destroyed. Any field added to inject must also be cleared here.
   */
  @Override public void reset(T target) {
    target.mCellConnectorPhone = null;
    target.mCellCode = null;
    target.mTvGetCode = null;
    target.mCellPartyName = null;
    target.mCellConnectorName = null;
    target.mCellLoginName = null;
    target.mCellPassword = null;
    target.mCellRepassword = null;
    target.mTextviewAgree = null;
    target.mTextviewLicence = null;
    target.mButtonSubmit = null;
  }
}
