/*
 * RecyclerView adapter that lists goods rows, each showing a name, a promotion badge, the promoted
 * price with its format, an image and a quantity picker. Pressing the picker's left or right side
 * asks the owning fragment to change that row's cart count by "-1" or "1" through loadAddCart.
 * Taps on a whole row go through the adapter's own onClick, which reads the position stored as the
 * row's tag and passes it to the registered OnItemClickListener. The adapter keeps its own copy of
 * the goods list, which setList replaces.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalPicker;
import com.dallevel.main.CGoodsListFragment;
import com.dallevel.main.bean.MainGoodsListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

public class MainGoodsListViewAdapter extends RecyclerView.Adapter<MainGoodsListViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Constructor and setList clear this list and then addAll, so rows added to or removed from
     * the caller's list are not seen until setList is called again.
     */
    private List<MainGoodsListBean.DataBean> mClassList = new ArrayList<>();
    private Boolean boolAdd = false;
    private CGoodsListFragment mFragment;

    public MainGoodsListViewAdapter(Context context, Fragment fragment ,
                                    List<MainGoodsListBean.DataBean> list) {
        mClassList.clear();
        mClassList.addAll(list);
        mContext = context;
        // The cast needs the fragment to be a CGoodsListFragment; any other Fragment throws
        // ClassCastException here, before the adapter is built.
        mFragment = (CGoodsListFragment)fragment;
    }

    public void setBoolAdd(Boolean boolAdd) {
        this.boolAdd = boolAdd;
    }


    /**
     * notifyDataSetChanged rebinds every visible row, so each picker gets fresh listeners and a
     * fresh position.
     */
    public void setList(List<MainGoodsListBean.DataBean> list) {
        mClassList.clear();
        mClassList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_cmain_goods_list_item, viewGroup, false);
        // One listener, the adapter itself, serves every row; it depends on the tag that
        // onBindViewHolder sets on itemView.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextViewCounts.setText(mClassList.get(position).name);
        // Only is_promotion == 1 shows the badge; any other value uses GONE, so the badge also
        // gives up its space in the layout.
        holder.mTextViewPromotion.setVisibility(
                mClassList.get(position).is_promotion == 1 ? View.VISIBLE : View.GONE);
        // For price_promotion "12.5" and format "500g" this shows "￥12.5  500g"; a null field
        // would print as "null" through string concatenation.
        holder.mTextViewPrice.setText("￥" + mClassList.get(position).price_promotion
                + "  " + mClassList.get(position).format);
        YYImageDownloader.downloadImage(
                mClassList.get(position).img_url, holder.imageView);

        // The minimum is set before the value, so the picker starts from 0 and shows the server's
        // cart_count.
        holder.hpicker.setMinValue(0);
        holder.hpicker.setValue(mClassList.get(position).cart_count);

        holder.hpicker.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners capture the position from this bind; a rebind replaces them. The
                // change is sent as the string "-1" or "1", and the picker value itself is set
                // only on the next bind.
                mFragment.loadAddCart(mClassList.get(position).id,"-1");
                YYLog.e("   --- hpicker left ---   " + v.getId());
            }
        });
        holder.hpicker.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.loadAddCart(mClassList.get(position).id,"1");
                YYLog.e("   --- hpicker right ---   " + v.getId());
            }
        });

        // Stores the position for the adapter's onClick to read back; the tag on hpicker is not
        // read in this class.
        holder.itemView.setTag(position);
        holder.hpicker.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so it must be the Integer set in onBindViewHolder.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Callback for taps on a whole row, given the tapped view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextViewCounts;
        TextView mTextViewPromotion;
        TextView mTextViewPrice;
        ImageView imageView;
        HorizontalPicker hpicker;

        public ViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageview_logo);
            this.mTextViewCounts = (TextView) view.findViewById(R.id.textview_desc);
            this.mTextViewPrice = (TextView) view.findViewById(R.id.textview_price);
            this.mTextViewPromotion = (TextView) view.findViewById(R.id.textView_is_promotion);
            this.hpicker = (HorizontalPicker) view.findViewById(R.id.hpicker);
        }
    }
}
