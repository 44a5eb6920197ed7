package jyj.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ln.mall.R;
import com.obdator.commonwidget.FragmentTabHost1;
import com.yy.activity.base.YYNavActivity;

import jyj.cart.JyjCartFragment;
import jyj.mall.JyjMallFragment;
import jyj.search.JyjSearchFragment;
import jyj.user.JyjUserFragment;

/**
 * Main screen of the JYJ parts mall, opened from the mall ("goJYJ" link) and returned to after a
 * JYJ order: four tabs (首页 web home, 分类 search by category / car, 购物车, 我的) on the same
 * tab bar as com.MainActivity. The home page's back button closes it.
 */
public class JyjMainActivity extends YYNavActivity {

    private static final String[] arrayTabs = {"首页", "分类", "购物车", "我的"};
    private final Class fragmentArray[] = {JyjMallFragment.class, JyjSearchFragment.class, JyjCartFragment.class, JyjUserFragment.class};
    private final int mImageViewArray[] = {R.drawable.selector_tabhost_parts, R.drawable.selector_tabhost_search, R.drawable.selector_tabhost_cart, R.drawable.selector_tabhost_user};

    private FragmentTabHost1 mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mainactivity_page);
        showNavBar(false);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost1) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < fragmentArray.length; i++) {
            View view = layoutInflater.inflate(R.layout.tab_item_view, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
            TextView textView = (TextView) view.findViewById(R.id.textview);
            imageView.setImageResource(mImageViewArray[i]);
            textView.setText(arrayTabs[i]);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(arrayTabs[i]).setIndicator(view);
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
    }

    public void setSelectedTab(int tabNum) {
        mTabHost.setCurrentTab(tabNum);
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }
}
