/*
 * Hosts three coupon tabs (usable, used and expired) as fragments in a ViewPager kept in step with
 * a RadioGroup. The incoming "result" extra is passed unchanged to each fragment; when it equals
 * "result", a tap on a usable coupon comes back to the caller under kout_Coupons. Tab clicks move
 * the pager through onCheckedChanged, and swipes check the matching tab through onPageSelected,
 * both using the order 0 usable, 1 used, 2 expired. The header icons either close the screen or
 * open the coupon explanation page in a web view.
 */
package com.elnelin.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.util.URLApi;
import com.ln.mall.R;
import com.lanlafen.WebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYURL;

/**
 * 优惠券
 */

public class UserDiscountMainActivity extends YYNavActivity
        implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys: kIn_result is read in onCreate, and kout_Coupons is the key under which
     * DiscountUselessFragment returns the chosen coupon.
     */
    public static class Extra {
        public static final String kIn_result = "result";
        public static final String kout_Coupons = "coupons";//CouponBean.Coupon
    }

    public static final String kResponse_list = "list";
    public static final String kResponse_pageNo = "pageNo";
    public static final String kResponse_totalPages = "totalPages";
    @InjectView(R.id.rb_discount_used)      //已使用优惠券
            RadioButton mRbDiscountUsed;
    @InjectView(R.id.rb_discount_useless)   //可用优惠券
            RadioButton mRbDiscountUseless;
    @InjectView(R.id.rb_discount_outOfDate) //过期优惠券
            RadioButton mRbDiscountOutOfDate;
    @InjectView(R.id.rg_title)
    RadioGroup rgTitle;
    @InjectView(R.id.vp_content)
    ViewPager mVpContent;
    @InjectView(R.id.iv_left_header_icon)
    ImageView ivLeftHeaderIcon;
    @InjectView(R.id.iv_right_header_icon)
    TextView ivRightHeaderIcon;

    /**
     * Filled once in initViewPager; the pager adapter serves these same instances, in the index
     * order used for the tabs.
     */
    private Fragment[] mFragments;
    private String strResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_discount_main);
        ButterKnife.inject(this);
        // This is null when the caller sends no extra, and the fragments then never return a
        // coupon.
        strResult = getIntent().getStringExtra(Extra.kIn_result);
        initViewPager();

    }

    private void initViewPager() {
        // Clicks on both header icons go to onClick below, which switches on their ids.
        setOnclickListener(ivLeftHeaderIcon, ivRightHeaderIcon);
        rgTitle.setOnCheckedChangeListener(this); //优惠券分类 点击监听

        // The fragments must exist before setAdapter, because getCount and getItem read
        // mFragments.
        mFragments = new Fragment[]{
                DiscountUselessFragment.newInstance(strResult), DiscountUsedFragment.newInstance(strResult),
                DiscountOutOfDateFragment.newInstance(strResult)
        };
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(viewPagerAdapter);
        // Checking the usable tab next fires onCheckedChanged, which selects page 0.
        mVpContent.addOnPageChangeListener(this);

        //默认选中可用优惠券
        mRbDiscountUseless.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_header_icon:
                finish();
                break;
            case R.id.iv_right_header_icon:
                // The URL, flattened to a string with its parameters, is passed with a title to
                // the web view screen.
                YYURL url = URLApi.urlMObdatorMemberCouponDesc();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "优惠券说明");
                intent.putExtra("url", url.joinActionAndParams().toString());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The tab ids map to pages in the same order as mFragments.
        switch (checkedId) {
            case R.id.rb_discount_useless:
                mVpContent.setCurrentItem(0);
                break;
            case R.id.rb_discount_used:
                mVpContent.setCurrentItem(1);
                break;
            case R.id.rb_discount_outOfDate:
                mVpContent.setCurrentItem(2);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors onCheckedChanged. Since getCount is 3, only positions 0 to 2 arrive.
     */
    @Override
    public void onPageSelected(int position) {
        //当前在哪页就选中哪个tab
        switch (position) {
            case 0:
                mRbDiscountUseless.setChecked(true);
                break;
            case 1:
                mRbDiscountUsed.setChecked(true);
                break;
            case 2:
                mRbDiscountOutOfDate.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * getItem returns entries from mFragments instead of building new fragments, so each page is
     * the instance made in initViewPager.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Positions past the array yield null; because getCount is bounded by the array
            // length, the pager asks only for 0 to 2.
            return mFragments.length > position ? mFragments[position] : null;
        }

        @Override
        public int getCount() {
            // The null check covers the time before initViewPager fills the array.
            return mFragments == null ? 0 : mFragments.length;
        }
    }
}
