/*
 * Shows a RecyclerView list of orders. Each row is filled from one order bean with its number,
 * time, status, count of goods kinds and paid amount, and shows the cancel, pay and
 * confirm-receipt buttons only when the matching flag equals 1. Button taps go to the owning
 * CUserFragment, which gets either the order id with a fixed status code or, for re-adding to the
 * cart, the order's sn. Each row also gets a fresh inner FilterAdapter that shows one image per
 * order detail in a HorizontalListView. Row taps reach onClick, which reads the position stored as
 * the row view's tag and hands it to the registered listener.
 */
package com.dallevel.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalListView;
import com.dallevel.main.CUserFragment;
import com.dallevel.main.bean.COrderListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener for every row view created in onCreateViewHolder.
 */
public class CMainOrderListAdapter extends RecyclerView.Adapter<CMainOrderListAdapter.ViewHolder> implements View.OnClickListener {
    private List<COrderListBean.DataBean> mClassList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private FilterAdapter mAdapter;
    private CUserFragment mFragment;
    /**
     * Starts at -1, so no position is marked until setSelectTag is called; the setter then rebinds
     * every row.
     */
    private int selectTag = -1;


    public int getSelectTag() {
        return selectTag;
    }

    public void setSelectTag(int selectTag) {
        this.selectTag = selectTag;
        notifyDataSetChanged();
    }


    /**
     * Keeps the given list by reference rather than copying it, and the list must not be null,
     * since getItemCount calls size on it.
     */
    public CMainOrderListAdapter(Context context, CUserFragment fragment, List<COrderListBean.DataBean> list) {
        mClassList = list;
        mContext = context;
        mFragment = fragment;
    }

    /**
     * 改变数据
     *
     * @param list
     */
    public void setList(List<COrderListBean.DataBean> list) {
        // Replaces the reference and redraws every row; the same non-null requirement applies.
        mClassList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.c_order_list_item, viewGroup, false);
        // One shared listener serves all rows, and onClick tells them apart by the position tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextViewOrderId.setText(mClassList.get(position).sn);
        holder.mTextViewOrderTime.setText(mClassList.get(position).c_t);
        holder.mTextViewOrderState.setText(mClassList.get(position).status_name);
        // Counts the entries in details, so an order with 3 detail lines shows 共3类商品; details must
        // be non-null.
        holder.mTextViewOrderClaNum.setText("共" + mClassList.get(position).details.size() + "类商品");
        // The shipping part of this text is a fixed literal and is not read from the bean.
        holder.mTextViewOrderAllPrice.setText("付款金额￥" + mClassList.get(position).total_amount + "(含运费0.00)");
        // Each flag must equal 1 exactly; any other value, such as 0 or 2, hides the button with
        // GONE so it takes no space.
        holder.mTextViewOrdercancel.setVisibility(mClassList.get(position).can_cancel == 1 ? View.VISIBLE : View.GONE);
        holder.mTextViewOrderPay.setVisibility(mClassList.get(position).can_pay == 1 ? View.VISIBLE : View.GONE);
        holder.mTextViewOrderConfirm.setVisibility(mClassList.get(position).can_confirm_receipt == 1 ? View.VISIBLE : View.GONE);
        // The add-to-cart button is shown for every order whatever its flags.
        holder.mTextViewOrderAddCart.setVisibility(View.VISIBLE);

        // Listeners are replaced on every bind, and each one captures this bind's position and
        // looks the order up in whatever list mClassList holds at tap time.
        holder.mTextViewOrdercancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sends a fixed status code: cancel sends "0", pay "2" and confirm
                // "5".
                mFragment.loadChangeOrderStatus(mClassList.get(position).id, "0");
            }
        });
        holder.mTextViewOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.loadChangeOrderStatus(mClassList.get(position).id, "2");
            }
        });
        holder.mTextViewOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.loadChangeOrderStatus(mClassList.get(position).id, "5");
            }
        });
        holder.mTextViewOrderAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-adding to the cart passes the order's sn, not its id.
                mFragment.loadAddCart(mClassList.get(position).sn);
            }
        });
        // A new FilterAdapter is built on every bind from this order's details; the field keeps
        // only the one for the row bound most recently.
        mAdapter = new FilterAdapter(mClassList.get(position).details);
        holder.mHlistView.setAdapter(mAdapter);
        holder.mHlistView.setTag(position);
        // onClick reads this tag; without it, the int cast in onClick would fail on a null tag.
        holder.itemView.setTag(position);
    }


    @Override
    public int getItemCount() {
        return mClassList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Clicks are ignored while no listener is set.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up each row child once, when the holder is created, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            mTextViewOrderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            mTextViewOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            mTextViewOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            mHlistView = (HorizontalListView) view.findViewById(R.id.listview_goods_logo);
            mTextViewOrderClaNum = (TextView) view.findViewById(R.id.textview_goods_class_num);
            mTextViewOrderAllPrice = (TextView) view.findViewById(R.id.textview_goods_all_price);
            mTextViewOrdercancel = (TextView) view.findViewById(R.id.textview_cancel_order);
            mTextViewOrderLine = (TextView) view.findViewById(R.id.textview_line_order);
            mTextViewOrderConfirm = (TextView) view.findViewById(R.id.textview_confirm_order);
            mTextViewOrderPay = (TextView) view.findViewById(R.id.textview_order_pay);
            mTextViewOrderAddCart = (TextView) view.findViewById(R.id.textview_order_add_cart);
        }

        HorizontalListView mHlistView;
        TextView mTextViewOrderId;
        TextView mTextViewOrderTime;
        TextView mTextViewOrderState;
        TextView mTextViewOrderClaNum;
        TextView mTextViewOrderAllPrice;
        TextView mTextViewOrdercancel;//取消订单
        TextView mTextViewOrderLine;
        TextView mTextViewOrderConfirm;
        TextView mTextViewOrderPay;
        TextView mTextViewOrderAddCart;

    }

    /**
     * Inner adapter for the image strip: one ImageView cell per order detail, loaded from its
     * img_url.
     */
    class FilterAdapter extends BaseAdapter {

        private List<COrderListBean.DataBean.DetailsBean> mImgList = new ArrayList<>();

        public FilterAdapter(List<COrderListBean.DataBean.DetailsBean> imgList) {
            // Copies the details into its own list, so later changes to the bean's list do not
            // alter the strip; a null list would throw in addAll.
            mImgList.clear();
            mImgList.addAll(imgList);
        }


        @Override
        public int getCount() {
            return mImgList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView textFilter = null;
            if (convertView == null) {
                // The root of the inflated cell layout must itself be an ImageView, because the
                // view is cast directly below.
                convertView = View.inflate(mContext, R.layout.c_order_confirm_list_item, null);
            }
            textFilter = (ImageView) convertView;

            COrderListBean.DataBean.DetailsBean jsonItem = (COrderListBean.DataBean.DetailsBean) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            YYImageDownloader.downloadImage(jsonItem.img_url, textFilter);
            textFilter.setTag(jsonItem);

            return convertView;
        }

    }


}
