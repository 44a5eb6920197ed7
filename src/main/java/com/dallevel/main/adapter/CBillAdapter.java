/*
 * Shows favourite items from FavoriteBean as flat group rows of an ExpandableListView, each group
 * reporting zero children. setData copies the given list and refreshes; getGroupView binds each
 * row using the cart row layout and sends every button action to the owning CCommonBillFragment,
 * which runs the quantity and bill requests through loadAddCart, loadAddBill and loadRemoveBill.
 * In this list the layout's selection icon is hidden and its left margin shown.
 */
package com.dallevel.main.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalPicker;
import com.dallevel.main.CCommonBillFragment;
import com.dallevel.main.bean.FavoriteBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

public class CBillAdapter extends BaseExpandableListAdapter {

    private CCommonBillFragment mFragment = null;
    private List<FavoriteBean.DataBean> carList = new ArrayList<>();
    private Boolean boolAdd = false;

    public CBillAdapter(CCommonBillFragment fragment) {
        super();
        mFragment = fragment;
    }

    public void setBoolAdd(Boolean boolAdd) {
        this.boolAdd = boolAdd;
    }

    /**
     * A null list empties the adapter instead of failing; otherwise the list is copied, so later
     * changes to the caller's list are not seen until setData runs again.
     */
    public void setData(List<FavoriteBean.DataBean> lst) {
        if (lst != null) {
            carList.clear();
            carList.addAll(lst);
            notifyDataSetChanged();
        } else {
            carList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return carList == null ? 0 : carList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children means rows have nothing to expand; getChild just answers with the group
        // item.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return carList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return carList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are list positions, so an item's id changes if a new setData call reorders the
        // items.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CartHeaderHolder holder = null;
        // Holder pattern: the findViewById lookups run once per inflated row, and the holder rides
        // on the view's tag for recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.fragment_cmain_cart_list_item, parent, false);
            holder = new CartHeaderHolder();
            holder.ivIsSelected = (ImageView) convertView.findViewById(R.id.iv_cart_shop_selector);
            holder.ivLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.textview_desc);
            holder.tvSelectNum = (TextView) convertView.findViewById(R.id.textview_select_num);
            holder.tvSelectPrice = (TextView) convertView.findViewById(R.id.textview_select_price);
            holder.tvFormat = (TextView) convertView.findViewById(R.id.textview_format);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.textview_price);
            holder.tvSelFavorite = (TextView) convertView.findViewById(R.id.textview_select_favorite);
            holder.tvAddBill = (TextView) convertView.findViewById(R.id.textview_add_bill);
            holder.tvRemoveBill = (TextView) convertView.findViewById(R.id.textview_remove_bill);
            holder.vLeftMargin = convertView.findViewById(R.id.view_left_margin);
            holder.hPicker = (HorizontalPicker) convertView.findViewById(R.id.hpicker);
            convertView.setTag(holder);
        } else {
            holder = (CartHeaderHolder) convertView.getTag();
        }

        final FavoriteBean.DataBean carListBean = (FavoriteBean.DataBean) getGroup(groupPosition);
        // Hides the layout's selection icon; this list keeps no per-row check state.
        holder.ivIsSelected.setVisibility(View.GONE);
        YYImageDownloader.downloadImage(carListBean.img_url, holder.ivLogo);
        holder.tvName.setText(carListBean.name);
        holder.vLeftMargin.setVisibility(View.VISIBLE);
        holder.hPicker.setValue(carListBean.cart_count);
        holder.tvPrice.setText("￥" + carListBean.price_promotion + "  " + carListBean.format);
        holder.tvFormat.setText("￥" + carListBean.unit_price + "  " + carListBean.format);

        holder.tvSelFavorite.setVisibility(View.VISIBLE);
        // favorited 1 shows the "added" label and only the remove button; 0 shows "not added" and
        // only the add button; any other value shows "not added" with both buttons visible.
        holder.tvSelFavorite.setText(carListBean.favorited == 1 ? "已加入" : "未加入");
        holder.tvAddBill.setVisibility(carListBean.favorited == 1 ? View.GONE : View.VISIBLE);
        holder.tvRemoveBill.setVisibility(carListBean.favorited == 0 ? View.GONE : View.VISIBLE);

        // Drop the trailing "<br/>" appended by addLine
        StringBuilder sb = new StringBuilder();
        addLine(sb, "已选", carListBean.cart_count + "", carListBean.unit_name);
        // Example: with cart_count 3 the text ends in "</font><br/>"; cutting the last 5
        // characters leaves "</font>", so fromHtml renders no trailing line break.
        sb = sb.replace(sb.length() - 5, sb.length(), "");
        holder.tvSelectNum.setText(Html.fromHtml(sb.toString()));
        StringBuilder sb1 = new StringBuilder();
        addLine(sb1, "小计", "￥" + carListBean.cart_amount);
        sb1 = sb1.replace(sb1.length() - 5, sb1.length(), "");
        // fromHtml turns the font tags into coloured spans: grey labels and units, orange-red
        // values.
        holder.tvSelectPrice.setText(Html.fromHtml(sb1.toString()));
        holder.hPicker.setMinValue(0);

        // Listeners are set on every bind so a recycled row acts on its current bean and position,
        // not those of the row it showed before.
        holder.hPicker.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYLog.e("   --- hpicker ---   " + v.getId());
            }
        });
        holder.hPicker.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left sends a quantity delta of -1 and right +1 to the fragment, together with
                // the item id and the row's group position.
                mFragment.loadAddCart(carListBean.id, "-1", groupPosition);
                YYLog.e("   --- hpicker left ---   " + v.getId());
            }
        });
        holder.hPicker.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.loadAddCart(carListBean.id, "1", groupPosition);
                YYLog.e("   --- hpicker right ---   " + v.getId());
            }
        });
        holder.tvAddBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add and remove go to the fragment by item id; this adapter does not change
                // favorited itself, so the row only updates when new data is bound.
                mFragment.loadAddBill(carListBean.id);
                YYLog.e("   --- tvAddBill ---   " + carListBean.id);
            }
        });
        holder.tvRemoveBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.loadRemoveBill(carListBean.id);
                YYLog.e("   --- tvRemoveBill ---   " + carListBean.id);
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views; it is stored as the inflated view's tag.
     */
    static class CartHeaderHolder {
        ImageView ivIsSelected, ivLogo;
        TextView tvName, tvSelectNum, tvSelectPrice, tvFormat, tvPrice, tvSelFavorite, tvAddBill, tvRemoveBill;
        View vLeftMargin;
        HorizontalPicker hPicker;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds one HTML line of grey label, orange-red value and grey unit, each in its own font
     * tag, ending in the 5-character "<br/>" that callers strip.
     */
    private void addLine(StringBuilder sb, String promotionTypeName, String promotionTypeDesc, String promotionTypeDesc1) {
        sb.append("<font color=\"#898989\">");
        sb.append(promotionTypeName);
        sb.append("</font><font color=\"#ec5330\">");
        sb.append(promotionTypeDesc);
        sb.append("</font><font color=\"#898989\">");
        sb.append(promotionTypeDesc1);
        sb.append("</font><br/>");
    }

    /**
     * Two-part form with no unit, used for the subtotal line.
     */
    private void addLine(StringBuilder sb, String promotionTypeName, String promotionTypeDesc) {
        sb.append("<font color=\"#898989\">");
        sb.append(promotionTypeName);
        sb.append("</font><font color=\"#ec5330\">");
        sb.append(promotionTypeDesc);
        sb.append("</font><br/>");
    }

}
