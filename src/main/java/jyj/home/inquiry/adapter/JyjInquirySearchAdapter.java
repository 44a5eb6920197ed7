/*
 * Binds each product of a list to a row showing its name and a Glide-loaded picture, and turns row
 * taps into position callbacks. onCreateViewHolder makes the adapter itself the click listener of
 * every inflated row. onBindViewHolder stores the bound position as the row's tag, and onClick
 * reads it back for the listener.
 */
package jyj.home.inquiry.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ln.mall.R;

import java.util.ArrayList;

import jyj.home.inquiry.model.ProductBean;

/**
 * Product names found by the inquiry search, one row each with the product's picture. A tap
 * reports the row's position, which indexes the list given to the constructor.
 */
public class JyjInquirySearchAdapter extends RecyclerView.Adapter<JyjInquirySearchAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<ProductBean.Product> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public JyjInquirySearchAdapter(Context context, ArrayList<ProductBean.Product> datas, OnItemClickListener listener) {
        this.mContext = context;
        // The caller's list is kept as given, not copied, so its changes show once notified.
        this.mDatas = datas;
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jyj_inquiry_search_item, parent, false);
        // One listener serves all rows, so a row is told apart only by the tag set when it is
        // bound.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductBean.Product product = mDatas.get(position);
        holder.tvProductName.setText(product.productName);
        // The placeholder shows until the picture arrives, including in a recycled row.
        Glide.with(mContext)
                .load(product.imageUlr)
                .placeholder(R.drawable.image_default)
                .into(holder.ivProduct);
        // Set on every bind because a recycled row may now show another position; a row bound
        // first at 3 and then rebound at 7 reports 7.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Unboxes the Integer stored at bind time; with no listener a tap does nothing.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProduct;
        TextView tvProductName;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding does no view search.
            ivProduct = (ImageView) view.findViewById(R.id.iv_product);
            tvProductName = (TextView) view.findViewById(R.id.tv_product_name);
        }
    }
}
