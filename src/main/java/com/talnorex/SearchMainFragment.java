/*
 * Hosts four swipeable pages behind a row of radio buttons and keeps the two in step: checking a
 * button moves the pager, and swiping the pager checks the button. The views and page fragments
 * are built once in onCreate, and the same root view is handed back each time the view is
 * requested. Other code switches pages only by checking a button through setChildFragment, so both
 * paths share one mapping: page 0 is recommendations and every other page index equals its child
 * type plus one.
 */
package com.talnorex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.MainActivity;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.talnorex.brand.BrandMainFragment;
import com.talnorex.carmodels.ModelMainFragment;
import com.talnorex.category.CategoryMainFragment;
import com.talnorex.recommend.RecommendFragment;

/**
 * 搜索 tab: four pages under a title of radio buttons - recommendations (hot categories, brands
 * and car models), all categories, all brands and all car models. The "more" link of a
 * recommendation row opens the matching full page through setChildFragment.
 */
public class SearchMainFragment extends YYBaseFragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Values given to setChildFragment; they are the row indexes of RecommendFragment.
     */
    public static final int CHILD_TYPE_CATEGORY = 0;
    public static final int CHILD_TYPE_BRAND = 1;
    public static final int CHILD_TYPE_MODEL = 2;

    private RadioGroup rgTitle;
    private RadioButton rbRecommend;
    private RadioButton rbCategory;
    private RadioButton rbBrand;
    private RadioButton rbCarType;
    private ViewPager vpContent;
    /**
     * Page fragments in pager order; the adapter returns these same instances, so the index
     * mapping in onCheckedChanged and onPageSelected depends on this order.
     */
    private Fragment[] mFragments;
    private View viewContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers itself with the hosting MainActivity when there is one; under any other
        // activity it is simply not registered.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setCurrentSearchMainFragment(this);
        }
        // Built once, so the pages and their state survive the view being recreated.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view outlives each view destruction, and a view can have only one parent, so it
        // is detached from the old container before being returned again.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }

    private void initView() {
        viewContent = View.inflate(getActivity(), R.layout.search_main_fragment, null);
        rgTitle = (RadioGroup) viewContent.findViewById(R.id.rg_title);
        rbRecommend = (RadioButton) viewContent.findViewById(R.id.rb_recommend);
        rbCategory = (RadioButton) viewContent.findViewById(R.id.rb_category);
        rbBrand = (RadioButton) viewContent.findViewById(R.id.rb_brand);
        rbCarType = (RadioButton) viewContent.findViewById(R.id.rb_car_type);
        vpContent = (ViewPager) viewContent.findViewById(R.id.vp_content);
        rgTitle.setOnCheckedChangeListener(this);

        // Page order: recommend, category, brand, car model (child type + 1).
        mFragments = new Fragment[]{new RecommendFragment(), CategoryMainFragment.newInstance(),
                BrandMainFragment.newInstance(), ModelMainFragment.newInstance()};
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpContent.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        vpContent.addOnPageChangeListener(this);
        // Checking after the listener and adapter are set routes through onCheckedChanged to page
        // 0.
        rbRecommend.setChecked(true);
    }

    /**
     * Shows the full page of one kind of recommendation: CHILD_TYPE_CATEGORY, CHILD_TYPE_BRAND or
     * CHILD_TYPE_MODEL.
     */
    public void setChildFragment(int childType) {
        // Only the button is checked; the page change follows through onCheckedChanged. For
        // example CHILD_TYPE_BRAND checks rbBrand, which selects page 2. Any other value is
        // ignored.
        switch (childType) {
            case CHILD_TYPE_CATEGORY:
                rbCategory.setChecked(true);
                break;
            case CHILD_TYPE_BRAND:
                rbBrand.setChecked(true);
                break;
            case CHILD_TYPE_MODEL:
                rbCarType.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recommend:
                vpContent.setCurrentItem(0);
                break;
            case R.id.rb_category:
                vpContent.setCurrentItem(CHILD_TYPE_CATEGORY + 1);
                break;
            case R.id.rb_brand:
                vpContent.setCurrentItem(CHILD_TYPE_BRAND + 1);
                break;
            case R.id.rb_car_type:
                vpContent.setCurrentItem(CHILD_TYPE_MODEL + 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onCheckedChanged so a swipe checks the matching button. The two listeners call
        // each other, but the chain ends because checking an already checked button reports no
        // change: a swipe to page 2 checks rbBrand, whose setCurrentItem(2) asks for the page
        // already shown.
        switch (position) {
            case 0:
                rbRecommend.setChecked(true);
                break;
            case CHILD_TYPE_CATEGORY + 1:
                rbCategory.setChecked(true);
                break;
            case CHILD_TYPE_BRAND + 1:
                rbBrand.setChecked(true);
                break;
            case CHILD_TYPE_MODEL + 1:
                rbCarType.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position rather than a new fragment, so
            // getCount and the indexes follow mFragments.
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
