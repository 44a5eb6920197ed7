/*
 * RecyclerView adapter for topic blocks, each drawn as a banner image above a non-scrolling grid
 * of goods. For each block the grid gets a new TagAdapter over goods1 followed by goods2. Tapping
 * the banner opens CSearchGoodsListActivity with the topic id as "bannerId" and "flag" set to
 * true, and tapping a grid cell opens GoodsDetailsActivity with that cell's "goodsId". Taps on a
 * whole block reach OnItemClickListener through the position stored as the row's tag, the same way
 * as in MainGoodsListViewAdapter.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.pull2refresh.extras.SpacesItemDecoration;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.main.bean.GoodsBean;
import com.dallevel.main.bean.HomeListBean;
import com.dallevel.search.CSearchGoodsListActivity;
import com.ln.mall.R;
import com.elnelin.authentication.NonScrollGridView;
import com.yy.common.util.YYImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsMoreViewAdapter extends RecyclerView.Adapter<MainGoodsMoreViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Filled by clear then addAll in the constructor and in setList, so changes made later to the
     * caller's list are not seen here.
     */
    private List<HomeListBean.TopicMidListBean> mClassList = new ArrayList<>();
    private GridLayoutManager mLayoutManager;
    private SpacesItemDecoration mSpace = new SpacesItemDecoration(1);
    private List<GoodsBean> list1 = new ArrayList<>();

    public MainGoodsMoreViewAdapter(Context context,
                                    List<HomeListBean.TopicMidListBean> list) {
        mClassList.clear();
        mClassList.addAll(list);
        mContext = context;
    }


    /**
     * Replaces every topic block and rebinds all visible rows.
     */
    public void setList(List<HomeListBean.TopicMidListBean> list) {
        mClassList.clear();
        mClassList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.fragment_cmain_goods_list_page, viewGroup, false);
        // The adapter is the click listener for each block; onClick reads the position tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A new list is built on each bind, with goods1 first and goods2 after: 2 entries in
        // goods1 and 3 in goods2 give 5 cells. Both lists must be non-null, because
        // ArrayList.addAll(null) throws NullPointerException.
        List<GoodsBean> list = new ArrayList<>();
        list.addAll(mClassList.get(position).goods1);
        list.addAll(mClassList.get(position).goods2);
        // A new TagAdapter per bind makes sure a recycled row shows only the current topic's
        // goods.
        holder.rlgGoods.setAdapter(new TagAdapter(mContext, list));
        holder.rlgGoods.setTag(position);

        YYImageDownloader.downloadImage(
                mClassList.get(position).img_url, holder.imageView);
        // The banner listener captures this bind's position and is replaced on each rebind, so it
        // opens the search for the topic now shown.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, CSearchGoodsListActivity.class);
                it.putExtra("bannerId", mClassList.get(position).id);
                it.putExtra("flag", true);
                mContext.startActivity(it);
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so it must be the Integer stored on itemView during binding.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback for taps on a whole topic block, given the view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        RecyclerView rlvGoods;
        NonScrollGridView rlgGoods;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageview_logo);
            rlgGoods = (NonScrollGridView) view.findViewById(R.id.recycle_view2);

        }
    }

    /**
     * Holds one grid cell's views; it is kept as the convertView's tag so that recycled cells skip
     * findViewById.
     */
    class ViewHolder1 {
        TextView mTextViewCounts, mTextViewPrice, mTextViewOldPrice;
        ImageView imageView;
    }

    /**
     * BaseAdapter for one block's grid, where each GoodsBean becomes one cell and each item id is
     * simply its position.
     */
    class TagAdapter extends BaseAdapter {
        private List<GoodsBean> mTags = new ArrayList<>();
        private Context mContext;

        public TagAdapter(Context context, List<GoodsBean> tags) {
            // The list is kept by reference, not copied; onBindViewHolder gives each TagAdapter a
            // list of its own.
            mTags = tags;
            mContext = context;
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
            final GoodsBean infoMore = getItem(position);
            ViewHolder1 holder;
            // Only a null convertView is inflated and given a new holder; a recycled cell gets its
            // holder back from its tag.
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
            // For price "8" and format "500g" the cell shows "￥8" and, in the view named for the
            // old price, "/500g".
            holder.mTextViewPrice.setText("￥" + infoMore.price);
            holder.mTextViewOldPrice.setText("/" + infoMore.format);
            YYImageDownloader.downloadImage(
                    infoMore.img_url, holder.imageView);

            // A new listener is set each time, and it captures this position's GoodsBean, so a
            // recycled cell opens the goods it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, GoodsDetailsActivity.class);
                    it.putExtra("goodsId", infoMore.id);
                    mContext.startActivity(it);
                }
            });

            return convertView;
        }
    }
}
