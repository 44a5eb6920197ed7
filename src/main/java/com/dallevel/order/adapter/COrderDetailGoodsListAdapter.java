/*
 * Displays the goods lines of an order detail in a RecyclerView, one row per DetailsBean showing
 * name, price, quantity and a remote image. The adapter keeps its own copy of the rows. The
 * constructor fills it, and setList replaces it and asks the view to redraw. Each row's root view
 * is tagged with its position at bind time, and the one shared onClick reads that tag back to
 * report the click to the listener given to setOnItemClickListener.
 */
package com.dallevel.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.order.bean.COrderDetailBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class COrderDetailGoodsListAdapter extends RecyclerView.Adapter<COrderDetailGoodsListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * This is a private copy of the rows. addAll copies the elements, so later changes to the
     * caller's list are not seen until setList is called again. Passing a null list makes addAll
     * throw.
     */
    private List<COrderDetailBean.DataBean.DetailsBean> mClassList = new ArrayList<>();

    private Boolean boolAdd = false;

    //构造方法，參数是我们的数据源
    public COrderDetailGoodsListAdapter(Context context, List<COrderDetailBean.DataBean.DetailsBean> strList) {
        mClassList.clear();
        mClassList.addAll(strList);
        mContext = context;
    }

    public void setBoolAdd(Boolean bool) {
        boolAdd = bool;
    }

    public void setList(List<COrderDetailBean.DataBean.DetailsBean> strList) {
        mClassList.clear();
        mClassList.addAll(strList);
        // The whole list was swapped, so the view must be told everything changed. Without this
        // the RecyclerView keeps the old item count and stale rows.
        this.notifyDataSetChanged();
    }
    //建立ViewHolder

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewCounts, mTextViewPrice, mTextViewPromotion, mTextViewGoodsFormat,mTextViewGoodsNum;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview_logo);
            mTextViewCounts = (TextView) view.findViewById(R.id.textview_desc);
            mTextViewPrice = (TextView) view.findViewById(R.id.textview_price);
            mTextViewPromotion = (TextView) view.findViewById(R.id.textView_is_promotion);
            mTextViewGoodsFormat = (TextView) view.findViewById(R.id.textview_goods_format);
            mTextViewGoodsNum = (TextView) view.findViewById(R.id.textview_goods_num);
        }
    }

    // 建立ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the item root's layout params apply. Every row gets this same adapter as
        // its click listener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.c_order_detail_list_item, parent, false);
        //將建立的View注册点击事件
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    //数据的绑定
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.mTextViewCounts.setText(mClassList.get(position).name);//商品名称
        // Fields are printed as the server sent them. String concatenation turns a null price into
        // "￥null" and a null num into "购买数量: null".
        viewHolder.mTextViewPrice.setText("￥" + mClassList.get(position).price);
        viewHolder.mTextViewGoodsNum.setText("购买数量: " + mClassList.get(position).num);
        YYImageDownloader.downloadImage(mClassList.get(position).img_url, viewHolder.imageView);
        // The tag is reset on every bind because holders are recycled. A stale tag would make
        // onClick report the row this view showed before.
        viewHolder.itemView.setTag(position);
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    //点击事件的分装，使用接口回调的方式处理点击事件
    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is set. The tag is always an Integer because
        // onBindViewHolder stores the position before the row can be tapped.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * define interface
     */
    public interface OnItemClickListener {
        /**
         * position is the row's index in the list last given to the constructor or setList.
         */
        void onItemClick(View view, int position);
    }
}
