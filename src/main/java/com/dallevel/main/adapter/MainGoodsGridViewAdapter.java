/*
 * Binds promotional goods into a RecyclerView grid. Each cell shows the name, the promotion price
 * with its format, the regular price struck through, and an image loaded from img_url. Each cell
 * view gets its adapter position as a tag during binding. The single click listener shared by all
 * cells reads that tag and reports the position to the registered OnItemClickListener.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.main.bean.MainGoodsListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;

import java.util.List;

public class MainGoodsGridViewAdapter extends RecyclerView.Adapter<MainGoodsGridViewAdapter.ViewHolder> implements View.OnClickListener {
    private List<MainGoodsListBean.DataBean> mClassList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;

    public MainGoodsGridViewAdapter(Context context, List<MainGoodsListBean.DataBean> list) {
        // Keeps the caller's list by reference; it must be non-null, because getItemCount reads
        // its size.
        mClassList = list;
        this.mContext = context;
    }

    /**
     * 改变数据
     *
     * @param list
     */
    public void setList(List<MainGoodsListBean.DataBean> list) {
        // Replaces the whole list and redraws every cell; no per-item change is signalled.
        mClassList = list;
        notifyDataSetChanged();
    }

    @Override
    public MainGoodsGridViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_cmain_goods_grid_item, viewGroup, false);
        // The adapter itself handles clicks for every cell.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewCounts.setText(mClassList.get(position).name);
        // For a good with promotion price 9.9 and format 500g, this line reads ￥9.9/500g.
        holder.mTextViewPrice.setText("￥" + mClassList.get(position).price_promotion + "/" + mClassList.get(position).format);
        holder.mTextViewOldPrice.setText("￥" + mClassList.get(position).price);
        // Applied on every bind because this view only ever shows the original price.
        // Adds the strike-through flag while keeping the paint's other flags.
        holder.mTextViewOldPrice.getPaint().setFlags(holder.mTextViewOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        YYImageDownloader.downloadImage(mClassList.get(position).img_url, holder.imageView);
        // onClick casts this tag to int, so every bound cell needs it.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(MainGoodsGridViewAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        /**
         * Finds the four child views once per holder, so binding only sets values.
         */
        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview_logo);
            mTextViewCounts = (TextView) view.findViewById(R.id.textview_desc);
            mTextViewPrice = (TextView) view.findViewById(R.id.textview_price);
            mTextViewOldPrice = (TextView) view.findViewById(R.id.textview_old_price);
        }

        ImageView imageView;
        TextView mTextViewCounts;
        TextView mTextViewPrice;
        TextView mTextViewOldPrice;


    }
}
