/*
 * Shows one product as a three-page ViewPager: a native info fragment at page 0, and two web-view
 * fragments that load a goods-parameter page (page 1) and a general car-model page (page 2). The
 * radio-group tabs and the pager keep each other in step. Each web fragment gets its URL only the
 * first time its page or tab is reached. The goods id comes from the intent extra and goes into
 * every fragment's arguments and both URLs. Add-to-cart and express-buy read id and quantity from
 * the info fragment and pass them to the cart controller or the order-confirm screen.
 */
package jyj.goods.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.qualevan.MallCartActivity;
import com.common.fragment.BaseFragment;
import com.fentavik.YYNavActivityWithPopWindowActivity;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.utils.Utils;
import com.lanlafen.CommonWebViewNoTitleFragment;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYUser;

import jyj.JyjCartController;
import jyj.order.JyjOrderConfirmActivity;

public class JyjGoodsInfoAcrivity extends YYNavActivityWithPopWindowActivity
		implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	@InjectView(R.id.vp_content)
	ViewPager vpContent;

	@InjectView(R.id.button_left)
	Button buttonLeft;

	@InjectView(R.id.rg_title)
	RadioGroup rgTitle;
	@InjectView(R.id.rb_information)
	RadioButton rbInformation;
	@InjectView(R.id.rb_car_model)
	RadioButton rbCarModel;
	@InjectView(R.id.rb_parts)
	RadioButton rbParts;
	@InjectView(R.id.textview_add_to_cart)
	View viewAddCart;
	@InjectView(R.id.textview_express_buy)
	View viewExpressBuy;
	@InjectView(R.id.tv_add_cart_animation)
	TextView tvAddCartAnimation;
	private JyjGoodsInfoFragment mInfoFragment;
	private Fragment[] mFragments;
	private final JyjCartController cart = JyjCartController.getInstances(this);
	private String mGoodsId;

	public static void start(Context context, String id) {
		Intent intent = new Intent(context, JyjGoodsInfoAcrivity.class);
		intent.putExtra(Extra.kIn_goodsId,id);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mGoodsId = getIntent().getStringExtra(Extra.kIn_goodsId);
		// Runs after mGoodsId is read on the line above, because the stored URL ends with goodsId.
		// commit writes the preference synchronously.
		YYApplication.getAppPreferences().edit().putString("goodsDetailUrl", getmGoodsParameterUrl()).commit();
		initView();
	}

	@Override
	public void onResume(){
		super.onResume();
		cart.notifyCount();
	}

	private void initView() {
		// The layout is added before any view field is used below.
		navAddContentView(R.layout.jyj_goods_info_page);
		showNavBar(false);

		// 购物车小圆点
		cart.initAnimImageView(this);

		// title点击
		rgTitle.setOnCheckedChangeListener(this);
		// The listener is registered first, so this call runs onCheckedChanged with rb_parts,
		// which asks the pager for page 0.
		rbParts.setChecked(true);
		setOnclickListener(buttonLeft,viewAddCart,viewExpressBuy);

		// 初始化页面
		initViewPager();
	}

	private void initViewPager() {
		String goodsId=getIntent().getStringExtra(Extra.kIn_goodsId);
		// Array order fixes page order: 0 info, 1 goods parameters, 2 car models. The two web
		// fragments exist already, because their field initializers run during construction,
		// before onCreate.
		mFragments = new Fragment[]{new JyjGoodsInfoFragment(), mGMFragment, mSFragment};
		mInfoFragment= (JyjGoodsInfoFragment)mFragments[0];
		mInfoFragment.setArguments(getBundle(goodsId));
		mGMFragment.setArguments(getBundle(goodsId));
		mSFragment.setArguments(getBundle(goodsId));

		vpContent.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
		vpContent.addOnPageChangeListener(this);
	}

	/**
	 * Each call builds a new bundle, so no two fragments share one; quantity always starts at 1.
	 */
	private Bundle getBundle(String id) {
		Bundle bundle = new Bundle();
		bundle.putString(Extra.kIn_goodsId,id);
		bundle.putInt("quantity",1);
		return bundle;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// onclick
		case R.id.button_cart:
			startActivity(MallCartActivity.class);
			break;

		case R.id.button_left:
			finish();
			break;

		case R.id.textview_add_to_cart:
			String goodsId = mInfoFragment.getGoodsId();
			// Concatenation turns the int quantity into a string, e.g. 3 becomes "3".
			String quantity = mInfoFragment.getGoodsQuantity() + "";
			cart.addToCart(goodsId, quantity);
			break;
		case R.id.textview_express_buy:
			String goodsId1 = mInfoFragment.getGoodsId();
			String quantity1 = mInfoFragment.getGoodsQuantity() + "";
			// The order screen receives goodsId, goodsNum as a string, and activityName "0".
			Intent intent = new Intent(this, JyjOrderConfirmActivity.class);
			intent.putExtra("goodsId", goodsId1);
			intent.putExtra("goodsNum", quantity1);
			intent.putExtra("activityName", "0");
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps tabs to pages: rb_parts to 0, rb_information to 1, rb_car_model to 2. Because the
		// URL is set only while empty, returning to a tab does not replace a page that has already
		// loaded.
		switch (checkedId) {
			case R.id.rb_information:
				vpContent.setCurrentItem(1);
				if (TextUtils.isEmpty(mGMFragment.getUrl())) {
					mGMFragment.setUrl(getmGoodsParameterUrl());
				}
				break;
			case R.id.rb_parts:
				vpContent.setCurrentItem(0);
				break;
			case R.id.rb_car_model:
				vpContent.setCurrentItem(2);
				if (TextUtils.isEmpty(mSFragment.getUrl())) {
					mSFragment.setUrl(getmGeneralModelsUrl());
				}
				break;
		}
	}

	// 商品参数Url
	private String getmGoodsParameterUrl() {
		// The time comes from the current millisecond, so each call produces a new time and
		// timeCheckValue pair.
		String time = System.currentTimeMillis() + "";
		String timeCheckValue = Utils.md5(time
				+ "YOUR_TIME_CHECK_KEY");
		String token = YYUser.getInstance().getUserToken();
		String tokenCheckValue = Utils.md5(token
				+ "YOUR_TOKEN_CHECK_KEY");
		// Query order is time, timeCheckValue, token, tokenCheckValue, sourceType=2,
		// projectId=1026, goodsId.
		return HttpConsts.getJyjServer() + "api/mall/goods/gotoGoodsDetail?time="
				+ time + "&timeCheckValue=" + timeCheckValue + "&token=" + token
				+ "&tokenCheckValue=" + tokenCheckValue + "&sourceType="
				+ "2" + "&projectId="
				+ "1026" + "&goodsId=" + mGoodsId;
	}

	// 通用车型Url
	private String getmGeneralModelsUrl() {
		String time = System.currentTimeMillis() + "";
		String timeCheckValue = Utils.md5(time
				+ "YOUR_TIME_CHECK_KEY");
		String token = YYUser.getInstance().getUserToken();
		String tokenCheckValue = Utils.md5(token
				+ "YOUR_TOKEN_CHECK_KEY");

		// Same query as the goods-parameter URL; only the path differs.
		return HttpConsts.getJyjServer() + "api/mall/goods/gotoGoodsCarModel?time="
				+ time + "&timeCheckValue=" + timeCheckValue + "&token=" + token
				+ "&tokenCheckValue=" + tokenCheckValue + "&sourceType="
				+ "2" + "&projectId="
				+ "1026" + "&goodsId=" + mGoodsId;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		switch (index) {
			case 0:
				rbParts.setChecked(true);
				break;
			case 1:
				rbInformation.setChecked(true);
				if (TextUtils.isEmpty(mGMFragment.getUrl())) {
					mGMFragment.setUrl(getmGoodsParameterUrl());
				}
				break;
			case 2:
				rbCarModel.setChecked(true);
				if (TextUtils.isEmpty(mSFragment.getUrl())) {
					mSFragment.setUrl(getmGeneralModelsUrl());
				}

				break;
		}
	}

	/**
	 * Only position 1 has an effect; any other value does nothing.
	 */
	public void setTabView(int postion){
		switch (postion){
			case 1:
				rbInformation.setChecked(true);
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * On sale, both buttons are enabled with yellow and orange backgrounds; otherwise both are
	 * disabled and gray.
	 */
	public void setIsOnSale(boolean isOnSale){
		viewAddCart.setEnabled(isOnSale);
		viewExpressBuy.setEnabled(isOnSale);
		viewAddCart.setBackgroundResource(isOnSale?R.drawable.rect_yellow:R.drawable.rect_gray);
		viewExpressBuy.setBackgroundResource(isOnSale?R.drawable.rect_orange:R.drawable.rect_gray);
	}

	public static class Extra{
		public static final String kIn_goodsId = "goodsId";
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Starts at -1, so the first setPrimaryItem call always triggers lazyLoad.
		 */
		private int index = -1;
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt fragment for the position; a position beyond the array yields
			// null.
			return mFragments.length>position?mFragments[position]:null;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The FragmentManager may hand back an existing fragment, for example one restored
			// after recreation, instead of the prebuilt one. Writing it back keeps mFragments and
			// the three fragment fields pointing at the live instance.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			mFragments[position] = fragment;
			if (position == 0) {
				mInfoFragment = (JyjGoodsInfoFragment) fragment;
			} else if (position == 1) {
				mGMFragment = (CommonWebViewNoTitleFragment) fragment;
			} else if (position == 2) {
				mSFragment = (CommonWebViewNoTitleFragment) fragment;
			}
			return fragment;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// setPrimaryItem can run many times for the same page, so the index check limits
			// lazyLoad to once per page change. The cast requires every page fragment to extend
			// BaseFragment.
			if (position != index) {
				Fragment fragments = mFragments[position];
				((BaseFragment)fragments).lazyLoad();
				index = position;
			}
			super.setPrimaryItem(container, position, object);
		}

	}

	@Override
	public boolean isUseCloseGesture() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same key the intent uses.
		outState.putString(Extra.kIn_goodsId,mGoodsId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This callback runs after onCreate, so the id read there came from the intent.
		mGoodsId = savedInstanceState.getString(Extra.kIn_goodsId);
	}

	/**
	 * Created with the activity so initViewPager can set their arguments; instantiateItem may
	 * later swap in other instances.
	 */
	private CommonWebViewNoTitleFragment mGMFragment = new CommonWebViewNoTitleFragment();
	private CommonWebViewNoTitleFragment mSFragment = new CommonWebViewNoTitleFragment();
}
