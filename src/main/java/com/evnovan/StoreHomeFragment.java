/*
 * Builds the store home screen from an auto-advancing ad banner, a car banner, a page indicator
 * for each banner, a horizontal coupon list and a vertical marquee. After ButterKnife fills the
 * view fields, initView wires the adapters and indicators and starts a five-second RxJava timer
 * that moves the ad banner forward. It then fills the marquee. The timer subscription is shared
 * state: start replaces it and stop cancels it. Touches on the banner, onVisibleToUser and onStop
 * call these two methods.
 */
package com.evnovan;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalListView;
import com.obdator.commonwidget.VericalMarqueeView;
import com.obdator.commonwidget.viewpagerindicator.CirclePageIndicator;
import com.common.fragment.BaseFragment;
import com.evnovan.adapter.ADPageAdapter;
import com.evnovan.adapter.CarPageAdapter;
import com.ln.mall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StoreHomeFragment extends BaseFragment {

    @InjectView(R.id.viewpager_banner)
    ViewPager mViewpagerBanner;
    @InjectView(R.id.viewpager_banner_car)
    ViewPager mViewpagerBannerCar;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.indicator_car)
    CirclePageIndicator mIndicatorCar;
    @InjectView(R.id.listview_coupon)
    HorizontalListView mListviewCoupon;
    @InjectView(R.id.vmarqueeView)
    VericalMarqueeView mMarqueeView;
    @InjectView(R.id.layout_recommand_car)
    LinearLayout mLayoutRecommandCar;
    private Observable mObervable;

    /**
     * The list field is final, so it is created here once and reused by every marquee fill.
     */
    public StoreHomeFragment() {
        views = new ArrayList<>();
    }

    private final List<View> views;
    private final boolean isAutoPlay = true;
    /**
     * Holds the current timer; stop reads it, so start has to have run before any call to stop.
     */
    private Subscription mViewPagerSubscribe;
    private ADPageAdapter mAdapter;
    private int mCurrentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_home, container, false);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    /**
     * Runs only after injection, since it uses the injected views directly.
     */
    private void initView() {
        mAdapter = new ADPageAdapter(getActivity());
        mListviewCoupon.setAdapter(new CouponAdapter());
        mViewpagerBanner.setAdapter(mAdapter);
        mIndicator.setCentered(true);
        mIndicator.setViewPager(mViewpagerBanner);
        // Pause the auto-scrolling while the banner is being touched
        mViewpagerBanner.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN cancels the timer and ACTION_UP or ACTION_CANCEL subscribes a
                    // new one, so the next auto advance comes 5 s after release.
                    stop();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    start();
                    break;
            }
            // Returning false leaves the event unconsumed, so the ViewPager still handles the
            // swipe itself.
            return false;
        });
        CarPageAdapter mCarAdapter = new CarPageAdapter(getActivity());
        mViewpagerBannerCar.setAdapter(mCarAdapter);
        mIndicatorCar.setCentered(true);
        mIndicatorCar.setViewPager(mViewpagerBannerCar);
        start();
        setMarqueeViews();
    }

    private void setMarqueeViews() {
        // Clearing first keeps a repeated call from stacking six more views onto the old ones.
        views.clear();
        for(int i = 0; i < 6; i++){
            // Each row is inflated without a parent and gets its loop index, 0 to 5, in its text.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_marquee, null);
            TextView mqTv = (TextView) linearLayout.findViewById(R.id.tv_mq);
            mqTv.setText("这是第" + i + "个标签");
            views.add(linearLayout);
        }
        mMarqueeView.setViews(views);
    }

    // Advances the banner to the next page every 5 seconds
    private void start() {
        // The first tick comes after 5 s and then one comes every 5 s. interval emits off the main
        // thread by default, and observeOn delivers each tick on the main thread, where the
        // ViewPager may be changed.
        mViewPagerSubscribe = Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // A tick is skipped when there is no adapter, no pages or no banner view, so
                    // an empty banner never reaches a modulo by zero.
                    if (mAdapter != null && mAdapter.getCount() > 0 && mViewpagerBanner != null) {
                        // The index follows the page being shown and wraps to 0 after the last
                        // page.
                        mCurrentPage = (mViewpagerBanner.getCurrentItem() + 1) % mAdapter.getCount();
                        mViewpagerBanner.setCurrentItem((mCurrentPage));
                    }
                });

    }

    private void stop() {
        // Only a live subscription is cancelled; a timer that is already cancelled is left alone.
        if (!mViewPagerSubscribe.isUnsubscribed())
            mViewPagerSubscribe.unsubscribe();
    }

    /**
     * Restarts the banner timer when the fragment is shown to the user.
     */
    @Override
    public void onVisibleToUser() {
        start();
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Reports 11 coupon cells, each the same item layout with no data bound; getItem gives null
     * and getItemId gives 0 for every position.
     */
    private class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 11;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is returned as it is, and only a missing one is inflated, so
            // scrolling reuses views.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.store_coupon_item, null);
            }
            return convertView;
        }
    }
}
