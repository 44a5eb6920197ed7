/*
 * Builds the shop's home screen: an auto-scrolling banner with indicator dots, a category grid and
 * a list of mid-page topic sections, all refilled from the home endpoint. onCreateView inflates
 * the layout and calls initView, which binds the views, attaches adapters to the shared lists and
 * installs the scroll and refresh listeners. onResume, pull-down and pull-up all call loadBanner,
 * whose callback refills classList, topicList and mMainList in place and then calls setMainData,
 * which rebuilds the dots and calls showAd to install the banner adapter. Category taps and the
 * "more" link switch MainActivity to tab 1 with a category id, while banner taps and the title bar
 * open search screens.
 */
package com.dallevel.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.CustomNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.SpacesItemDecoration;
import com.obdator.commonwidget.viewpager.AutoScrollViewPager;
import com.dallevel.main.adapter.BannerAdapter;
import com.dallevel.main.adapter.MainClassAdapter;
import com.dallevel.main.adapter.MainGoodsMoreViewAdapter;
import com.dallevel.main.bean.HomeListBean;
import com.dallevel.main.bean.MainGoodsListBean;
import com.dallevel.main.bean.MainIndexCountBean;
import com.dallevel.search.CSearchActivity;
import com.dallevel.search.CSearchGoodsListActivity;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

/**
 * View fields are filled by ButterKnife.inject in initView and stay null until then, so nothing
 * here may touch them before onCreateView.
 */
public class CMainFragment extends YYBaseFragment {
    @InjectView(R.id.pull_refresh_scrollview)
    PullToRefreshNestedScrollView pullToRefreshNestedScrollView;//上下拉刷新
    @InjectView(R.id.vp_main_picture)
    AutoScrollViewPager autoScrollViewPager;
    @InjectView(R.id.iv_empty)
    ImageView imageViewEmpty;
    @InjectView(R.id.rg_ad_high_light)
    RadioGroup radioGroup;
    @InjectView(R.id.tv_more)
    TextView tvMore;
    @InjectView(R.id.rlv_goodslist)
    RecyclerView rlvGoods;
    @InjectView(R.id.rlv_classlist)
    AppNoScrollGridView rlvClass;
    @InjectView(R.id.yy_navigation_cbar)
    LinearLayout navBar;
    @InjectView(R.id.spinner_layout)
    LinearLayout llTitle;//title layout
    @InjectView(R.id.yy_navigation_bar_text)
    TextView tvBarText;
    @InjectView(R.id.tv_goodslist_none)
    TextView tvNone;
    @InjectView(R.id.right_button)
    Button btBarRight;


    private BannerAdapter bannerAdapter;
    private MainClassAdapter mainClassAdapter;
    private MainGoodsMoreViewAdapter mainGoodsMoreViewAdapter;

    private int pageno = 1;
    /**
     * Stores the cart count string from the latest home response; it starts as "0" until the first
     * load succeeds.
     */
    private String cartCount = "0";

    private View viewContent;
    /**
     * The category adapter is built over this same list, so loadBanner clears and refills it in
     * place instead of replacing it.
     */
    public List<HomeListBean.ClassListBean> classList = new ArrayList<>();
    public List<HomeListBean.TopicListBean> topicList = new ArrayList<>();
    private List<MainGoodsListBean.DataBean> mGoodsList = new ArrayList<>();
    /**
     * Holds the mid-page topic sections shown by rlvGoods; cleared on every successful home load.
     */
    private List<HomeListBean.TopicMidListBean> mMainList = new ArrayList<>();
    private SpacesItemDecoration mSpace = new SpacesItemDecoration(10);

    public static CMainFragment newInstance() {
        return new CMainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires viewContent to be inflated already, because the views are bound against it;
     * onCreateView calls this only after inflating.
     */
    private void initView() {
        ButterKnife.inject(this, viewContent);

        // Sends clicks on the "more" link and the title layout to this fragment's onClick.
        setOnclickListener(tvMore, llTitle);
        autoScrollViewPager.setCycle(true);
        navBar.setBackgroundResource(R.color.clear);
        btBarRight.setVisibility(View.GONE);

        initTitleBar();

        // Both pull directions call the same full reload.
        pullToRefreshNestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<CustomNestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                loadBanner();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                loadBanner();
            }
        });

        //滚动类别
        mainClassAdapter = new MainClassAdapter(getContext(), classList);
        rlvClass.setAdapter(mainClassAdapter);
        rlvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow classList after loadBanner has put its fixed entry first, so
                // position 0 carries id "0".
                HomeListBean.ClassListBean classListBean = (HomeListBean.ClassListBean) mainClassAdapter.getItem(position);
                YYLog.e(" --- rlvClass --- - id - " + classListBean.id + " - name - " + classListBean.name);
                ((MainActivity) getActivity()).setCategoryId(classListBean.id);
                ((MainActivity) getActivity()).setSelectedTab(1);
            }
        });
        //中间商品区
        mainGoodsMoreViewAdapter = new MainGoodsMoreViewAdapter(getContext(), mMainList);
        // Without a layout manager the RecyclerView lays out nothing.
        rlvGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        rlvGoods.setHasFixedSize(false);
        rlvGoods.setAdapter(mainGoodsMoreViewAdapter);
    }

    /**
     * Requests the home data with empty parameters; ProgressSubscriber gets the activity, so it
     * must be called while the fragment is attached.
     */
    private void loadBanner() {
        HttpRequest.apphome(HttpParams.paramEmpty()).subscribe(new ProgressSubscriber<HomeListBean>(getActivity()) {
            @Override
            public void onNext(HomeListBean topicListBean) {
                //购物车数量
                cartCount = topicListBean.cartCount;
                //类别列表
                classList.clear();
                classList.addAll(topicListBean.classList);
                //焦点图
                topicList.clear();
                topicList.addAll(topicListBean.topicList);
                // Runs after topicList has been refilled, so the dots and the banner reflect the
                // new response.
                setMainData();
                //类别列表
                HomeListBean.ClassListBean classListBean = new HomeListBean.ClassListBean();
                classListBean.id = "0";
                classListBean.name = "促销";
                classListBean.img_url = "";
                // Puts a fixed entry with id "0" and no image in front of the server categories;
                // "0" is the same id that the "more" link sends.
                classList.add(0, classListBean);
                mainClassAdapter.setList(classList);

                // Ends the pull-to-refresh animation on success, as onError does on failure.
                refreshComplete();
                mMainList.clear();
                tvNone.setVisibility(View.GONE);
                // An empty topicMidList shows the tvNone notice; otherwise the sections are copied
                // into mMainList and handed to the adapter.
                if (topicListBean.topicMidList.isEmpty()) {
                    pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    tvNone.setVisibility(View.VISIBLE);
                } else {
                    mMainList.addAll(topicListBean.topicMidList);
                    pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mainGoodsMoreViewAdapter.setList(mMainList);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Ends the refresh animation before the base subscriber handles the error.
                refreshComplete();
                super.onError(e);
            }
        });
    }

    /**
     * Success is ret == 1; then tvNone is shown when data.topic is empty, and any other ret shows
     * the server's error text as a toast.
     */
    private void loadLikeGoods() {
        HttpRequest.getIndexContent(HttpParams.paramEmpty())
                .subscribe(new ProgressSubscriber<MainIndexCountBean>(getActivity()) {
                    @Override
                    public void onNext(MainIndexCountBean mainIndexCountBean) {
                        refreshComplete();
                        if (1 == mainIndexCountBean.ret) {
                            mMainList.clear();
                            tvNone.setVisibility(View.GONE);
                            if (mainIndexCountBean.data.topic.isEmpty()) {
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                tvNone.setVisibility(View.VISIBLE);
                            } else {
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                mainGoodsMoreViewAdapter.setList(mMainList);
                            }
                        } else {
                            showToast(mainIndexCountBean.error);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewContent = inflater.inflate(R.layout.fragment_cmain, container, false);
        initView();
        return viewContent;
    }

    /**
     * Public and called after every home load; it reads topicList, which must already hold the new
     * banners.
     */
    public void setMainData() {
        if (topicList != null && topicList.size() > 0) {
            imageViewEmpty.setVisibility(View.GONE);
            autoScrollViewPager.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.VISIBLE);
            // Clears the old dots so that repeated loads don't pile up extra buttons.
            radioGroup.removeAllViews();
            // 设置RadioButton
            for (int i = 0; i < topicList.size(); i++) {
                // Each dot is 20 by 20 pixels with a 10 pixel right margin.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(20, 20);
                layoutParams.setMargins(0, 0, 10, 0);
                RadioButton radioButton = (RadioButton) View.inflate(getContext(), R.layout.radio_button_red_white_circle, null);
                radioButton.setLayoutParams(layoutParams);
                // A dot's id equals its banner index, so radioGroup.check(intCheck) selects the
                // dot for page intCheck.
                radioButton.setId(i);
                radioGroup.addView(radioButton);
            }
            showAd(topicList);
            // 设置默认选中项
            radioGroup.check(intCheck);
            // Removes the previous listener so that each reload leaves only one listener on the
            // pager.
            if (pageChangeListener != null) {
                autoScrollViewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (radioGroup != null) {
                        // The pager position is folded onto the banner count; for example, with 3
                        // banners, page 15001 gives 15001 % 3 = 2, the third dot.
                        intCheck = position % topicList.size();
                        YYLog.e(" --- onPageSelected --- " + intCheck);
                        radioGroup.check(intCheck);
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            };
            autoScrollViewPager.addOnPageChangeListener(pageChangeListener);
        } else {
            // With no banners, auto-scroll stops, the listener is removed and the empty image
            // replaces the pager and the dots.
            autoScrollViewPager.stopAutoScroll();
            if (pageChangeListener != null) {
                autoScrollViewPager.removeOnPageChangeListener(pageChangeListener);
                pageChangeListener = null;
            }
            imageViewEmpty.setVisibility(View.VISIBLE);
            autoScrollViewPager.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Index of the selected dot; it keeps its value across reloads and is reapplied in
     * setMainData.
     */
    private int intCheck = 0;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private void initTitleBar() {
        pullToRefreshNestedScrollView.setScrollViewListener(new PullToRefreshNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(PullToRefreshNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Above the top (y < 0) the bar is hidden; exactly at the top it is shown and
                // transparent; below the top it turns white with growing opacity.
                int height = navBar.getHeight();
                if (y < 0) {
                    navBar.setVisibility(View.GONE);
                } else if (y == 0) {
                    navBar.setVisibility(View.VISIBLE);
                    navBar.setBackgroundResource(R.color.clear);
                } else if (y > 0) {
                    navBar.setBackgroundResource(R.color.white);
                    if (y < navBar.getHeight()) {
                        // Opacity grows with scroll; for a bar 120 high, y = 60 gives 60 / 120 *
                        // 200 = 100, and from y = 120 on it is set to 255.
                        int progress = (int) (new Float(y) / new Float(height) * 200);
                        navBar.getBackground().mutate().setAlpha(progress);
                    } else {
                        navBar.getBackground().mutate().setAlpha(255);
                    }
                }
            }
        });
        // Covers scrolling of the inner scroll view; it does nothing until the bar has a height,
        // which also keeps the division from using zero.
        pullToRefreshNestedScrollView.getRefreshableView().setScrollViewListener(new CustomNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomNestedScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (navBar.getHeight() > 0) {
                    int height = navBar.getHeight();
                    if (y > 0) {
                        navBar.setBackgroundResource(R.color.white);
                        if (y < height) {
                            int progress = (int) (new Float(y) / new Float(height) * 200);
                            navBar.getBackground().mutate().setAlpha(progress);
                        } else {
                            navBar.getBackground().mutate().setAlpha(255);
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes a new BannerAdapter for each load and points the pager at it.
     */
    private void showAd(final List<HomeListBean.TopicListBean> indexImageList) {
        bannerAdapter = new BannerAdapter(getContext(), indexImageList);
        autoScrollViewPager.setAdapter(bannerAdapter);
        bannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
            @Override
            public void onBannerItemClick(String exhId) {
                // A banner tap opens the goods list with the banner's id and flag set to true.
                Intent intent = new Intent(getActivity(), CSearchGoodsListActivity.class);
                intent.putExtra("bannerId", exhId);
                intent.putExtra("flag", true);
                startActivity(intent);
            }
        });
        // Starts at page 15000; with 4 banners, 15000 % 4 = 0, so onPageSelected maps the start to
        // the first dot.
        autoScrollViewPager.setCurrentItem(15000);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setStopScrollWhenTouch(true);
        autoScrollViewPager.setInterval(5000);
    }

    public void refreshComplete() {
        pullToRefreshNestedScrollView.onRefreshComplete();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The title layout opens search; the "more" link opens tab 1 with category id "0", the
            // same id as the fixed first category.
            case R.id.spinner_layout:
                Intent intent = new Intent(getActivity(), CSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_more:
                ((MainActivity) getActivity()).setCategoryId("0");
                ((MainActivity) getActivity()).setSelectedTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the page number and reloads the home data every time the fragment comes back to
        // the foreground.
        pageno = 1;
        loadBanner();
    }
}
