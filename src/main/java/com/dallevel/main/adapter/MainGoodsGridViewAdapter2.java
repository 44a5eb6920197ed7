/*
 * Binds goods into a RecyclerView grid, and each cell shows the name, the whole price, the format
 * after a slash and an image. Each created cell view also writes its laid-out height into one
 * shared field, which getItemHeight returns to callers. Clicks pass through the adapter's onClick,
 * which reads the position tag set while binding and forwards it to the registered listener.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.main.bean.GoodsBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;

import java.util.List;

public class MainGoodsGridViewAdapter2 extends RecyclerView.Adapter<MainGoodsGridViewAdapter2.ViewHolder> implements View.OnClickListener {
    private List<GoodsBean> mClassList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Height in pixels of the cell laid out most recently; it stays 0 until any cell has been laid
     * out.
     */
    private int height = 0;

    public MainGoodsGridViewAdapter2(Context context, List<GoodsBean> list) {
        mClassList = list;
        this.mContext = context;
    }

    /**
     * 改变数据
     *
     * @param list
     */
    public void setList(List<GoodsBean> list) {
        mClassList = list;
        notifyDataSetChanged();
    }

    @Override
    public MainGoodsGridViewAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.fragment_cmain_goods_grid_item2, viewGroup, false);
        view.setOnClickListener(this);
        // Fires on every layout of every cell, so the last layout wins: if cells of 300 and 320
        // pixels are laid out, whichever came last sets the value.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // bottom minus top is the view's height; for example, top 40 and bottom 340 give
                // 300.
                height = bottom - top;
            }
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewCounts.setText(mClassList.get(position).name);
        // Shows price_whole here, and the view named for the old price holds the format, so a cell
        // reads, for example, ￥12 then /box.
        holder.mTextViewPrice.setText("￥" + mClassList.get(position).price_whole);
        holder.mTextViewOldPrice.setText("/" + mClassList.get(position).format);
        YYImageDownloader.downloadImage(mClassList.get(position).img_url, holder.imageView);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    public int getItemHeight() {
        // Meaningful only after layout; a caller asking straight after setAdapter may get 0.
        return height;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while no listener is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(MainGoodsGridViewAdapter2.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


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
