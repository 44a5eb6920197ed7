/*
 * Feeds a ViewPager with banner pages that seem to loop without end: the adapter reports a fixed
 * large page count and maps each page position onto the topic list with a modulo. instantiateItem
 * builds pages through getView and hands it the one view that destroyItem last removed, so an
 * inflated layout can be reused. Each page loads its image through the shared ImageLoader and
 * passes taps, with the topic id, to the listener set by setOnBannerItemClickListener.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallevel.main.bean.HomeListBean;
import com.ln.mall.R;
import com.yy.libs.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的适配器
 */
public class BannerAdapter extends PagerAdapter {

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private List<HomeListBean.TopicListBean> mIndexImageList = new ArrayList<>();
    private Context mContext;


    public BannerAdapter(Context context, List<HomeListBean.TopicListBean> indexImageList) {
        this.mContext = context;
        this.mIndexImageList.clear();
        this.mIndexImageList.addAll(indexImageList);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    private OnBannerItemClickListener onBannerItemClickListener;


    @Override
    public int getCount() {
        // Reports 30000 pages whenever there is data so swiping seems endless, and getView folds
        // positions back with a modulo; returning 0 for an empty list also keeps getView from
        // taking a modulo by zero.
        return mIndexImageList.isEmpty() ? 0 : 30000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, (View) convertView, container);
        container.addView(view);
        // Clear the cache once its view is used, so the same View is never added to the pager
        // twice.
        if (convertView == view) {
            convertView = null;
        }
        return view;
    }

    // Last view removed by destroyItem, reused by the next instantiateItem
    protected Object convertView;


    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageview;
        final HomeListBean.TopicListBean indexImageListBean;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_viewpager, null);
            imageview = (ImageView) convertView.findViewById(R.id.pic_viewPager);
            convertView.setTag(imageview);
        } else {
            imageview = (ImageView) convertView.getTag();
            // A reused page first shows the default drawable, so the previous banner does not
            // linger while the new image loads.
            imageview.setImageResource(R.drawable.image_default);
        }
        // Example: with 3 topics, page 7 shows topic 7 % 3 = 1.
        indexImageListBean = mIndexImageList.get(position % mIndexImageList.size());
        String imageUrl = indexImageListBean.img_url;
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http://") && !imageUrl.contains("https://")) {
            imageUrl = imageUrl.replaceAll("\\\\", "");
            imageUrl = "http://images.example" + imageUrl;
        }
        imageLoader.displayImage(imageUrl, imageview);
        // The listener is read at click time, so it may be set after pages exist; the captured
        // bean ties the tap to this page's topic.
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onBannerItemClick(indexImageListBean.id);
                }
            }
        });
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Only the most recently removed view is kept for reuse; any earlier cached view is
        // dropped.
        convertView = object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so setList
        // shows the new images at once.
        return POSITION_NONE;
    }


    public void setList(List<HomeListBean.TopicListBean> bannerImageList) {
        // Unlike the constructor, this keeps the caller's list itself rather than a copy, so later
        // edits to that list reach the pager.
        mIndexImageList = bannerImageList;
        notifyDataSetChanged();
    }


    public interface OnBannerItemClickListener {
        public void onBannerItemClick(String id);
    }
}
