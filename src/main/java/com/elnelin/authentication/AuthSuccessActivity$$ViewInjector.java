/*
 * Binds five required views of an AuthSuccessActivity layout to its fields: the user-name and
 * message text views, the two navigation text views and the bill row layout. Each lookup passes a
 * field description that appears in the failure message if the id is missing. reset nulls all five
 * fields again.
 */
package com.elnelin.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class AuthSuccessActivity$$ViewInjector<T extends AuthSuccessActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_user_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
        target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
        view = finder.findRequiredView(source, R.id.tv_go_main, "field 'mTvGoMain'");
        target.mTvGoMain = finder.castView(view, R.id.tv_go_main, "field 'mTvGoMain'");
        view = finder.findRequiredView(source, R.id.tv_go_user, "field 'mTvGoUser'");
        target.mTvGoUser = finder.castView(view, R.id.tv_go_user, "field 'mTvGoUser'");
        // castView converts the found View to the field's declared LinearLayout type.
        view = finder.findRequiredView(source, R.id.llayout_bill, "field 'mLlayoutBill'");
        target.mLlayoutBill = finder.castView(view, R.id.llayout_bill, "field 'mLlayoutBill'");
    }

    @Override
    public void reset(T target) {
        target.mTvName = null;
        target.mTvText = null;
        target.mTvGoMain = null;
        target.mTvGoUser = null;
        target.mLlayoutBill = null;
    }
}
