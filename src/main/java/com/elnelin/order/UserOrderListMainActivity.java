/*
 * Shows the user's orders as four tabs: all, waiting for payment, waiting for receipt and returned
 * goods. A radio group and a ViewPager are kept in step both ways. Checking a radio button moves
 * the pager to that index, and selecting a page checks the matching button and asks that page's
 * fragment to lazyLoad. On create, the state extra from the intent chooses the first tab, and a
 * help image is shown once for each new app version code. After a child screen returns RESULT_OK,
 * the page currently shown reloads.
 */
package com.elnelin.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.HelpActivity;
import com.common.fragment.BaseFragment;
import com.common.util.PackageUtil;
import com.ln.mall.R;
import com.elnelin.order.allorder.OrderAllFragment;
import com.elnelin.order.payorder.OrderWaitForPayFragment;
import com.elnelin.order.receiveorder.OrderWaitForReciveFragment;
import com.elnelin.order.saleafterorder.OrderReturnGoodsFragment;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;

/**
 * 我的订单主界面
 */
public class UserOrderListMainActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * The state extra holds one of four values, and initState maps each one to a tab: 1 to all,
     * 106 to wait-for-pay, 150 to wait-for-receipt and -1 to returned goods.
     */
    public static class Extra {                //入参标签
        public static final String kIn_state = "state";    //入参（Integer）
        public static final int vState_all = 1;  //入参标签值
        public static final int vState_wait_pay = 106;  //入参标签值
        public static final int vState_wait_receipt = 150;  //入参标签值
        public static final int vState_return_goods = -1;  //入参标签值
    }

    public static final int kForResult_orderInfo = 3;
    public static final int kForResult_orderHeaderInfo = 2;
    public static final int kForResult_payOrderHeader = 0;
    public static final int kForResult_waitForPay = 4;

    public static final int kHttp_list = 1; // http请求标识.
    public static final int kHttp_update_complete = 3; // http请求标识.
    public static final int kHttp_cancelHeader = 4; // http请求标识.
    public static final int kHttp_cancel = 6; // http请求标识.
    public static final int kHttp_payHeaders = 7; // http请求标识.
    public static final int kHttp_receiveHeaders = 8; // http请求标识.
    public static final int kHttp_price = 9; // http请求标识.
    public static final int kHttp_delivery = 10; // http请求标识.
    public static final int kHttp_directSendOrder = 11; // http请求标识.

    public static final String kResponse_orderList = "orderList";

    public static final String kResponse_orderStatus = "orderStatus";
    public static final String kResponse_pay = "Pay";
    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_cancelFlag = "cancelFlag";
    public static final String kResponse_deliveryFlag = "deliveryFlag";

    public static final String kResponse_orderPackageId = "orderPackageId";
    public static final String kResponse_serialNumber = "serialNumber";

    public static final String kResponse_orderSelected = "orderSelected";


    /**
     * The preference key is the activity's simple class name. The stored integer is the last app
     * version code for which the help image was shown.
     */
    private final String kInt_LastUsedVersion = getClass().getSimpleName(); //最新的产品版本缓存（Integer）

    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_payed = "Payed";

    public static final String kResponse_goodsImagePath = "goodsImagePath";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_unitPrice = "unitPrice";
    public static final String kResponse_goodsId = "goodsId";

    public static final String kResponse_goodsNum = "goodsNum";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_orderStatusName = "orderStatusName";

    public static final String kResponse_originalOrderId = "originalOrderId";

    public static final String kResponse_shippingCode = "shippingCode";
    public static final String kResponse_shippingType = "shippingType";
    public static final String kResponse_promotions = "promotions";
    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_orderTime = "orderTime";
    public static final String kResponse_orderSum = "orderSum";
    public static final String kResponse_amount = "amount";
    public static final String kResponse_payFlag = "payFlag";
    public static final String kResponse_receiveFlag = "receiveFlag";
    public static final String kResponse_couponFlag = "couponFlag";
    public static final String kResponse_totalAmount = "totalAmount";
    public static final String kResponse_sellerStockChangeQuantity = "sellerStockChangeQuantity";

    public static final String kResponse_orderingQuantity = "orderingQuantity";
    public static final String kResponse_suitQuantity = "suitQuantity";
    public static final String kResponse_promotionType = "promotionType";
    public static final String kResponse_proOrderType = "proOrderType";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_discountAmount = "discountAmount";

    public static final String kResponse_orderHeaderId = "orderHeaderId";
    public static final String kResponse_orderHeaderStatus = "orderHeaderStatus";
    public static final String kResponse_orderHeaderStatusName = "orderHeaderStatusName";
    public static final String kResponse_orderHeaderDate = "orderHeaderDate";
    public static final int Tag_receive = 3;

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
    @InjectView(R.id.iv_right_header_icon)
    TextView ivRightHeaderIcon;

    @InjectView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * Fragment index matches pager position and radio order: 0 all, 1 wait pay, 2 wait receipt, 3
     * returned goods. The adapter reads this array directly.
     */
    private Fragment[] mFragments;
    /**
     * Holds the state extra read in onCreate and is only used to pick the starting tab.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_list_main);
        ButterKnife.inject(this);
        // If the intent has no state extra, the screen opens on the all-orders tab (value 1).
        state = getIntent().getIntExtra(Extra.kIn_state, Extra.vState_all);
        initViewPager();
        showHelpUserOrder();

    }

    private void initViewPager() {
        setOnclickListener(ivLeftHeaderIcon, ivRightHeaderIcon);
        // The checked-change listener must be set before initState runs, because initState selects
        // a tab only by checking a radio button and relies on that callback to move the pager.
        radiogroupOrderState.setOnCheckedChangeListener(this);
        mFragments = new Fragment[]{
                OrderAllFragment.newInstance(),
                OrderWaitForPayFragment.newInstance(),
                OrderWaitForReciveFragment.newInstance(),
                OrderReturnGoodsFragment.newInstance()
        };
        MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        mVpContent.setOffscreenPageLimit(0);
        mVpContent.setAdapter(viewPagerAdapter);
        mVpContent.addOnPageChangeListener(this);
        // Example: state 106 checks radioOrderWaitPay, which calls onCheckedChanged, which calls
        // setCurrentItem(1).
        initState(state);

    }

    /**
     * 帮助引导
     */
    private void showHelpUserOrder() {
        // Example: on a first run the stored value defaults to 0. With version code 5, 0 < 5, so 5
        // is saved and the help page opens. On later launches 5 < 5 is false, so nothing is shown
        // until the version code goes up.
        SharedPreferences appSP = YYApplication.getAppPreferences();
        int lastUsedVersion = appSP.getInt(kInt_LastUsedVersion, 0);
        int currentVersion = PackageUtil.getVerCode(this);
        if (lastUsedVersion < currentVersion) {
            // The new version is saved before the help page is launched, so the help image shows
            // only once per version even if the user leaves it at once.
            appSP.edit().putInt(kInt_LastUsedVersion, currentVersion).apply();
            HelpActivity.showHelp(this, R.drawable.image_help_user_order);//跳帮助页
        }
    }

    /**
     * 根据进入状态显示
     *
     * @param state
     */
    private void initState(int state) {
        // Only the four Extra values match a case. Any other state checks no button, and the pager
        // stays on its first page.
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the left header icon is handled, and it closes the screen. Clicks on the right
            // header icon, which is also registered in initViewPager, reach this method but fall
            // through with no action.
            case R.id.iv_left_header_icon:
                finish();

                break;

        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The case order gives the pager index. When this callback is raised by onPageSelected,
        // the setCurrentItem call targets the page that is already selected.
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
        }
    }

    /**
     * Records which fragment the ViewPager last made primary, so the activity can reach the
     * visible page's fragment without a lookup by tag.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment mCurrentFragment;

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            YYLog.d("======viewpager======" + position);
            // Positions at or beyond the array length yield null. getCount never reports more
            // pages than the array holds, so the pager should not ask for such positions.
            return mFragments.length > position ? mFragments[position] : null;
        }

        @Override
        public int getCount() {
            // Reports zero pages until initViewPager has built the fragment array.
            return mFragments == null ? 0 : mFragments.length;
        }

        @Override
        public long getItemId(int position) {
            YYLog.d("======getItemId=====" + position);
            return super.getItemId(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The fragment is replaced only when the primary object changes. Until the pager first
            // makes an item primary, getCurrentFragment returns null.
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page changes from a swipe or from setCurrentItem both come through here. The matching
        // radio button is checked first, and then the fragment for that position is told to load.
        MyFragmentPagerAdapter pagerAdapter = (MyFragmentPagerAdapter) mVpContent.getAdapter();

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
        // This null check skips the load while no page has yet been made primary. instantiateItem
        // returns the fragment the FragmentManager already holds for that position, or gets it
        // from getItem, and casts it to BaseFragment before calling lazyLoad.
        if (pagerAdapter.getCurrentFragment() != null) {
            ((BaseFragment) pagerAdapter.instantiateItem(mVpContent, position)).lazyLoad();

        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Callers pass their own status TextView to be styled and filled in. It is made visible,
     * coloured red by default, and green only when the name equals the fixed literal below. The
     * same view is returned so calls can be chained.
     */
    public TextView getOrderStateStatusName(String orderStatusName, TextView tv_orderTime_status) {
        tv_orderTime_status.setTextColor(ContextCompat.getColor(getContext(), R.color.bg_button_red_normal));
        tv_orderTime_status.setVisibility(View.VISIBLE);
        if ("已完成".equals(orderStatusName)) {
            tv_orderTime_status.setTextColor(ContextCompat.getColor(getContext(), R.color.green_text_light));
        }
        tv_orderTime_status.setText(orderStatusName);
        return tv_orderTime_status;
    }

    boolean[] fragmentsUpdateFlag = {false, false, false, false};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyFragmentPagerAdapter pagerAdapter = (MyFragmentPagerAdapter) mVpContent.getAdapter();

        // Any request code is accepted. On RESULT_OK the fragment that setPrimaryItem last
        // recorded is cast to BaseFragment and reloaded, so the page on screen refreshes its
        // orders after the child screen finishes.
        if (resultCode == Activity.RESULT_OK) {
            ((BaseFragment) pagerAdapter.getCurrentFragment()).lazyLoad();
        }
    }
}
