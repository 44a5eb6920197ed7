/*
 * Binds the coupon screen's three tab radio buttons, their radio group, the two header icons and
 * the content pager, and nulls each of them on reset.
 */
package com.elnelin.coupon;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserDiscountMainActivity$$ViewInjector<T extends UserDiscountMainActivity> implements ButterKnife.Injector<T> {

    /**
     * Each view is looked up by id in source and cast to the field's declared type.
     * findRequiredView throws, naming the quoted field, if an id is missing, so the layout must
     * define all seven.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rb_discount_used, "field 'mRbDiscountUsed'");
        target.mRbDiscountUsed = finder.castView(view, R.id.rb_discount_used, "field 'mRbDiscountUsed'");
        view = finder.findRequiredView(source, R.id.rb_discount_useless, "field 'mRbDiscountUseless'");
        target.mRbDiscountUseless = finder.castView(view, R.id.rb_discount_useless, "field 'mRbDiscountUseless'");
        view = finder.findRequiredView(source, R.id.rb_discount_outOfDate, "field 'mRbDiscountOutOfDate'");
        target.mRbDiscountOutOfDate = finder.castView(view, R.id.rb_discount_outOfDate, "field 'mRbDiscountOutOfDate'");
        view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
        target.rgTitle = finder.castView(view, R.id.rg_title, "field 'rgTitle'");
        view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
        target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
        // castView follows the field's declared type, so the right header view is taken as a
        // TextView.
        view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
        target.ivRightHeaderIcon = finder.castView(view, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
        view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
        target.mVpContent = finder.castView(view, R.id.vp_content, "field 'mVpContent'");
    }

    /**
     * Clears every field that inject set, so the activity holds no view references afterward.
     */
    @Override public void reset(T target) {
        target.mRbDiscountUsed = null;
        target.mRbDiscountUseless = null;
        target.mRbDiscountOutOfDate = null;
        target.rgTitle = null;
        target.ivLeftHeaderIcon = null;
        target.ivRightHeaderIcon = null;
        target.mVpContent = null;
    }
}
