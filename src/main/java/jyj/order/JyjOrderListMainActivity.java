/*
 * Shows the user's orders in four tabs: a radio group above a ViewPager with one fragment per tab.
 * Checking a button moves the pager, and swiping the pager checks the matching button. The intent
 * extra read in onCreate picks the starting tab through initState. initState only checks a button
 * and leaves the paging to onCheckedChanged. The adapter calls lazyLoad on a fragment each time
 * the primary page changes.
 */
package jyj.order;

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

/**
 * 功能描述 : 订单列表页面
 */
public class JyjOrderListMainActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener,
        ViewPager.OnPageChangeListener {
    private final String kInt_LastUsedVersion = getClass().getSimpleName();
    
    final public static int kHttp_list = 1;

    /**
     * Key strings exposed as public constants; each value is the same text as the part of its name
     * after the prefix.
     */
    final public static String kResponse_orderList = "orderList";

    final public static String kResponse_serialNumber = "serialNumber";
    final public static String kResponse_goodsImagePath = "goodsImagePath";
    final public static String kResponse_goodsName = "goodsName";
    final public static String kResponse_goodsId = "goodsId";
    final public static String kResponse_goodsStyle = "goodsStyle";
    final public static String kResponse_unitPrice = "unitPrice";
    final public static String kResponse_orderHeaderId = "orderHeaderId";
    final public static String kResponse_goodsInfo = "goodsInfo";
    final public static String kResponse_goodsNum = "goodsNum";
    final public static String kResponse_brandName = "brandName";
    public final static String kResponse_promotions = "promotions";
    public final static String kResponse_orderId = "orderId";
    public final static String kResponse_discountAmount = "discountAmount";

    public final static String kResponse_orderingQuantity = "orderingQuantity";
    public final static String kResponse_promotionType = "promotionType";

    /**
     * The intent extra key and the state values that start accepts; initState maps each of the
     * four values to one tab.
     */
    public static class Extra {
        public static final String kIn_state = "state";
        
        /**
         * A value of -1 selects the last tab, page 3. Any value other than these four leaves every
         * button unchecked, and the pager stays on page 0.
         */
        public static final int vState_return_goods = -1; // 退货
        public static final int vState_all = 1;
        public static final int vState_wait_pay = 106;
        public static final int vState_wait_receipt = 150;
    }

    
    /**
     * Package-private so the injector in this package can assign them; they stay null until
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.radio_order_all)
    RadioButton radioOrderAll;
    @InjectView(R.id.radio_order_wait_pay)
    RadioButton radioOrderWaitPay;
    @InjectView(R.id.radio_order_wait_receipt)
    RadioButton radioOrderWaitReceipt;
    @InjectView(R.id.radio_order_return_goods)
    RadioButton radioOrderReturnGoods;
    @InjectView(R.id.radiogroup_order_state)
    RadioGroup radiogroupOrderState;
    @InjectView(R.id.iv_left_header_icon)
    ImageView ivLeftHeaderIcon;
    /**
     * Bound as a TextView, so the layout element with this id must be one, or the injection
     * throws.
     */
    @InjectView(R.id.iv_right_header_icon)
    TextView ivRightHeaderIcon;
    @InjectView(R.id.vp_content)
    ViewPager mVpContent;
    @InjectView(R.id.fl_content)
    FrameLayout mFrameLayout;

    /**
     * The array order is the page order: indexes 0 to 3 match the cases in onCheckedChanged and
     * onPageSelected.
     */
    private BaseFragment[] mFragments;
    MyFragmentPagerAdapter viewPagerAdapter;
    private int state;


    /**
     * Passing one of the Extra state values chooses which tab is shown first.
     */
    public static void start(Context context, int state) {
        Intent starter = new Intent(context, JyjOrderListMainActivity.class);
        starter.putExtra(Extra.kIn_state, state);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jyj_order_list_main);

        // 控件初始化
        ButterKnife.inject(this);

        // If the extra is missing, the value defaults to vState_all.
        state = this.getIntent().getIntExtra(Extra.kIn_state, Extra.vState_all);
        // The order matters here. setContentView must come before inject so the ids can be found,
        // and initViewPager needs both the injected fields and the state just read.
        initViewPager();

    }

    private void initViewPager() {
        setOnclickListener(ivLeftHeaderIcon, ivRightHeaderIcon);

        // Registered before initState runs, so that checking a button there also moves the pager.
        radiogroupOrderState.setOnCheckedChangeListener(this);

        mFragments = new BaseFragment[]{JyjOrderAllFragment.newInstance(), JyjOrderPayFragment.newInstance(),
                JyjOrderReceiveFragment.newInstance(), JyjOrderCompleteFragment.newInstance()};

        viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // created and attached before they become primary.
        mVpContent.setOffscreenPageLimit(0);
        mVpContent.setAdapter(viewPagerAdapter);
        mVpContent.addOnPageChangeListener(this);
        // Called after the adapter is set, so the setCurrentItem call from the check listener has
        // pages to move to.
        initState(state);
    }

    /**
     * Example: state 106 checks the wait-pay button, and onCheckedChanged calls setCurrentItem(1).
     * onPageSelected(1) then checks the same button again, which fires no further change because
     * that button is already checked.
     */
    private void initState(int state) {
        switch (state) {
            case Extra.vState_all:
                radioOrderAll.setChecked(true);
                break;
            case Extra.vState_wait_pay:
                radioOrderWaitPay.setChecked(true);
                break;
            case Extra.vState_wait_receipt:
                radioOrderWaitReceipt.setChecked(true);
                break;
            case Extra.vState_return_goods:
                radioOrderReturnGoods.setChecked(true);
                break;
            default:
                break;
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_header_icon:
                finish();
                break;
            default:
                break;
        }
    }

    //订单状态 radiobutton事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button to its page index; any other id is ignored.
        switch (checkedId) {
            case R.id.radio_order_all:
                mVpContent.setCurrentItem(0);
                break;
            case R.id.radio_order_wait_pay:
                mVpContent.setCurrentItem(1);
                break;
            case R.id.radio_order_wait_receipt:
                mVpContent.setCurrentItem(2);
                break;
            case R.id.radio_order_return_goods:
                mVpContent.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private BaseFragment mCurrentFragment;
        /**
         * Starts at -1, which matches no position, so the first setPrimaryItem call always
         * triggers lazyLoad.
         */
        private int index = -1;

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            YYLog.d("======viewpager======" + i);
            return mFragments.length > i ? mFragments[i] : null;
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.length;
        }

        @Override
        public long getItemId(int position) {
            YYLog.d("======getItemId=====" + position);
            // The default id is the position. FragmentPagerAdapter tags each fragment it creates
            // with this id, and when a fragment with that tag already exists it reuses that
            // fragment instead of calling getItem.
            return super.getItemId(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls this on many layout passes with the same position, so the index
            // guard limits lazyLoad to real changes. For example, primary pages 0, 0, 1, 0 give
            // three calls.
            if (position != index) {
                BaseFragment fragments = (BaseFragment) object;
                fragments.lazyLoad();
                index = position;
            }

            super.setPrimaryItem(container, position, object);
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Keeps the radio group in step after a swipe. The setChecked call fires onCheckedChanged,
     * whose setCurrentItem then targets the page that is already current.
     */
    @Override
    public void onPageSelected(int position) {
        MyFragmentPagerAdapter adapter = (MyFragmentPagerAdapter) mVpContent.getAdapter();
        switch (position) {
            case 0:
                radioOrderAll.setChecked(true);
                break;
            case 1:
                radioOrderWaitPay.setChecked(true);
                break;
            case 2:
                radioOrderWaitReceipt.setChecked(true);
                break;
            case 3:
                radioOrderReturnGoods.setChecked(true);
                break;
            default:
                break;
        }
        if (adapter.getCurrentFragment() != null) {
            BaseFragment fragment = (BaseFragment) adapter.getItem(position);
            fragment.lazyLoad();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
