/*
 * Binds the login screen's views to the fields of a CLoginActivity and later clears them. For each
 * of six view ids, inject looks the view up in the source and assigns it, cast to the field's
 * declared type, to the matching field. reset nulls the same six fields.
 */
package com.dallevel.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class CLoginActivity$$ViewInjector<T extends CLoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails here; the quoted text
    // names the field for that failure.
    view = finder.findRequiredView(source, R.id.et_user_account, "field 'mEtAccount'");
    target.mEtAccount = finder.castView(view, R.id.et_user_account, "field 'mEtAccount'");
    view = finder.findRequiredView(source, R.id.et_user_psd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_user_psd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.et_user_account_clear, "field 'mIgAccountClear'");
    target.mIgAccountClear = finder.castView(view, R.id.et_user_account_clear, "field 'mIgAccountClear'");
    view = finder.findRequiredView(source, R.id.et_user_ped_clear, "field 'mIgPwdClear'");
    target.mIgPwdClear = finder.castView(view, R.id.et_user_ped_clear, "field 'mIgPwdClear'");
    // The login button field is bound to the tag_skip id, not an id named for login.
    view = finder.findRequiredView(source, R.id.tag_skip, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tag_skip, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.Select_host_view, "field 'mTvHost'");
    target.mTvHost = finder.castView(view, R.id.Select_host_view, "field 'mTvHost'");
  }

  @Override public void reset(T target) {
    // Dropping every reference lets the views be released once the target no longer needs them.
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mIgAccountClear = null;
    target.mIgPwdClear = null;
    target.mTvLogin = null;
    target.mTvHost = null;
  }
}
