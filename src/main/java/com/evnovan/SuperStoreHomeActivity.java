/*
 * Shows a store's home screen with a four-page tab pager, a right-hand drawer for a store menu and
 * a pop-up list opened from the navigation bar. onCreate must set the layout before
 * ButterKnife.inject fills the annotated fields, and only then can the pager, tab bar and drawer
 * be configured. Clicks on the bound views arrive in onClick, which opens the drawer menu or the
 * pop-up depending on the view id. The drawer is locked closed, so users cannot swipe it open and
 * it is opened from onClick.
 */
package com.evnovan;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.common.fragment.BaseFragment;
import com.common.util.PopupWindowUtil;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperStoreHomeActivity extends YYNavActivity {
    /**
     * Each annotated field is filled from its id by the matching injector, and its declared type
     * must agree with the cast there or injection fails.
     */
    @InjectView(R.id.yy_navigation_bar_text)
    TextView               mYyNavigationBarText;
    @InjectView(R.id.button_cart)
    ImageView              mButtonCart;
    @InjectView(R.id.textview_msg_num)
    TextView               mTextviewMsgNum;
    @InjectView(R.id.button_more)
    ImageView              mButtonMore;
    @InjectView(R.id.yy_navigation_bar)
    LinearLayout           mYyNavigationBar;
    @InjectView(R.id.tv_super_store_name)
    TextView               mTvSuperStoreName;
    @InjectView(R.id.tv_super_store_people)
    TextView               mTvSuperStorePeople;
    @InjectView(R.id.tv_super_store_collection)
    TextView               mTvSuperStoreCollection;
    @InjectView(R.id.id_stickynavlayout_indicator)
    TabLayout              mTabBar;
    @InjectView(R.id.id_stickynavlayout_viewpager)
    ViewPager              mViewPager;
    @InjectView(R.id.iv_super_store_ad)
    ImageView              mIvSuperStoreAd;
    @InjectView(R.id.activity_super_store_home)
    LinearLayout           mActivitySuperStoreHome;
    @InjectView(R.id.menu_content_super_store)
    FrameLayout            mMenuContentSuperStore;
    @InjectView(R.id.drawer_layout_store)
    DrawerLayout           mDrawerLayoutStore;
    @InjectView(R.id.tv_hot_store)
    TextView               mTvHotStore;
    @InjectView(R.id.tv_store_detail)
    TextView               mTvStoreDetail;
    @InjectView(R.id.rl_store_bg)
    RelativeLayout         mRlStoreBg;
    @InjectView(R.id.left_button)
    Button                 mLeftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_store_home);
        // Must follow setContentView, since injection looks the ids up in the content view; every
        // field below is null before this call.
        ButterKnife.inject(this);
        // getItem is called only when a position first needs a fragment, and the
        // FragmentPagerAdapter then keeps that instance in the fragment manager.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment baseFragment;
                // Positions 0 to 3 map to the four store pages. getCount caps the pager at 4, so
                // the default branch only repeats page 0 for out-of-range input.
                switch (position){
                    case 0:
                        baseFragment = new StoreHomeFragment();
                        break;
                    case 1:
                        baseFragment = new StoreAllGoodsFragment();
                        break;
                    case 2:
                        baseFragment = new RecentlyGoodsFragment();
                        break;
                    case 3:
                        baseFragment = new StoreActivitiesFragment();
                        break;
                    default:
                        baseFragment = new StoreHomeFragment();
                        break;
                }
                return baseFragment;
            }

            // The empty body skips the base class's detach, so a page that moves past the pager's
            // offscreen limit keeps its fragment and view alive.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                //这里不销毁Fragment
            }

            @Override
            public int getCount() {
                // Must match the cases in getItem and getPageTitle; a count of 5 without new cases
                // would show a second home page with a home title.
                return 4;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same position order as getItem, and setupWithViewPager reads
                // them to label the tabs.
                String pageTitle;
                switch (position){
                    case 0:
                        pageTitle = "店铺首页";
                        break;
                    case 1:
                        pageTitle = "全部商品";
                        break;
                    case 2:
                        pageTitle = "最新上架";
                        break;
                    case 3:
                        pageTitle = "店铺动态";
                        break;
                    default:
                        pageTitle = "店铺首页";
                        break;
                }
                return pageTitle;
            }
        });
        // Creates one tab per adapter page from getPageTitle and keeps tab selection and page
        // swipes in sync, so the adapter has to be set first.
        mTabBar.setupWithViewPager(mViewPager);

        //禁止DrawerLayout 抽屉的手势滑动
        mDrawerLayoutStore.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //设置默认店铺背景图
        mRlStoreBg.setBackgroundResource(R.drawable.image_default);
    }

    @Override
    @OnClick({R.id.tv_hot_store, R.id.tv_super_store_collection,R.id.button_more,R.id.tv_store_detail,R.id.left_button,R.id.button_cart})
    public void onClick(View view) {
        // Dispatches on the clicked view's id: the hot store text opens the drawer menu, and the
        // more button shows the pop-up anchored to itself.
        switch (view.getId()) {
            case R.id.tv_hot_store:
                opneDrawerMenu();
                break;

            case R.id.button_more:
                opnePopMenu(view);
                break;
        }
    }

    /**
     * PopupWindow
     *
     * @param anchor 锚点view
     */
    private void opnePopMenu(View anchor) {
        // The click lambda captures this list and indexes it with the clicked position, so the
        // entries shown and the toast text come from the same list.
        List<String> mList = new ArrayList<>();
        mList.add("第一项");
        mList.add("第二项");
        mList.add("第三项");
        mList.add("第四项");

        // A new pop-up is built on every click, and its listener dismisses it before showing a
        // toast that names the chosen entry.
        final PopupWindowUtil popupWindow = new PopupWindowUtil(this, mList);
        popupWindow.setItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            Toast.makeText(SuperStoreHomeActivity.this, "你点击了" + mList.get(position), Toast.LENGTH_SHORT).show();
        });
        popupWindow.show(anchor, 4);
    }

    private void opneDrawerMenu() {
        // Gravity.RIGHT must match the drawer's side in the layout, or DrawerLayout finds no
        // drawer to open and fails.
        mDrawerLayoutStore.openDrawer(Gravity.RIGHT);//打开右边抽屉
        // Each open builds a fresh menu fragment. replace removes whatever fragment the menu
        // container held, so repeated opens do not stack fragments.
        BaseFragment storeMenuFragment = new StoreMenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.menu_content_super_store,storeMenuFragment);
        // Allowing state loss lets the commit run after the activity state has been saved instead
        // of throwing, but the menu fragment may then be missing once the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }
}
