/*
 * Shows a list of category names in which the selected position gets a white background and every
 * other row the clear colour. Tapping a row stores its position as the selection, rebinds every
 * row so the highlight moves, and then tells the registered listener. The position reaches onClick
 * through the row view's tag, set during binding.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.main.bean.GoodsCategoryBean;
import com.ln.mall.R;

import java.util.List;

public class MainGoodsCategoryAdapter extends RecyclerView.Adapter<MainGoodsCategoryAdapter.ViewHolder> implements View.OnClickListener {
    private List<GoodsCategoryBean.DataBean> mClassList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectTag = 0;


    public int getSelectTag() {
        return selectTag;
    }

    /**
     * Redraws all rows, because both the old and the new highlighted row need rebinding.
     */
    public void setSelectTag(int selectTag) {
        this.selectTag = selectTag;
        notifyDataSetChanged();
    }


    public MainGoodsCategoryAdapter(Context context, List<GoodsCategoryBean.DataBean> list) {
        // Holds the caller's list by reference; it must not be null, because getItemCount reads
        // its size.
        this.mClassList = list;
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cmain_fragment_goods_category_cell_item, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set a colour, so a recycled row never keeps an earlier highlight.
        if (getSelectTag() == position) {
            holder.mTextViewCounts.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.mTextViewCounts.setBackgroundColor(ContextCompat.getColor(mContext, R.color.clear));
        }
        holder.mTextViewCounts.setText(mClassList.get(position).name);
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mClassList.size();
    }


    public void setList(List<GoodsCategoryBean.DataBean> list) {
        mClassList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // With no listener, taps do nothing at all, not even moving the highlight.
        if (mOnItemClickListener != null) {
            // The selection is updated before the listener runs, so the listener already sees the
            // new value from getSelectTag.
            setSelectTag((int) v.getTag());
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView mTextViewCounts;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_cmain_logo);
            mTextViewCounts = (TextView) view.findViewById(R.id.textview_cmian_name);
        }
    }


}
