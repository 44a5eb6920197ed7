/*
 * Binds a RecyclerView of goods cards from a list of GoodsBean, choosing a list or a grid layout
 * from the "listType" preference. Each card shows stock, name, type text, price and image. Tapping
 * the add-cart icon posts a DataPackage holding the goods id and a count of "1" on the RxBus, and
 * tapping the card opens the goods detail screen. The bound bean is stored as the tag of the
 * clickable views, so the handlers read the goods bound at tap time rather than a captured
 * position.
 */
package jyj.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalPicker;
import com.common.eventbus.RxBus;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

import jyj.JyjCartController;
import jyj.goods.info.JyjGoodsInfoAcrivity;
import jyj.goods.list.bean.GoodListBean;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {
    private final Context mContext;
    private List<GoodListBean.GoodsBean> datas = new ArrayList<>();
    private JyjCartController jyjCartController;

    public GoodsAdapter(YYNavActivity context) {
        this.mContext = context;
        if (this.jyjCartController == null) {
            this.jyjCartController = JyjCartController.getInstances(context);
        }
    }

    /**
     * Keeps the caller's list reference without copying and does not notify; the caller has to
     * refresh the adapter afterwards, and passing null makes getItemCount throw.
     */
    public void setDatas(List<GoodListBean.GoodsBean> _datas) {
        datas = _datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, read from preferences on each call: a nonzero or set
        // value gives the grid layout (1), and zero or a missing key gives the list layout (0).
        // Changing the preference and refreshing switches all items.
        return YYApplication.getAppPreferences().getInt("listType", 0) != 0 ? 1 : 0;
    }

    @Override
    public GoodsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType == 0) {
            //列表
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.jyj_list_goods_item, viewGroup, false);
        } else {
            //网格
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.jyj_goods_grid_item, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsAdapter.ViewHolder viewHolder, int position) {
        GoodListBean.GoodsBean goods = datas.get(position);
        // Stock and price are formatted through string resources that take the bean's quantity and
        // unit price as arguments.
        viewHolder.mGoodsStock.setText(viewHolder.mGoodsStock.getResources().getString(R.string.jyj_quantity, goods.quantity));
        viewHolder.mTvDes.setText(goods.name);
        viewHolder.mTvFlag.setText(goods.productTypeText);
        viewHolder.mTvPrice.setText(viewHolder.mTvPrice.getResources().getString(R.string.rmb, goods.unitPrice));
        YYImageDownloader.downloadImage(goods.goodsImagePath, viewHolder.mIvLogo);

        // Tags are reset on every bind, so a recycled holder always points at its current goods.
        viewHolder.mTvFlag.setTag(goods);
        viewHolder.mGoodsItemView.setTag(goods);
        viewHolder.mIvAddCart.setTag(goods);
        viewHolder.mIvAddCart.setOnClickListener(v -> {
            GoodListBean.GoodsBean bean = (GoodListBean.GoodsBean) v.getTag();
            // Each tap asks for exactly one unit; the cart work is left to whatever subscribes to
            // this event on the bus.
            RxBus.getInstance().post(new DataPackage(bean.id, "1"));
        });

        //小Flag关联
        viewHolder.mTvFlag.setOnClickListener(v -> {
        });

        //跳详情
        viewHolder.mGoodsItemView.setOnClickListener(v -> {
            GoodListBean.GoodsBean bean = (GoodListBean.GoodsBean) v.getTag();
            YYLog.d("选中的商品Id ：" + bean.id);
            JyjGoodsInfoAcrivity.start(mContext, bean.id);
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Immutable event carrying a goods id and a count, both as strings.
     */
    public static class DataPackage {
        private final String goodsId;
        private final String count;

        public DataPackage(String goodsId, String count) {
            this.goodsId = goodsId;
            this.count = count;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * ViewHold
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView mGoodsStock;
        public final TextView mTvDes;
        public final TextView mTvPrice;
        public final TextView mTvAddCart;
        public final ImageView mIvAddCart;
        public final TextView mTvFlag;
        public final ImageView mIvLogo;
        public final HorizontalPicker mHpicker;
        public final View mGoodsItemView;

        /**
         * Both the list and the grid layout have to contain these ids, because findViewById
         * returns null for a missing id and the binder uses these views without checks.
         */
        public ViewHolder(View view) {
            super(view);
            mTvDes = (TextView) view.findViewById(R.id.textview_desc);
            mTvPrice = (TextView) view.findViewById(R.id.textview_price);
            mTvAddCart = (TextView) view.findViewById(R.id.textView_add_cart);
            mGoodsStock = (TextView) view.findViewById(R.id.tv_goods_stock);
            mIvAddCart = (ImageView) view.findViewById(R.id.iv_add_cart);
            mTvFlag = (TextView) view.findViewById(R.id.tv_flag);

            mIvLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            mHpicker = (HorizontalPicker) view.findViewById(R.id.hpicker_good_promotion);
            mGoodsItemView = view.findViewById(R.id.layout_goods_item);
        }
    }
}
