/*
 * Shows two pages of return orders in a ViewPager and keeps a two-button radio group in step with
 * the visible page. onCreate binds the views, reads the starting state from the launching intent
 * and builds the pager. Checking a radio button moves the pager, and selecting a page checks the
 * matching button. The inner adapter serves the two fragments from mFragments and calls lazyLoad
 * on a page whenever it becomes the primary item at a new position. onActivityResult reloads the
 * current page the same way after an OK result.
 */
package jyj.returnorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.BaseFragment;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

public class JyjReturnOrderListMainActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    final private String kInt_LastUsedVersion = getClass().getSimpleName();
    /**
     * Starts the activity without the state extra, so onCreate falls back to vState_return and
     * opens on the first page.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context,JyjReturnOrderListMainActivity.class);
        context.startActivity(intent);
    }
    public final static int kHttp_list = 1;

    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_discountAmount = "discountAmount";
    public static final String kResponse_orderingQuantity = "orderingQuantity";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_promotions = "promotions";
    public static final String kResponse_promotionType = "promotionType";
    public static final String kResponse_orderList = "orderList";
    public static final String kResponse_orderHeaderId = "orderHeaderId";
    public static final String kResponse_goodsNum = "goodsNum";
    public static final String kResponse_unitPrice = "unitPrice";
    public static final String kResponse_goodsImagePath = "goodsImagePath";
    public static final String kResponse_goodsName = "goodsName";


    public static class Extra {

        /**
         * Intent extra key for the starting page: vState_return (1) opens page 0 and vState_apply
         * (-1) opens page 1 through initState.
         */
        public final static String kIn_state ="state";
        public final static int vState_return = 1;
        public final static int vState_apply = -1;
    }
    @InjectView(R.id.fl_content)
    FrameLayout mFlContent;
    @InjectView(R.id.radiogroup_order_state)
    RadioGroup radiogroupOrderState;
    @InjectView(R.id.iv_left_header_icon)
    ImageView ivLeftHeaderIcon;
    @InjectView(R.id.iv_right_header_icon)
    TextView ivRightHeaderIcon;
    @InjectView(R.id.vp_content)
    ViewPager mVpContent;
    @InjectView(R.id.radio_return)
    RadioButton mRadioReturn;
    @InjectView(R.id.radio_apply_return)
    RadioButton mRadioApplyReturn;

    /**
     * Page fragments by position: index 0 is the return list and index 1 the apply list, matching
     * the radio ids in onCheckedChanged and the cases in onPageSelected.
     */
    private Fragment[] mFragments;

    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyj_return_list_main);
        ButterKnife.inject(this);
        state = getIntent().getIntExtra(Extra.kIn_state, Extra.vState_return);
        initViewPager();
    }

    private void initViewPager() {
        setOnclickListener(ivLeftHeaderIcon, ivRightHeaderIcon);
        // Registered before initState runs, so the button checked there also moves the pager
        // through onCheckedChanged.
        radiogroupOrderState.setOnCheckedChangeListener(this);
        mFragments = new Fragment[]{JyjReturnOrderFragment.newInstance(), JyjApplyReturnFragment.newInstance()};
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // ViewPager treats a limit below 1 as 1, so the page next to the current one is still
        // created and kept.
        mVpContent.setOffscreenPageLimit(0);
        mVpContent.setAdapter(viewPagerAdapter);
        mVpContent.addOnPageChangeListener(this);
        initState(state);
    }

    /**
     * Any value other than 1 or -1 checks no button and leaves the pager on its default page 0.
     */
    private void initState(int state) {
        switch (state) {
            case Extra.vState_return:
                mRadioReturn.setChecked(true);
                break;
            case Extra.vState_apply:
                mRadioApplyReturn.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_header_icon:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // setCurrentItem triggers onPageSelected, which checks the same button again. An already
        // checked button reports no change, so the two listeners don't call each other in a loop.
        switch (checkedId) {
            case R.id.radio_return:
                mVpContent.setCurrentItem(0);
                break;
            case R.id.radio_apply_return:
                mVpContent.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) mVpContent.getAdapter();
        // Keeps the radio buttons in step when the user swipes; with two fragments only positions
        // 0 and 1 arrive.
        switch (position) {
            case 0:
                mRadioReturn.setChecked(true);
                break;
            case 1:
                mRadioApplyReturn.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }



    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private Fragment mCurrentFragment;
        /**
         * Position of the last page that was lazy-loaded. Starting at -1 means the first primary
         * item always loads.
         */
        private int index = -1;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public Fragment getItem(int position) {
            YYLog.d("======viewpager======" + position);
            // A position past the end of mFragments yields null rather than an array exception.
            return mFragments.length > position ? mFragments[position] : null;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.length;
        }

        @Override
        public long getItemId(int position) {
            YYLog.d("======getItemId=====" + position);
            // FragmentPagerAdapter uses this id, the position by default, to name and find a
            // fragment it has already added.
            return super.getItemId(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentFragment = (Fragment) object;
            // ViewPager calls setPrimaryItem on every layout pass, so comparing with index makes
            // lazyLoad run once per change of page. For example, going 0, 1, 0 loads page 1 and
            // then page 0 again, while repeated calls at 0 load nothing more. Every page object
            // must be a BaseFragment, or the cast throws ClassCastException.
            if (position != index) {
                BaseFragment fragments = (BaseFragment) object;
                fragments.lazyLoad();
                index = position;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) mVpContent.getAdapter();
        // getCurrentFragment stays null until the pager has set a primary item, hence the check.
        // On RESULT_OK the visible page reloads through lazyLoad, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK && adapter.getCurrentFragment() != null) {
            BaseFragment fragment = (BaseFragment) adapter.getCurrentFragment();
            fragment.lazyLoad();
        }
    }
}
