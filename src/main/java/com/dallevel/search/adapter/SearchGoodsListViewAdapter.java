/*
 * Draws each goods row of the search result list and turns taps on its controls into calls on the
 * owning activity. Binding fills the text, image, favorite state and cart quantity from the row's
 * DataBean. It also attaches listeners that call the activity's cart and favorites methods. A tap
 * on the whole row goes through the adapter's own onClick, which reads the row position from the
 * view's tag and passes it to the listener the activity registered. The activity keeps the list
 * the rows come from and hands it in again with setList after each load.
 */
package com.dallevel.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalPicker;
import com.dallevel.search.CSearchGoodsListActivity;
import com.dallevel.search.bean.KeywordGoodListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.List;

public class SearchGoodsListViewAdapter extends RecyclerView.Adapter<SearchGoodsListViewAdapter.ViewHolder> implements View.OnClickListener{

    private List<KeywordGoodListBean.DataBean> mClassList;
    private Context mContext;
    /**
     * Needed because row controls call the activity's cart and favorites methods directly, not
     * through a listener.
     */
    private CSearchGoodsListActivity mActivity;
    private OnItemClickListener mOnItemClickListener = null;

    public SearchGoodsListViewAdapter(Context mContext, CSearchGoodsListActivity activity, List<KeywordGoodListBean.DataBean> classes) {
        this.mClassList = classes;
        this.mContext = mContext;
        this.mActivity = activity;
    }
    private Boolean boolAdd = false;
    /**
     * Replaces the list reference and redraws every row, without item-level change events.
     */
    public void setList(List<KeywordGoodListBean.DataBean> mClassList) {
        boolAdd = false;
        this.mClassList = mClassList;
        notifyDataSetChanged();
        notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolAdd = true;
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cmain_goods_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final KeywordGoodListBean.DataBean dataBean = mClassList.get(position) ;
        holder.mTextViewCounts.setText(dataBean.name);
        holder.mTextViewPromotion.setVisibility(dataBean.is_promotion == 1? View.VISIBLE : View.GONE);
        // For example, price_promotion "9.9" with format "500g" shows as "￥9.9  500g".
        holder.mTextViewPrice.setText("￥" + dataBean.price_promotion + "  " + dataBean.format);

        YYImageDownloader.downloadImage(dataBean.img_url, holder.imageView);
        // For favorited 1, the label reads added, the add control is hidden and the remove control
        // is shown. For 0, only add is shown. Any other non-zero value shows both add and remove.
        holder.tvSelFavorite.setText(dataBean.favorited == 1 ? "已加入" : "未加入");
        holder.tvSelFavorite.setVisibility(View.VISIBLE);
        holder.tvAddBill.setVisibility(dataBean.favorited == 1 ? View.GONE : View.VISIBLE);
        holder.tvRemoveBill.setVisibility(dataBean.favorited != 0 ? View.VISIBLE : View.GONE);
        // The picker starts from the item's cart_count, and its floor is 0.
        holder.hpicker.setMinValue(0);
        holder.hpicker.setValue(mClassList.get(position).cart_count);
        holder.hpicker.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time with the position captured at bind time. The left
                // button sends a quantity change of "-1" and the right button sends "1".
                mActivity.loadAddCart(mClassList.get(position).id, "-1");
                YYLog.e("   --- hpicker left ---   " + v.getId());
            }
        });
        holder.hpicker.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.loadAddCart(mClassList.get(position).id, "1");
                YYLog.e("   --- hpicker right ---   " + v.getId());
            }
        });
        // The adapter itself handles row taps. It finds the row through the position tag set
        // below.
        holder.mViewitem.setOnClickListener(this);
        holder.tvAddBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Add and remove use the DataBean captured when the row was bound, not a fresh
                // lookup.
                mActivity.loadAddBill(dataBean.id );
                YYLog.e("   --- tvAddBill ---   " + dataBean.id );
            }
        });
        holder.tvRemoveBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.loadRemoveBill(dataBean.id );
                YYLog.e("   --- tvRemoveBill ---   " + dataBean.id );
            }
        });
        // onClick casts this tag back to int, so it must stay an Integer position.
        holder.mViewitem.setTag(position);
        holder.hpicker.setTag(position);
    }
    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    @Override
    public void onClick(View v) {
        // Row taps are ignored until the activity registers a listener.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * Looks up the row's child views once when a row is inflated, so binding reuses them instead
     * of searching the layout each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //View 是子项的顶级布局
        View mViewitem;
        HorizontalPicker hpicker;
        TextView mTextViewCounts;

        TextView mTextViewPrice;
        TextView mTextViewPromotion;
        ImageView imageView;
        TextView tvSelFavorite;
        TextView tvAddBill;
        TextView tvRemoveBill;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.imageview_logo);
            mTextViewCounts = (TextView) v.findViewById(R.id.textview_desc);
            mTextViewPrice = (TextView) v.findViewById(R.id.textview_price);
            mTextViewPromotion = (TextView) v.findViewById(R.id.textView_is_promotion);
            mViewitem = v.findViewById(R.id.layout_goods_item);
            tvSelFavorite = (TextView) v.findViewById(R.id.textview_select_favorite);
            tvAddBill = (TextView) v.findViewById(R.id.textview_add_bill);
            tvRemoveBill = (TextView) v.findViewById(R.id.textview_remove_bill);
            hpicker = (HorizontalPicker) v.findViewById(R.id.hpicker);
        }
    }
}
