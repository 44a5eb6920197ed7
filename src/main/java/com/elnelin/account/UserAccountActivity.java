/*
 * Hosts a two-page ViewPager with a user info fragment and a company info fragment, kept in step
 * with two radio buttons in the title bar. Checking a button moves the pager, and selecting a page
 * checks the matching button. The right header icon is visible only on page 1 and opens the
 * add-address screen for result; the left icon closes the activity.
 */
package com.elnelin.account;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.elnelin.useraddress.UserReceiptAddAddressActivity;
import com.yy.activity.base.YYNavActivity;

public class UserAccountActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{

	/**
	 * Request code that onClick passes to startActivityForResult when it opens the add-address
	 * screen.
	 */
	public static final int kIn_Add = 2;

	@InjectView(R.id.vp_content)
	ViewPager mVpContent;
	@InjectView(R.id.rb_account_info)
	RadioButton mAccountInfo;
	@InjectView(R.id.rb_account_address)
	RadioButton mAccountAddress;
	@InjectView(R.id.iv_left_header_icon)
	ImageView mIvLeftHeaderIcon;
	@InjectView(R.id.iv_right_header_icon)
	ImageView mIvRightHeaderIcon;
	/**
	 * The index equals the pager position: 0 is user info and 1 is company info.
	 */
	private Fragment[] mFragments;
	@InjectView(R.id.rg_title)
	RadioGroup rgTitle;

	@Override
	protected void onCreate( Bundle savedInstanceState ){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_account);
		// Must run after setContentView so the injected views exist, and before the listeners
		// below use them.
		ButterKnife.inject(this);
		setOnclickListener(mIvLeftHeaderIcon, mIvRightHeaderIcon);
		rgTitle.setOnCheckedChangeListener(this);
		initViewPager();
	}

	private void initViewPager(){
		mFragments = new Fragment[]{UserInfoFragment.newInstance(), CompanyInfoFragment.newInstance()};
		MyFragmentPagerAdapter viewPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
		mVpContent.setAdapter(viewPagerAdapter);
		mVpContent.addOnPageChangeListener(this);
		// The check listener is already set at this point, so checking the first button runs
		// onCheckedChanged, which selects page 0 and hides the right icon.
		mAccountInfo.setChecked(true);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onCheckedChanged( RadioGroup group, int checkedId ){
		switch( checkedId ){
		case R.id.rb_account_info:
			mVpContent.setCurrentItem(0);
			// The right icon is hidden on page 0 and shown on page 1, so the add-address screen
			// can only be opened from the second page.
			mIvRightHeaderIcon.setVisibility(View.GONE);
			break;
		case R.id.rb_account_address:
			mVpContent.setCurrentItem(1);
			mIvRightHeaderIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ){

	}

	/**设置viewPager对应的RadioButton*/
	@Override
	public void onPageSelected( int position ){
		switch( position ){
		case 0://第一个fragment
			mAccountInfo.setChecked(true);
			break;
		case 1://第二个fragment
			mAccountAddress.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged( int state ){

	}

	@Override
	public void onClick( View v ){
		switch( v.getId() ){
		case R.id.iv_left_header_icon:
			finish();
			break;
		case R.id.iv_right_header_icon:
			Intent intent = new Intent(this, UserReceiptAddAddressActivity.class);
			startActivityForResult(intent, kIn_Add);
			break;
		default:
			break;
		}
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter{
		public MyFragmentPagerAdapter( FragmentManager fm ){
			super(fm);
		}

		@Override
		public Fragment getItem( int i ){
			// Any position past the end of the array returns null; with two fragments and getCount
			// fixed at 2, positions 0 and 1 always map to a fragment.
			return mFragments.length > i ? mFragments[i] : null;
		}

		@Override
		public int getCount(){
			// Must equal the length of mFragments.
			return 2;
		}
	}
}
