/*
 * Feeds a grid of home categories, each cell showing the category name on one line above an image,
 * and shows at most the first ten categories. The category named exactly 促销 uses a bundled
 * drawable instead of downloading its img_url.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.main.bean.HomeListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;

import java.util.List;

public class MainClassAdapter extends BaseAdapter {
    private List<HomeListBean.ClassListBean> mClassList;
    protected LayoutInflater mInflater;

    public MainClassAdapter(Context context, List<HomeListBean.ClassListBean> list) {
        mClassList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<HomeListBean.ClassListBean> list) {
        mClassList = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Caps the count at 10: a list of 14 categories yields 10 cells, a list of 6 yields 6, and
        // a null list yields 0.
        return mClassList != null ?
                (mClassList.size() > 10 ? 10 : mClassList.size())
                : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end of the list instead of throwing.
        return mClassList.size() > position ? mClassList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.cmain_fragment_gridview_cell_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_cmain_logo);
        TextView mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_cmian_name);
        mTextViewCounts.setMaxLines(1);

        // Guards against positions beyond the capped count; such a cell keeps whatever content its
        // recycled view had.
        if (position < getCount()) {
            HomeListBean.ClassListBean jsonObject = (HomeListBean.ClassListBean) getItem(position);
            // Tags the cell view with its category bean so the bean can be read back from the
            // view.
            convertView.setTag(jsonObject);

            mTextViewCounts.setText(jsonObject.name);
            if ("促销".equals(jsonObject.name)) {
                imageView.setImageResource(R.drawable.icon_cmain_cuxiao);
            } else {
                YYImageDownloader.downloadImage(jsonObject.img_url, imageView);
            }
        }
        return convertView;
    }

}
