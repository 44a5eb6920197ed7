/*
 * Binds the seven view fields of UpdateToMemberActivity to views looked up by id in the given
 * source, and clears them again. inject finds each id as a required view, casts it to the field's
 * declared type and assigns it to the target. reset sets the same seven fields back to null.
 */
package com.elnelin;

import android.view.View;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UpdateToMemberActivity$$ViewInjector<T extends com.elnelin.UpdateToMemberActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required: ButterKnife fails with the quoted field description when the id is
   * absent from the source. castView then converts the plain View to the field's type, so a layout
   * whose id points at an incompatible widget fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    view = finder.findRequiredView(source, R.id.cell_party_area, "field 'cellPartyArea'");
    target.cellPartyArea = finder.castView(view, R.id.cell_party_area, "field 'cellPartyArea'");
    view = finder.findRequiredView(source, R.id.cell_contact, "field 'cellContact'");
    target.cellContact = finder.castView(view, R.id.cell_contact, "field 'cellContact'");
    view = finder.findRequiredView(source, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
    target.cellConnectorPhone = finder.castView(view, R.id.cell_connector_phone, "field 'cellConnectorPhone'");
    view = finder.findRequiredView(source, R.id.cell_connector_address, "field 'cellConnectorAddress'");
    target.cellConnectorAddress = finder.castView(view, R.id.cell_connector_address, "field 'cellConnectorAddress'");
    // The field names differ from some ids: button_submit fills btnSubmit and cell_email fills
    // cellMail.
    view = finder.findRequiredView(source, R.id.button_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.button_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.cell_email, "field 'cellMail'");
    target.cellMail = finder.castView(view, R.id.cell_email, "field 'cellMail'");
  }

  /**
   * Reached through ButterKnife.reset in the activity's onDestroy, so the view fields do not
   * outlive the layout.
   */
  @Override public void reset(T target) {
    target.ivLeftHeaderIcon = null;
    target.cellPartyArea = null;
    target.cellContact = null;
    target.cellConnectorPhone = null;
    target.cellConnectorAddress = null;
    target.btnSubmit = null;
    target.cellMail = null;
  }
}
