/*
 * Builds a screen of scrollable tabs over a ViewPager whose pages come from the inner adapter.
 * Each tab's title and its page's status filter sit at the same position in two parallel arrays.
 * An intent extra selects the starting page, applied after the tabs are bound.
 */
package jyj.user.inquiry.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

/**
 * 我的询价: the user's price inquiries in six tabs by status (全部, 询价中, 已报价, 已取消, 已驳回,
 * 已购买), each a JyjUserInquiryFragment. The "index" extra picks the first tab shown.
 */
public class JyjUserInquiryActivity extends YYNavActivity {

    /**
     * Key of the int extra read in onCreate; when it is absent, the first tab (0) is shown.
     */
    public static final String kIn_index = "index";

    private static final String[] arrayTabs = {"全部", "询价中", "已报价", "已取消", "已驳回", "已购买"};

    /**
     * Status filter of each tab, in tab order.
     */
    private static final int[] arrayTypes = {JyjUserInquiryFragment.EXTRA_INQUIRY_ALL, JyjUserInquiryFragment.EXTRA_INQUIRY_ING,
            JyjUserInquiryFragment.EXTRA_INQUIRY_END, JyjUserInquiryFragment.EXTRA_INQUIRY_CANCEL,
            JyjUserInquiryFragment.EXTRA_INQUIRY_REFUSE, JyjUserInquiryFragment.EXTRA_INQUIRY_BUY};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.jyj_user_inquiry_activity);
        navBar.setTitle("我的询价");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_inquiry);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_inquiry);
        viewPager.setAdapter(new InquiryPagerAdapter(getSupportFragmentManager()));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager takes each tab's title from getPageTitle, so tabs and pages keep the
        // same order.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra(kIn_index, 0));
    }

    class InquiryPagerAdapter extends FragmentPagerAdapter {

        public InquiryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its manager holds no fragment for the page
            // yet, so each page's status filter is fixed when the page is first created.
            return JyjUserInquiryFragment.newInstance(arrayTypes[position]);
        }

        @Override
        public int getCount() {
            // The count comes from arrayTabs, so arrayTypes must keep the same length or getItem
            // overruns it.
            return arrayTabs.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayTabs[position];
        }
    }
}
