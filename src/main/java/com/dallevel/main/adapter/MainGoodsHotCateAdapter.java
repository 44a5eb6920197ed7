package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.main.bean.GoodsCategoryBean;
import com.ln.mall.R;

import java.util.List;

/**
 * Grid of the hot subcategories of the chosen category, shown as tags. The selected tag is marked
 * (selected state and orange text); the others are plain.
 */
public class MainGoodsHotCateAdapter extends RecyclerView.Adapter<MainGoodsHotCateAdapter.ViewHolder> implements View.OnClickListener {
    private List<GoodsCategoryBean.DataBean> mClassList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Starts at -1, so no tag is marked until one is tapped.
     */
    private int selectTag = -1;

    /**
     * Redraws every tag so the mark moves off the old one.
     */
    public void setSelectTag(int selectTag) {
        this.selectTag = selectTag;
        notifyDataSetChanged();
    }

    public MainGoodsHotCateAdapter(Context context, List<GoodsCategoryBean.DataBean> list) {
        this.mClassList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cmain_fragment_goods_hot_category_cell_item, viewGroup, false);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the state and colour so a recycled tag never keeps a stale mark.
        boolean selected = selectTag == position;
        holder.mTextViewName.setSelected(selected);
        holder.mTextViewName.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.orange_text : R.color.gray_text_black));
        holder.mTextViewName.setText(mClassList.get(position).name);
        // onClick casts this tag back to int.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    /**
     * A new list belongs to another category, so the old mark is cleared.
     */
    public void setList(List<GoodsCategoryBean.DataBean> list) {
        mClassList = list;
        selectTag = -1;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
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
        TextView mTextViewName;

        public ViewHolder(View view) {
            super(view);
            mTextViewName = (TextView) view.findViewById(R.id.textview_hot_category_name);
        }
    }
}
