/*
 * Binds the authentication screen's thirteen view fields and clears them again. `inject` looks up
 * each required view by resource id in the given source, casts it to the field's type and stores
 * it on the target. The quoted field name is passed so that a missing or wrongly typed view fails
 * with a message naming the field. `reset` nulls the same thirteen fields, so the target holds no
 * references to the views after unbinding.
 */
package com.elnelin.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.CellView;
import com.ln.mall.R;

/**
 * Generic over the activity type so the same injector serves the activity and any subclass, and
 * can assign its package-visible fields directly.
 */
public class AuthenticationActivity$$ViewInjector<T extends com.elnelin.authentication.AuthenticationActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so no view here is optional: if any id is absent from the
   * source's hierarchy, injection fails at that field and the later fields stay unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view as a plain View, then cast it to the declared
    // field type, with the same id and description passed to both.
    view = (View) finder.findRequiredView(source, R.id.llayout_auth, "field 'mLayoutAuth'");
    target.mLayoutAuth = (LinearLayout) finder.castView(view, R.id.llayout_auth, "field 'mLayoutAuth'");
    view = (View) finder.findRequiredView(source, R.id.auth_text, "field 'mTvAuth'");
    target.mTvAuth = (TextView) finder.castView(view, R.id.auth_text, "field 'mTvAuth'");
    view = (View) finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose'");
    target.mTvClose = (TextView) finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view = (View) finder.findRequiredView(source, R.id.cell_phone, "field 'mCvPhone'");
    target.mCvPhone = (CellView) finder.castView(view, R.id.cell_phone, "field 'mCvPhone'");
    view = (View) finder.findRequiredView(source, R.id.cell_party_name, "field 'mCvPartyName'");
    target.mCvPartyName = (CellView) finder.castView(view, R.id.cell_party_name, "field 'mCvPartyName'");
    view = (View) finder.findRequiredView(source, R.id.cell_contact, "field 'mCvContact'");
    target.mCvContact = (CellView) finder.castView(view, R.id.cell_contact, "field 'mCvContact'");
    view = (View) finder.findRequiredView(source, R.id.cell_email, "field 'mCvEmail'");
    target.mCvEmail = (CellView) finder.castView(view, R.id.cell_email, "field 'mCvEmail'");
    view = (View) finder.findRequiredView(source, R.id.cell_area, "field 'mCvArea'");
    target.mCvArea = (CellView) finder.castView(view, R.id.cell_area, "field 'mCvArea'");
    view = (View) finder.findRequiredView(source, R.id.cell_address, "field 'mCvAddress'");
    target.mCvAddress = (CellView) finder.castView(view, R.id.cell_address, "field 'mCvAddress'");
    view = (View) finder.findRequiredView(source, R.id.gv_image, "field 'mGvImage'");
    // The photo grid is cast to the screen's own non-scrolling grid class, so the layout must
    // declare that exact class under this id.
    target.mGvImage = (NonScrollGridView) finder.castView(view, R.id.gv_image, "field 'mGvImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = (TextView) finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = (View) finder.findRequiredView(source, R.id.tv_jmrz, "field 'mTvJmrz'");
    target.mTvJmrz = (Button) finder.castView(view, R.id.tv_jmrz, "field 'mTvJmrz'");
    view = (View) finder.findRequiredView(source, R.id.tv_shrz, "field 'mTvShrz'");
    target.mTvShrz = (Button) finder.castView(view, R.id.tv_shrz, "field 'mTvShrz'");
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order; any view field added to
   * inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mLayoutAuth = null;
    target.mTvAuth = null;
    target.mTvClose = null;
    target.mCvPhone = null;
    target.mCvPartyName = null;
    target.mCvContact = null;
    target.mCvEmail = null;
    target.mCvArea = null;
    target.mCvAddress = null;
    target.mGvImage = null;
    target.mTvTip = null;
    target.mTvJmrz = null;
    target.mTvShrz = null;
  }
}
