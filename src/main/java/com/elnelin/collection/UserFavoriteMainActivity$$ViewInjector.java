/*
 * Binds the favorites screen's views onto the activity's fields by id: the page container, the
 * goods and stores radio buttons, the two header controls and their radio group. It clears all of
 * them on reset.
 */
package com.elnelin.collection;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class UserFavoriteMainActivity$$ViewInjector<T extends UserFavoriteMainActivity> implements ButterKnife.Injector<T> {
    /**
     * Each id is looked up as required and cast to the field's declared type. The right header
     * control is bound as a TextView; that is the view the fragments hide and show through
     * getRightButton.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp_content, "field 'mVpContent'");
        target.mVpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'mVpContent'");
        view = finder.findRequiredView(source, R.id.rb_favorite_goods, "field 'mGoods'");
        target.mGoods = (RadioButton) finder.castView(view, R.id.rb_favorite_goods, "field 'mGoods'");
        view = finder.findRequiredView(source, R.id.rb_favorite_stores, "field 'mStores'");
        target.mStores = (RadioButton) finder.castView(view, R.id.rb_favorite_stores, "field 'mStores'");
        view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'mIvLeftHeaderIcon'");
        target.mIvLeftHeaderIcon = (ImageView) finder.castView(view, R.id.iv_left_header_icon, "field 'mIvLeftHeaderIcon'");
        view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'mIvRightHeaderIcon'");
        target.mIvRightHeaderIcon = (TextView) finder.castView(view, R.id.iv_right_header_icon, "field 'mIvRightHeaderIcon'");
        view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
        target.rgTitle = (RadioGroup) finder.castView(view, R.id.rg_title, "field 'rgTitle'");
    }

    /**
     * Called through ButterKnife.reset from the activity's onDestroy. It drops every view
     * reference that inject set.
     */
    @Override public void reset(T target) {
        target.mVpContent = null;
        target.mGoods = null;
        target.mStores = null;
        target.mIvLeftHeaderIcon = null;
        target.mIvRightHeaderIcon = null;
        target.rgTitle = null;
    }
}
