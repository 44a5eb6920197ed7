/*
 * Hosts two favorites tabs, goods and stores, in a ViewPager kept in step with a radio group in
 * the title bar. Checking a button moves the pager. Selecting a page checks the matching button
 * and reruns that page's onResume so its list reloads. The right header control calls whichever
 * fragment last registered as the DeleteCleanAll listener, asking it to clear the goods or the
 * stores depending on which tab is checked.
 */
package com.elnelin.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

public class UserFavoriteMainActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @InjectView(R.id.vp_content)
    ViewPager mVpContent;
    @InjectView(R.id.rb_favorite_goods)
    RadioButton mGoods;
    @InjectView(R.id.rb_favorite_stores)
    RadioButton mStores;

    @InjectView(R.id.iv_left_header_icon)
    ImageView mIvLeftHeaderIcon;
    @InjectView(R.id.iv_right_header_icon)
    TextView mIvRightHeaderIcon;

    @InjectView(R.id.rg_title)
    RadioGroup rgTitle;
    /**
     * Page fragments in pager order, goods at 0 and stores at 1. instantiateItem overwrites
     * entries with the instances the pager actually shows.
     */
    private Fragment[] mFragments;
    /**
     * Set through setOnDeleteCleanAll; StoresFragment registers itself each time its list loads.
     */
    private DeleteCleanAll listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_favorite_main);
        ButterKnife.inject(this);

        initViewPager();
    }

    private void initViewPager() {
        // Both header controls are handled by the onClick override below.
        setOnclickListener(mIvLeftHeaderIcon, mIvRightHeaderIcon);
        rgTitle.setOnCheckedChangeListener(this);

        // The order must match getCount and the positions used in onCheckedChanged and
        // onPageSelected.
        mFragments = new Fragment[]{GoodsFragment.newInstance(), StoresFragment.newInstance()};
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mVpContent.setAdapter(viewPagerAdapter);

        mVpContent.addOnPageChangeListener(this);

        // The radio listener is already set, so checking goods moves the pager to page 0 and the
        // screen starts on goods.
        mGoods.setChecked(true);
    }

    /**
     * Lets a fragment hide the clear-all control when its list is empty and show it otherwise.
     */
    public View getRightButton() {
        return mIvRightHeaderIcon;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the array yields null instead of an index error.
            return mFragments.length > position ? mFragments[position] : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a fragment restored by the FragmentManager; keep the array
            // pointing at the instance that is actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at the two tabs; it must match the length of mFragments.
            return 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps radio ids to pages: goods to 0, stores to 1. Any other id does nothing.
        switch (checkedId) {
            case R.id.rb_favorite_goods:
                mVpContent.setCurrentItem(0);
                break;
            case R.id.rb_favorite_stores:
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Checks the tab matching the new page, so a swipe also updates the title bar, then
        // reloads that page through its onResume.
        switch (position) {
            case 0:
                mGoods.setChecked(true);
                mFragments[0].onResume();
                break;
            case 1:
                mStores.setChecked(true);
                mFragments[1].onResume();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // The left control closes the screen. The right one sends the listener a clear-all for
        // goods when the goods tab is checked, and for stores otherwise.
        switch (v.getId()) {
            case R.id.iv_left_header_icon:
                finish();
                break;
            case R.id.iv_right_header_icon:
                if (mGoods.isChecked())
                {
                    listener.onDeleteAllGoods();
                } else{
                    listener.onDeleteAllStores();
                }

                break;
        }
    }

    public void setOnDeleteCleanAll(DeleteCleanAll listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the tab fragments to receive clear-all requests from the header.
     * StoresFragment answers onDeleteAllStores with a confirmation dialog and leaves
     * onDeleteAllGoods empty.
     */
    public interface DeleteCleanAll {
        void onDeleteAllGoods();

        void onDeleteAllStores();
    }

    public static final String kResponse_pageNo = "pageNo";
    public static final String kResponse_totalPages = "totalPages";
    public static final String kResponse_list = "list";
    public static final String kResponse_id = "id";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_goodsImagePath = "goodsImagePath";
    public static final String kResponse_promotions = "promotions";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_unitPrice = "unitPrice";
    public static final String kResponse_promotionId = "promotionId";
    public static final String kResponse_brandName = "brandName";
}
