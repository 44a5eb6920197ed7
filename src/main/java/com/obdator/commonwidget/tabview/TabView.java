/*
 * Builds a title bar with tab labels above a ViewPager of fragments, plus optional left, right and
 * secondary right buttons. Construction inflates the layout. setViewPager then supplies the
 * fragments, builds the tab labels through NavViewUtils and attaches a pager adapter that reads
 * the shared mFragments array. Tab clicks move the pager. Page selection records mCurrentIndex,
 * animates the label indicator and calls onResume on the chosen fragment. Button clicks are
 * forwarded to the listener given by setTabBarListener, which must be set before any bar button is
 * clicked.
 */
package com.obdator.commonwidget.tabview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdator.commonwidget.R;

import java.util.ArrayList;
import java.util.List;

public class TabView extends FrameLayout implements ViewPager.OnPageChangeListener{
    private ViewPager mVpContent;
    private ViewGroup mTitleBarView;
    private RelativeLayout mTabNameFlayout;
    private Context context;
    private View rootView;
    private OnClickTabBarListener mOnTabBarListener;
    private List<String> tabNames = new ArrayList<>();
    private TextView mLeftImg, mRightImg;
    private ImageView mRightToLeftImg;
    /**
     * Empty until setViewPager runs, and getCurrentFragment and onPageSelected index into it, so
     * both need setViewPager called first.
     */
    private Fragment[] mFragments = new Fragment[]{};
    private FragmentManager mFragmentManager;
    private int mCurrentIndex = 0;
    private BaseNavView mBaseNavView;

    public TabView(Context context) {
        super(context);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    @TargetApi(21) public TabView(Context context,
        AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    /**
     * Each constructor calls this. mClickListener is a field initializer, so it is already
     * assigned when this body attaches it to the three buttons.
     */
    private void init(Context context){
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_tab_view,null);
        addView(rootView);

        //初始化View
        mVpContent = (ViewPager) rootView.findViewById(R.id.vp_content);
        mTitleBarView= (ViewGroup) rootView.findViewById(R.id.title_bar);
        // Gives the bar its default background color, which setTabBarBackground can later replace.
        mTitleBarView.setBackgroundColor(getResources().getColor(R.color.orange_navigation_bar));
        mTabNameFlayout= (RelativeLayout) mTitleBarView.findViewById(R.id.rlayout_tabname_container);
        mLeftImg = (TextView) mTitleBarView.findViewById(R.id.iv_left);
        mRightImg = (TextView) mTitleBarView.findViewById(R.id.iv_right);
        mRightToLeftImg = (ImageView) mTitleBarView.findViewById(R.id.iv_right_left);
        mLeftImg.setOnClickListener(mClickListener);
        mRightImg.setOnClickListener(mClickListener);
        mRightToLeftImg.setOnClickListener(mClickListener);
    }

    /**
     * Passes the labels to NavViewUtils, which builds them inside the tab name container, and
     * shows the title bar. The returned view is kept so page selection can animate it.
     */
    protected BaseNavView setTabNames(List<String> tabNames, View.OnClickListener listener){
         BaseNavView baseNavView = NavViewUtils.addTabViews(context, mTabNameFlayout, tabNames, listener);
        mTitleBarView.setVisibility(VISIBLE);
        return baseNavView;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count follows the length of the fragments array.
            return mFragments.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the array end yields null instead of throwing, so with three
            // fragments getItem(3) returns null.
            return mFragments.length > position?mFragments[position]:null;
        }

    }
    private void initViewPager(){
        // The adapter reads mFragments and uses mFragmentManager, so it must be created only after
        // setViewPager has assigned both.
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager);
        mVpContent.setAdapter(viewPagerAdapter);
        mVpContent.addOnPageChangeListener(this);
    }

    /**
     * Assigns the fields before building the labels and the adapter, because the adapter reads
     * mFragments and mFragmentManager when it is created.
     */
    public void setViewPager(FragmentManager fragmentManager,Fragment[] fragments,List<String> tabNames){
        mFragments = fragments;
        mFragmentManager = fragmentManager;
        this.tabNames = tabNames;
         mBaseNavView = setTabNames(tabNames,mOnClickListener);
        initViewPager();
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the clicked tab view's id as the page index, so tab ids must equal their
            // positions; for example, id 2 selects the third page.
            mVpContent.setCurrentItem(v.getId());
        }
    };
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Compares by identity with the three bar views, and any other view is ignored.
            if (v==mLeftImg){
                mOnTabBarListener.onLeftClick(v);
            }else if (v==mRightImg){
                mOnTabBarListener.onRightClick(v);
            }else if (v==mRightToLeftImg){
                mOnTabBarListener.onRightLeftClick(v);
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Stores the index reported by getCurrentIndex and getCurrentFragment, then animates the
        // tab indicator to the new position.
        mCurrentIndex = position;
        NavViewUtils.startTranslateAnimation(position,mBaseNavView);
        // Calls onResume on the selected fragment directly each time its page becomes current.
        mFragments[position].onResume();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentIndex(){
        return mCurrentIndex;
    }
    public Fragment getCurrentFragment(){
        // Needs setViewPager to have supplied a non-empty array, since mCurrentIndex starts at 0.
        return mFragments[mCurrentIndex];
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through the resources.
     */
    public void setTabBarBackground(int color){
        mTitleBarView.setBackgroundColor(getResources().getColor(color));
    }


    /**
     *左边按钮设置图标
     */
    @TargetApi(17)
    public void setTabBarLeft(int resId) {
        // Makes the bar and the button visible before setting the start-side icon.
        showTabBarLeftBtn();
        mLeftImg.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources()
            .getDrawable(resId),null,null,null);
    }

    public void showTabBarLeftBtn() {
        mTitleBarView.setVisibility(VISIBLE);
        mLeftImg.setVisibility(VISIBLE);
    }
    public void setTabBarLeftText(String leftTxt) {
        showTabBarLeftBtn();
        mLeftImg.setText(leftTxt);
    }


    @TargetApi(17)
    public void setTabBarRight(int resId) {
        showTabBarRightBtn();
        Drawable rightDrawable = null;
        // A resId of 0 leaves the drawable null, which clears the end icon instead of loading a
        // resource.
        if (resId != 0) {
            rightDrawable = getResources().getDrawable(resId);
        }
        mRightImg.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,rightDrawable,null);
    }

    public void setTabBarRightLeft(int resId) {
        // Unlike the other setters, this does not make the title bar itself visible.
        mRightToLeftImg.setVisibility(VISIBLE);
        mRightToLeftImg.setImageResource(resId);
    }
    public void showTabBarRightBtn() {
        mTitleBarView.setVisibility(VISIBLE);
        mRightImg.setVisibility(VISIBLE);
    }

    public void hideTabBarRightBtn() {
        mRightImg.setVisibility(GONE);
    }

    public void setTabBarRightText(String rightText) {
        // Null or empty text hides the right button, while any other text shows both the button
        // and the bar.
        if (TextUtils.isEmpty(rightText)) {
            hideTabBarRightBtn();
        } else {
            showTabBarRightBtn();
            mRightImg.setText(rightText);
        }
    }


    public void setTabBarRightTextColor(int colorRes) {
        // Expects a color resource id, which is resolved before it is applied.
        mRightImg.setTextColor(getResources().getColor(colorRes));
    }

    public void setTabBarListener(OnClickTabBarListener listener){
        mOnTabBarListener = listener;
    }

}
