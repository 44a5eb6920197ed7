package com.evnovan.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ln.mall.R;

/**
 * Advert banner of the store home. Like the store home's coupon strip it shows a fixed number of
 * placeholder pages; no advert data is bound to them.
 */
public class ADPageAdapter extends PagerAdapter {

    /**
     * Number of banner pages.
     */
    private static final int PAGE_COUNT = 4;

    private final LayoutInflater mInflater;

    public ADPageAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.store_ad_page_item, container, false);
        ImageView imageAd = (ImageView) view.findViewById(R.id.imageview_store_ad);
        imageAd.setImageResource(R.drawable.image_default);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
