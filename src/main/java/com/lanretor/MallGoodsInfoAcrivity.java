/*
 * Shows one product's detail page as four swipeable tabs: a native info fragment and three
 * web-view fragments for car-model fit, product parameters and supplier service. The radio group
 * at the top and the ViewPager drive each other. The first time a web tab is shown, its URL comes
 * from a Realm Cache row if one was loaded, and otherwise is built from the goods id.
 * checkUpdateIndex reads those rows and sends the stored version to the server, and the handler
 * then writes all three rows back with the returned version in one transaction.
 */
package com.lanretor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.qualevan.MallCartActivity;
import com.common.controller.MallController;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.common.util.URLApi;
import com.fentavik.YYNavActivityWithPopWindowActivity;
import com.ln.mall.R;
import com.lanlafen.CommonWebViewNoTitleFragment;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;

import io.realm.Realm;

public class MallGoodsInfoAcrivity extends YYNavActivityWithPopWindowActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    public static class Extra {
        public static final String kIn_goodsId = "goodsId";
    }

    @InjectView(R.id.button_cart) View buttonCart;
    @InjectView(R.id.button_left) Button buttonLeft;
    @InjectView(R.id.rb_general_models) RadioButton rbGeneralModels;
    @InjectView(R.id.rb_goodsInfo) RadioButton rbGoodsInfo;
    @InjectView(R.id.rb_shop_service) RadioButton rbShopService;
    @InjectView(R.id.rb_specification) RadioButton rbSpecification;
    @InjectView(R.id.rg_title) RadioGroup rgTitle;
    @InjectView(R.id.textview_msg_num) TextView textCartCount;
    @InjectView(R.id.textview_favories) TextView textFavories;
    @InjectView(R.id.vp_content) ViewPager vpContent;// 底部内容区域
    @InjectView(R.id.tv_add_cart_animation) TextView tvAddCartAnimation;// 动画

    /**
     * Shared cart controller. initView gives it the count badge and the animation view, onResume
     * asks it to refresh the count, and addToCart forwards to it.
     */
    private final MallController cart = MallController.getInstances(this);// 管理购物车

    @InjectView(R.id.textview_add_to_cart) View viewAddCart;
    @InjectView(R.id.textview_express_buy) View viewExpressBuy;
    @InjectView(R.id.layout_goods_operate) View viewOperate;

    /**
     * Page order is fixed: 0 is info, 1 car models, 2 parameters and 3 supplier service.
     * onCheckedChanged, onPageSelected and the adapter all use these same indices.
     */
    private Fragment[] mFragments;
    private MallGoodsInfoFragment mInfoFragment;

    /**
     * Created together with the activity so each URL can be checked and set lazily. An empty URL
     * means the tab has not been loaded yet.
     */
    private final CommonWebViewNoTitleFragment mGMFragment = new CommonWebViewNoTitleFragment();// 通用车型适配
    private final CommonWebViewNoTitleFragment mSFragment = new CommonWebViewNoTitleFragment();// 商品参数
    private final CommonWebViewNoTitleFragment mSServiceFragment = new CommonWebViewNoTitleFragment();// 供货商服务

    /**
     * Rows found by checkUpdateIndex or created by the handler. While a row is null, its tab
     * builds the URL from the goods id instead of reading getCache_des.
     */
    private Cache mCache_model, mCache_param, mCache_service;
    /**
     * Taken from the application in onResume and closed in onDestroy. checkUpdateIndex does
     * nothing while it is null.
     */
    private Realm myRealm;
    /**
     * Set through setmGoodsId. Every URL and every cache_id is derived from it, so it needs a
     * value before a web tab is first shown or checkUpdateIndex runs.
     */
    private String mGoodsId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        cart.notifyCount();// 刷新购物车数据状态
        // Fetched again on every resume, so a later checkUpdateIndex uses the application's
        // current Realm.
        myRealm = YYApplication.getmRealm();

    }

    private void initView() {
        navAddContentView(R.layout.mall_goods_info_page);
        showNavBar(false);
        cart.initAnimImageView(this);
        cart.setCountView(textCartCount);
        // The listener is attached before the first tab is checked. If the button was not already
        // checked, this setChecked runs onCheckedChanged's tab-0 branch, and at that point the
        // pager has no adapter yet.
        rgTitle.setOnCheckedChangeListener(this);
        rbGoodsInfo.setChecked(true);
        setOnclickListener(buttonLeft, buttonCart, viewAddCart, viewExpressBuy,textFavories);
        // 设置viewpager 的viewpagerAdapter
        initViewPager();
    }

    private void initViewPager() {
        mFragments = new Fragment[]{
            new MallGoodsInfoFragment(), mGMFragment, mSFragment, mSServiceFragment
        };
        // Kept in its own field so the click handlers reach the info fragment without casting each
        // time.
        mInfoFragment = (MallGoodsInfoFragment) mFragments[0];
        vpContent.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        vpContent.addOnPageChangeListener(this);
    }

    /*
     * 手势关闭
     */
    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    /**
     * 监听点击
     */
    @Override
    public void onClick(View v) {
        // mInfoFragment is the page-0 instance from initViewPager, so add-to-cart, buy-now and
        // favourite act through that fragment even while another tab is showing.
        switch (v.getId()) {
            case R.id.button_left:// 返回
                finish();
                break;
            case R.id.button_cart:
                startActivity(MallCartActivity.class);
                break;
            case R.id.textview_add_to_cart:
                mInfoFragment.addToCart(tvAddCartAnimation, buttonCart);
                break;
            case R.id.textview_express_buy:
                mInfoFragment.startOneStepBuy();
                break;
            case R.id.textview_favories:
                mInfoFragment.addFavories(v);
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the pager in step with the tabs. setCurrentItem then calls onPageSelected, which
        // checks the same button again; because it is already checked, the group does not call
        // back, so there is no loop.
        switch (checkedId) {
            case R.id.rb_goodsInfo:
                vpContent.setCurrentItem(0);
                break;
            case R.id.rb_general_models:
                vpContent.setCurrentItem(1);
                // Loads each web tab only once. While its URL is empty, the cached URL is used if
                // a Cache row exists, and otherwise one is built from the goods id. Example: the
                // first tap on car models with mCache_model null sets getmGeneralModelsUrl(), and
                // later taps leave that URL alone.
                if (TextUtils.isEmpty(mGMFragment.getUrl())) {
                    mGMFragment.setUrl(mCache_model == null ? getmGeneralModelsUrl() : mCache_model.getCache_des());
                }
                break;
            case R.id.rb_specification:
                vpContent.setCurrentItem(2);
                if (TextUtils.isEmpty(mSFragment.getUrl())) {
                    mSFragment.setUrl(mCache_param == null ? getmGoodsParameterUrl() : mCache_param.getCache_des());
                }
                break;
            case R.id.rb_shop_service:
                vpContent.setCurrentItem(3);
                if (TextUtils.isEmpty(mSServiceFragment.getUrl())) {
                    mSServiceFragment.setUrl(mCache_service == null ? getmGoodsShopServiceUrl() : mCache_service.getCache_des());
                }
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onCheckedChanged for swipes, so a tab reached by swiping is checked and lazily
        // loaded the same way as one that was tapped.
        switch (position) {
            case 0:
                rbGoodsInfo.setChecked(true);
                break;
            case 1:
                rbGeneralModels.setChecked(true);
                if (TextUtils.isEmpty(mGMFragment.getUrl())) {
                    mGMFragment.setUrl(mCache_model == null ? getmGeneralModelsUrl() : mCache_model.getCache_des());
                }
                break;
            case 2:
                rbSpecification.setChecked(true);
                if (TextUtils.isEmpty(mSFragment.getUrl())) {
                    mSFragment.setUrl(mCache_param == null ? getmGoodsParameterUrl() : mCache_param.getCache_des());
                }
                break;
            case 3:
                rbShopService.setChecked(true);
                if (TextUtils.isEmpty(mSServiceFragment.getUrl())) {
                    mSServiceFragment.setUrl(mCache_service == null ? getmGoodsShopServiceUrl() : mCache_service.getCache_des());
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * viewpager 适配器
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position beyond the array returns null. With four fragments and getCount fixed at
            // 4, every position from 0 to 3 has a fragment.
            return mFragments.length > position ? mFragments[position] : null;
        }

        @Override
        public int getCount() {
            // Has to stay equal to mFragments.length for every page to have a fragment.
            return 4;
        }
    }

    /**
     * 设置收藏状态
     */
    public void setFavoriesState(boolean isFavories) {
        // Selected state and label change together. The label for the not-favourited state is
        // padded with a space on each side.
        textFavories.setSelected(isFavories);
        textFavories.setText(isFavories ? "已收藏" : " 收藏 ");
    }

    /**
     * 设置商品上架状态
     */
    public void setIsOnSale(boolean isOnSale) {
        // Example: with isOnSale false, both buttons are disabled and get the gray rectangle. With
        // true, they are enabled again, with yellow for add-to-cart and orange for buy-now.
        viewAddCart.setEnabled(isOnSale);
        viewExpressBuy.setEnabled(isOnSale);
        viewAddCart.setBackgroundResource(isOnSale ? R.drawable.rect_yellow : R.drawable.rect_gray);
        viewExpressBuy.setBackgroundResource(isOnSale ? R.drawable.rect_orange : R.drawable.rect_gray);
    }

    // 添加到购物车
    public void addToCart(String goodsId, String count, String promotionId, View v, View toView) {
        // Passes all arguments straight on to the shared cart controller.
        cart.addToCart(goodsId, "" + count, promotionId, v, toView);
    }

    // 适配车型连接
    private String getmGeneralModelsUrl() {
        // Each of the three URL builders asks URLApi for its endpoint with the current goods id
        // and flattens the result into one string with joinActionAndParams. That string is what
        // the web tab loads and what the cache stores as cache_des.
        YYURL url = URLApi.urlMObdatorGoodsGoodsCarModels(getmGoodsId());
        return url.joinActionAndParams();
    }

    // 商品参数连接
    private String getmGoodsParameterUrl() {
        YYURL url = URLApi.urlB2cMobileGoodsGoodsParameter(getmGoodsId());
        return url.joinActionAndParams();
    }

    // 供应商服务链接
    private String getmGoodsShopServiceUrl() {
        YYURL url = URLApi.urlB2cMobileGoodsGoodsShopService(getmGoodsId());
        return url.joinActionAndParams();
    }

    //检查更新
    public void checkUpdateIndex() {
        // Needs onResume to have set myRealm first. Otherwise it returns without reading the cache
        // or sending a request.
        if (myRealm != null)
        {
            // Stays empty when no car-model row exists, and that empty string is what the server
            // receives for a product that is not cached yet.
            String version = "";
            // A row id is the goods id plus a suffix; for example, goods id 42 gives 42model,
            // 42param and 42service. findFirst yields null when no such row exists.
            mCache_model = myRealm.where(Cache.class).equalTo("cache_id",getmGoodsId() +"model").findFirst();
            mCache_param = myRealm.where(Cache.class).equalTo("cache_id",getmGoodsId() +"param").findFirst();
            mCache_service = myRealm.where(Cache.class).equalTo("cache_id",getmGoodsId() +"service").findFirst();
            // Only the car-model row's version is sent. The handler writes the same version to all
            // three rows, which keeps them in step.
            if (mCache_model != null)
            {
                version = mCache_model.getVersion();
            }
            // When offline, the rows just loaded stay in use and no update is requested.
            if (HttpUtil.isNetworkAvailable(this))
            {
                RequestInfo info = URLApi.urlMObdatorIndexGoods(version,getmGoodsId());
                sendGetRequest(info,handler);
            }
        }

    }

    private final ApiHandler handler = new ApiHandler(MallGoodsInfoAcrivity.this)
    {

        @Override
        public void onSuccess(YYResponse response) {
            // isUpdate is true only when updateflag is the string 1.
            boolean isUpdate = response.data.stringForKey("updateflag").equals("1");
            String updateVersion = response.data.stringForKey("version");

            // All three rows are changed inside one transaction, so a committed state never mixes
            // old and new versions for this product.
            myRealm.beginTransaction();
            // A missing row is created with the current URL. Its id uses the same suffix that
            // checkUpdateIndex queries, so the next lookup finds it.
            if (mCache_model == null)
            {
                mCache_model = new Cache();
                mCache_model.setCache_id(getmGoodsId() + "model");
                mCache_model.setCache_des(getmGeneralModelsUrl());
            }
            if (mCache_param == null){
                mCache_param = new Cache();
                mCache_param.setCache_id(getmGoodsId() + "param");
                mCache_param.setCache_des(getmGoodsParameterUrl());
            }
            if (mCache_service == null){
                mCache_service = new Cache();
                mCache_service.setCache_id(getmGoodsId() + "service");
                mCache_service.setCache_des(getmGoodsShopServiceUrl());
            }

            // New rows get their URL above. Existing rows are rewritten only on update.
            if (isUpdate) {
                mCache_model.setCache_des(getmGeneralModelsUrl());
                mCache_param.setCache_des(getmGoodsParameterUrl());
                mCache_service.setCache_des(getmGoodsShopServiceUrl());
            }
            // Every row takes the server's version, even when no URL was rewritten, so the next
            // checkUpdateIndex sends that version back.
            mCache_model.setVersion(updateVersion);
            mCache_param.setVersion(updateVersion);
            mCache_service.setVersion(updateVersion);
            // Writes each row, whether new or already stored, within the open transaction.
            myRealm.copyToRealmOrUpdate(mCache_model);
            myRealm.copyToRealmOrUpdate(mCache_param);
            myRealm.copyToRealmOrUpdate(mCache_service);

            myRealm.commitTransaction();
        }

        @Override
        public void onFailure(String msg) {
            // On failure, the cache is left untouched and the message is shown as a toast after
            // the base handling.
            super.onFailure(msg);
            showToast(msg);
        }
    };


    private String getmGoodsId() {
        return mGoodsId;
    }

    public void setmGoodsId(String mGoodsId) {
        this.mGoodsId = mGoodsId;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Realm obtained in onResume.
        myRealm.close();
    }

}
