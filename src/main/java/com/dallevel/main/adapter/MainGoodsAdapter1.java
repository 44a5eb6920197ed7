/*
 * Lists home-page topics, each shown as a banner image above a non-scrolling grid of goods. For
 * each topic row, getView merges the topic's goods1 and goods2 lists into one list and hands it to
 * a new inner TagAdapter. TagAdapter fills the grid cells with name, price and format, and opens
 * GoodsDetailsActivity with the good's id when a cell is tapped. Grid cells reuse their child
 * views through a ViewHolder1 stored as the view's tag.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.main.bean.GoodsBean;
import com.dallevel.main.bean.MainIndexCountBean;
import com.ln.mall.R;
import com.elnelin.authentication.NonScrollGridView;
import com.yy.common.util.YYImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsAdapter1 extends BaseAdapter {
    private List<MainIndexCountBean.DataBean.TopicBean> mClassList = new ArrayList<>();
    private MainGoodsGridViewAdapter2 mainGoodsGridViewAdapter;
    private List<GoodsBean> list = new ArrayList<>();
    protected LayoutInflater mInflater;

    private Context mContext;

    public MainGoodsAdapter1(Context context, List<MainIndexCountBean.DataBean.TopicBean> list) {
        this.mContext = context;
        // Keeps the caller's list object; setList later clears and refills this same object, so
        // the caller's list changes too.
        mClassList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<MainIndexCountBean.DataBean.TopicBean> list) {
        // Copies into the existing list rather than swapping the reference, so the adapter keeps
        // one list instance for its whole life.
        mClassList.clear();
        mClassList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list yields 0 rows.
        return mClassList != null ? mClassList.size() : 0;
    }

    @Override
    public MainIndexCountBean.DataBean.TopicBean getItem(int position) {
        // Past-the-end positions give null rather than throwing.
        return mClassList.size() > position ? mClassList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_cmain_goods_list_page, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageview_logo);
        NonScrollGridView rlgGoods = (NonScrollGridView) convertView.findViewById(R.id.recycle_view2);

        MainIndexCountBean.DataBean.TopicBean allList = getItem(position);
        // This local list hides the field of the same name. goods1 comes first and then goods2, so
        // 2 and 3 goods give 5 grid cells in that order; both lists must be non-null.
        List<GoodsBean> list = new ArrayList<>();
        list.addAll(allList.goods1);
        list.addAll(allList.goods2);
        convertView.setTag(allList);
        // A new TagAdapter is set on every bind and replaces whatever grid adapter the recycled
        // view held.
        rlgGoods.setAdapter(new TagAdapter(mContext, list));
        YYImageDownloader.downloadImage(allList.img_url, imageView);

        return convertView;
    }

    class TagAdapter extends BaseAdapter {

        private List<GoodsBean> mTags = new ArrayList<>();
        private Context mContext;

        public TagAdapter(Context context, List<GoodsBean> tags) {
            // Keeps the given list by reference; getView passes a fresh list on each bind.
            this.mTags = tags;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mTags.size();
        }

        @Override
        public GoodsBean getItem(int position) {
            return mTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder;
            final GoodsBean infoMore = getItem(position);
            // On a cell's first use, its children are found once and stored in a ViewHolder1 tag;
            // recycled cells read that tag back.
            if (convertView == null) {
                holder = new ViewHolder1();
                convertView = View.inflate(mContext, R.layout.fragment_cmain_goods_grid_item2, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_logo);
                holder.mTextViewCounts = (TextView) convertView.findViewById(R.id.textview_desc);
                holder.mTextViewPrice = (TextView) convertView.findViewById(R.id.textview_price);
                holder.mTextViewOldPrice = (TextView) convertView.findViewById(R.id.textview_old_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.mTextViewCounts.setText(infoMore.name);
            holder.mTextViewPrice.setText("￥" + infoMore.price);
            // This view shows the format after a slash, not an older price.
            holder.mTextViewOldPrice.setText("/" + infoMore.format);
            YYImageDownloader.downloadImage(infoMore.img_url, holder.imageView);
            // The click listener is reset on each bind so it opens details for the good now shown,
            // passing its id under the goodsId extra.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                    intent.putExtra("goodsId", infoMore.id);
                    mContext.startActivity(intent);
                }
            });
            return convertView;
        }
    }

    class ViewHolder1 {
        ImageView imageView;
        TextView mTextViewCounts;
        TextView mTextViewPrice;
        TextView mTextViewOldPrice;
    }
}
