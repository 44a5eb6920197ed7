/*
 * Binds a list of child order items to RecyclerView rows, showing image, name, quantity, unit
 * price and an optional type tag for each. Tapping a row opens the goods detail screen for that
 * item's goodsId. The list given to setDatas is read by getItemCount and onBindViewHolder. Each
 * ViewHolder looks its views up once per inflated row, so binding only sets values.
 */
package jyj.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;

import java.util.ArrayList;
import java.util.List;

import jyj.goods.info.JyjGoodsInfoAcrivity;
import jyj.order.bean.JyjOrderList;

/**
 * 订单商品列表
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ViewHolder> {
    /**
     * Kept for starting the detail screen from row clicks.
     */
    private final Context mContext;
    /**
     * Starts as an empty list, so the adapter reports zero rows until setDatas is called.
     */
    private List<JyjOrderList.ChildOrderBean> datas = new ArrayList<>();

    public OrderGoodsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up on the next bind.
     */
    public void setDatas(List<JyjOrderList.ChildOrderBean> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewinstance = LayoutInflater.from(parent.getContext()).inflate(R.layout.jyj_order_goods_item, parent, false);
        return new ViewHolder(viewinstance);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        JyjOrderList.ChildOrderBean goods = datas.get(position);
        // The quantity string is formatted through the sign_x resource, and the price through the
        // rmb resource below.
        holder.mGoodsStock.setText(holder.mGoodsStock.getResources().getString(R.string.sign_x, goods.orderingQuantity));
        holder.mTvDes.setText(goods.goodsName);
        holder.mTvFlag.setText(goods.productTypeText);
        holder.mTvPrice.setText(holder.mTvPrice.getResources().getString(R.string.rmb, goods.unitPrice));
        // TextUtils.isEmpty treats null and "" alike, so the tag is removed from layout whenever
        // there is no type text.
        holder.mTvFlag.setVisibility(TextUtils.isEmpty(goods.productTypeText) ? View.GONE : View.VISIBLE);
        YYImageDownloader.downloadImage(goods.goodsImg, holder.mIvLogo);
        // The bean is stored on the row view so the click handler reads the item bound at click
        // time, even after the row is recycled for another position.
        holder.mJyjLayoutItem.setTag(goods);
        holder.mJyjLayoutItem.setOnClickListener(v -> {
            JyjOrderList.ChildOrderBean good = (JyjOrderList.ChildOrderBean) v.getTag();
            JyjGoodsInfoAcrivity.start(mContext, good.goodsId);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTvDes, mTvPrice, mGoodsStock,mTvFlag;
        public final ImageView mIvLogo;
        public final View mJyjLayoutItem;

        /**
         * Each lookup casts to the view type the layout is expected to hold.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvDes = (TextView) itemView.findViewById(R.id.textview_desc);
            mTvPrice = (TextView) itemView.findViewById(R.id.textview_unit_price);
            mGoodsStock = (TextView) itemView.findViewById(R.id.textview_quantity);
            mTvFlag = (TextView) itemView.findViewById(R.id.tv_flag);
            mIvLogo = (ImageView) itemView.findViewById(R.id.imageview_logo);
            mJyjLayoutItem = itemView.findViewById(R.id.jyj_item_layout);
        }
    }

}
