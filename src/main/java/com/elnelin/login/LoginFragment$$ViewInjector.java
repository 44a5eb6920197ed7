/*
 * Binds the five view fields of a LoginFragment to the views with matching ids inside a source
 * view, and clears them again. inject looks up each view through the ButterKnife finder and casts
 * it to the field's declared type. reset nulls the same five fields so the fragment drops its view
 * references.
 */
package com.elnelin.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T>{

    @Override
    public void inject(ButterKnife.Finder finder,final  T target, Object source) {

        View view;
        // findRequiredView fails when the id is absent from source; the quoted string names the
        // field in that failure message.
        view = (View) finder.findRequiredView(source, R.id.button_commit_login, "field 'buttonLogin'");
        // castView checks that the found view fits the field type, here Button, and reports the
        // same field description on mismatch.
        target.buttonLogin= (Button)finder.castView(view, R.id.button_commit_login, "field 'buttonLogin'");
        view = (View) finder.findRequiredView(source, R.id.edittext_account, "field 'edittextAccount'");
        target.edittextAccount= (TextView)finder.castView(view, R.id.edittext_account, "field 'edittextAccount'");
        view = (View) finder.findRequiredView(source, R.id.edittext_password, "field 'edittextPassword'");
        target.edittextPassword= (TextView)finder.castView(view, R.id.edittext_password, "field 'edittextPassword'");
        view = (View) finder.findRequiredView(source, R.id.textview_select_service, "field 'textViewSelectService'");
        target.textViewSelectService= (TextView)finder.castView(view, R.id.textview_select_service, "field 'textViewSelectService'");
        view = (View)finder.findRequiredView(source, R.id.textview_reset_pwd, "field 'textViewResetPwd'");
        target.textViewResetPwd = (TextView)finder.castView(view, R.id.textview_reset_pwd, "field 'textViewResetPwd'");


    }

    @Override
    public void reset(T target) {
        // Must clear exactly the fields that inject sets; a field bound there but left out here
        // keeps holding its old view.
        target.buttonLogin=null;
        target.edittextAccount=null;
        target.edittextPassword=null;
        target.textViewSelectService=null;
        target.textViewResetPwd =null;
    }
}
