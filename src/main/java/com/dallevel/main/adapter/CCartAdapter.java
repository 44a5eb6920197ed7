/*
 * Shows cart lines from CCartListBean as flat group rows of an ExpandableListView, each with a
 * selection toggle, a quantity picker and add or remove bill buttons. setData copies the list and
 * refreshes; getGroupView binds a row and sends every action to CCartFragment: quantity deltas
 * through loadAddCart, check changes through loadUpdateCart and bill changes through loadAddBill
 * and loadRemoveBill. The selection toggle also writes the new check state into the bean and
 * redraws, so the icon follows the bean at once.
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
import com.dallevel.main.CCartFragment;
import com.dallevel.main.bean.CCartListBean;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

public class CCartAdapter extends BaseExpandableListAdapter {

    private CCartFragment mFragment = null;
    private List<CCartListBean.DataBean.CarListBean> carList = new ArrayList<>();
    private Boolean boolAdd = false;

    public CCartAdapter(CCartFragment fragment) {
        super();
        mFragment = fragment;
    }

    public void setBoolAdd(Boolean boolAdd) {
        this.boolAdd = boolAdd;
    }

    /**
     * Null clears the list; a non-null list is copied, so the caller's later edits are unseen
     * until the next setData.
     */
    public void setData(List<CCartListBean.DataBean.CarListBean> lst) {
        if (lst != null) {
            carList.clear();
            carList.addAll(lst);
            initShopRadioButton();
            notifyDataSetChanged();
        } else {
            carList.clear();
            initShopRadioButton();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return carList == null ? 0 : carList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children per group keeps every row flat; getChild just answers with the group item.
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
            holder.hPicker = (HorizontalPicker) convertView.findViewById(R.id.hpicker);
            convertView.setTag(holder);
        } else {
            holder = (CartHeaderHolder) convertView.getTag();
        }

        final CCartListBean.DataBean.CarListBean carListBean = (CCartListBean.DataBean.CarListBean) getGroup(groupPosition);
        // Selected only when ischecked is exactly "1"; any other value, null included, draws the
        // icon unselected.
        holder.ivIsSelected.setSelected("1".equals(carListBean.ischecked));
        YYImageDownloader.downloadImage(carListBean.img_url, holder.ivLogo);
        holder.tvName.setText(carListBean.name);
        // The picker shows num, this line's quantity in the cart.
        holder.hPicker.setValue(carListBean.num);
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
        addLine(sb, "已选", carListBean.num + "", carListBean.unit_name);
        // Example: with num 2 the text ends in "</font><br/>"; cutting the last 5 characters
        // leaves "</font>", so fromHtml renders no trailing line break.
        sb = sb.replace(sb.length() - 5, sb.length(), "");
        holder.tvSelectNum.setText(Html.fromHtml(sb.toString()));
        StringBuilder sb1 = new StringBuilder();
        addLine(sb1, "小计", "￥" + carListBean.cart_amount);
        sb1 = sb1.replace(sb1.length() - 5, sb1.length(), "");
        // fromHtml turns the font tags into coloured spans: grey labels and units, orange-red
        // values.
        holder.tvSelectPrice.setText(Html.fromHtml(sb1.toString()));
        holder.ivIsSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state was drawn from the bean, so negating it gives the new
                // state. Example: ischecked "1" draws selected, a tap computes false, writes "0"
                // into the bean, sends "0" to the fragment, and notifyDataSetChanged redraws the
                // icon unselected.
                Boolean isSelected = !v.isSelected();
                if (!isSelected) {
                    carListBean.ischecked = "0";
                    mFragment.loadUpdateCart(carListBean.id, "0");
                    notifyDataSetChanged();
                } else {
                    carListBean.ischecked = "1";
                    mFragment.loadUpdateCart(carListBean.id, "1");
                    notifyDataSetChanged();
                }
            }
        });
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
     * Caches one row's child views; unlike the bill list it holds no left-margin view, so that
     * view is left as the layout defines it.
     */
    static class CartHeaderHolder {
        ImageView ivIsSelected, ivLogo;
        TextView tvName, tvSelectNum, tvSelectPrice, tvFormat, tvPrice, tvSelFavorite, tvAddBill, tvRemoveBill;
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

    public void initShopRadioButton() {
        for (CCartListBean.DataBean.CarListBean bean : carList) {
        }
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
