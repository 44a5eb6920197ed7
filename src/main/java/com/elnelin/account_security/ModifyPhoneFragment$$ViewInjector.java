/*
 * Looks up four required views in a ModifyPhoneFragment's inflated layout and casts each into its
 * field: the mobile and code inputs, the get-code timer button and the confirm button. reset nulls
 * the same four fields so the fragment drops its view references.
 */
package com.elnelin.account_security;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obdator.commonwidget.TimeButton;
import com.ln.mall.R;

public class ModifyPhoneFragment$$ViewInjector<T extends ModifyPhoneFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is absent from
        // source. castView then converts the found View to the field's declared type.
        view = finder.findRequiredView(source, R.id.et_mobile_number, "field 'mEtMobile'");
        target.mEtMobile = finder.castView(view, R.id.et_mobile_number, "field 'mEtMobile'");
        view = finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtCode'");
        target.mEtCode = finder.castView(view, R.id.et_verify_code, "field 'mEtCode'");
        view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetCode'");
        target.mBtnGetCode = finder.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetCode'");
        view = finder.findRequiredView(source, R.id.btn_get_verify_code_next, "field 'mBtnOk'");
        target.mBtnOk = finder.castView(view, R.id.btn_get_verify_code_next, "field 'mBtnOk'");
    }

    @Override
    public void reset(T target) {
        target.mEtMobile = null;
        target.mEtCode = null;
        target.mBtnGetCode = null;
        target.mBtnOk = null;
    }
}
