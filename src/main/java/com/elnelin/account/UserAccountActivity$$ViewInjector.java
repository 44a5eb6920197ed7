/*
 * Binds the six @InjectView fields of UserAccountActivity for ButterKnife. inject looks up each
 * view id in the source, casts the view to the field's type, and fails with the quoted field
 * description when a view is missing. reset sets the same fields back to null. ButterKnife finds
 * this class through the activity's class name plus the $$ViewInjector suffix, so the name and the
 * list of fields must match the annotated fields.
 */
package com.elnelin.account;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserAccountActivity$$ViewInjector<T extends com.elnelin.account.UserAccountActivity> implements ButterKnife.Injector<T>{
	@Override
	public void inject( ButterKnife.Finder finder, final T target, Object source ){
		View view;
		// findRequiredView fails on a missing id, and castView fails on a wrong view type; each
		// names the field in its message.
		view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
		//noinspection unchecked
		target.mVpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'mVpContent'");
		view = finder.findRequiredView(source, R.id.rb_account_info, "field 'mAccountInfo'");
		//noinspection unchecked
		target.mAccountInfo = (RadioButton) finder.castView(view, R.id.rb_account_info, "field 'mAccountInfo'");
		view = finder.findRequiredView(source, R.id.rb_account_address, "field 'mAccountAddress'");
		//noinspection unchecked
		target.mAccountAddress = (RadioButton) finder.castView(view, R.id.rb_account_address, "field 'mAccountAddress'");
		view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'mIvLeftHeaderIcon'");
		//noinspection unchecked
		target.mIvLeftHeaderIcon = (ImageView) finder.castView(view, R.id.iv_left_header_icon, "field 'mIvLeftHeaderIcon'");
		view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'mIvRightHeaderIcon'");
		//noinspection unchecked
		target.mIvRightHeaderIcon = (ImageView) finder.castView(view, R.id.iv_right_header_icon, "field 'mIvRightHeaderIcon'");
		view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
		//noinspection unchecked
		target.rgTitle = (RadioGroup) finder.castView(view, R.id.rg_title, "field 'rgTitle'");
	}

	@Override
	public void reset( T target ){
		// Nulling these references lets the destroyed activity release its view hierarchy.
		target.mVpContent = null;
		target.mAccountInfo = null;
		target.mAccountAddress = null;
		target.mIvLeftHeaderIcon = null;
		target.mIvRightHeaderIcon = null;
		target.rgTitle = null;
	}
}
