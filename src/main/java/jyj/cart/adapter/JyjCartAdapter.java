/*
 * Drives a two-level shopping cart list in which each group is one seller's cart entry and each
 * child is one goods line under it. setData copies a new list in, derives every seller's selected
 * flag from its goods' "0"/"1" checked strings, and refreshes. Header and row click handlers then
 * change those same entity objects, call back into the owning fragment (setCartCheckedBuy,
 * setGoodsNum, setCartDelete, showEmptyView) and notify the list. A seller's flag is kept as the
 * AND of its goods' checked states, so it is recomputed whenever a goods check changes. Bulk
 * helpers set every check at once, collect checked ids as a comma-joined string, or drop checked
 * goods locally.
 */
package jyj.cart.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdator.commonwidget.HorizontalPicker;
import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.ln.mall.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jyj.cart.JyjCartFragment;
import jyj.cart.beans.JyjCartBean;

/**
 * 购物车适配器
 *
 */
public class JyjCartAdapter extends BaseExpandableListAdapter {

    /**
     * Owning fragment; supplies the Context for inflating rows and loading images, and receives
     * every cart change the handlers send out.
     */
    private JyjCartFragment mFmt = null;
    /**
     * Backing groups; this field is never reassigned in the adapter, only cleared and refilled, so
     * every view and helper works on the same list object.
     */
    private List<JyjCartBean.ShoppingCartsEntity> mListData = new ArrayList<>();

    public JyjCartAdapter(JyjCartFragment ctx) {
        mFmt = ctx;
    }

    /**
     * Copies the elements of lst into the owned list instead of keeping lst itself, so later
     * removals here change only the adapter's list, while the entity objects stay shared with the
     * caller. Seller flags are derived before notifying so the headers draw consistent state.
     */
    public void setData(List<JyjCartBean.ShoppingCartsEntity> lst) {
        if (mListData != null) {
            mListData.clear();
            mListData.addAll(lst);
            initShopRadioButton();
            notifyDataSetChanged();
        } else {
            mListData.clear();
            initShopRadioButton();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing group or a group without a goods list reports zero children instead of
        // failing.
        if (mListData != null && mListData.get(groupPosition) != null) {
            List<JyjCartBean.ShoppingCartsEntity.ListEntity> nodeList = mListData.get(groupPosition).getList();
            if (nodeList != null) {
                return nodeList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object o = null;
        if (groupPosition >= 0 && childPosition >= 0) {
            List<JyjCartBean.ShoppingCartsEntity.ListEntity> nodeList = mListData.get(groupPosition).getList();
            o = (nodeList != null && nodeList.size() > 0) ? nodeList.get(childPosition) : null;
        }
        return o;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group id is the hash of the seller name's string form; with hasStableIds returning false
        // the list does not rely on these ids.
        return String.valueOf(mListData.get(groupPosition).getSellerName()).hashCode();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions, so they are unique only within one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        JyjCartHeaderHolder holderHeader = null;
        // Inflates the header and caches its views in a holder stored as the view's tag once;
        // recycled headers take the holder back from the tag.
        if (convertView == null) {
            // get view
            convertView = LayoutInflater.from(mFmt.getContext()).inflate(R.layout.item_jyj_cart_header, parent, false);
            // holder view
            holderHeader = new JyjCartHeaderHolder();
            holderHeader.ivIsSelected = convertView.findViewById(R.id.iv_cart_shop_selector);
            holderHeader.tvName = convertView.findViewById(R.id.tv_shop_name);
            convertView.setTag(holderHeader);
        } else {
            holderHeader = (JyjCartHeaderHolder) convertView.getTag();
        }

        final JyjCartBean.ShoppingCartsEntity node = mListData.get(groupPosition);
        if (node == null) {
            convertView = null;
        } else {
            holderHeader.tvName.setText("  商家：" + node.getSellerName());
            holderHeader.ivIsSelected.setSelected(node.getSelected());
            // A new listener is set on every bind and captures this group's node and position, so
            // a recycled header acts on the seller it currently shows.
            holderHeader.ivIsSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle reads the view's selected state, which this bind has just set
                    // from node.getSelected().
                    Boolean isSelected = !v.isSelected();
                    node.setSelected(isSelected);
                    v.setSelected(isSelected);
                    JyjCartBean.ShoppingCartsEntity shop = mListData.get(groupPosition);
                    String sIds = "";
                    // Pushes the new state down to every goods of the seller and joins their ids,
                    // e.g. goods 11 and 12 give "11,12," which is trimmed to "11,12" for one
                    // request.
                    for (JyjCartBean.ShoppingCartsEntity.ListEntity goods : shop.getList()) {
                        if (isSelected) {
                            goods.setChecked("1");
                        } else {
                            goods.setChecked("0");
                        }
                        sIds = sIds + goods.getGoodsId() + ",";
                    }
                    //走请求，要改变的商品Id
                    if (sIds.length() > 0) {
                        sIds = sIds.substring(0, sIds.length() - 1);
                        if (isSelected) {
                            mFmt.setCartCheckedBuy(sIds, "1");
                        } else {
                            mFmt.setCartCheckedBuy(sIds, "0");
                        }
                    }
                    // Refresh so the child checkmarks redraw from the goods just updated.
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        JyjCartItemHolder holder = null;
        if (mListData == null) {
            return null;
        }
        final JyjCartBean.ShoppingCartsEntity shop = mListData.get(groupPosition);
        final JyjCartBean.ShoppingCartsEntity.ListEntity obj = shop.getList().get(childPosition);
        if (obj == null) {
            return null;
        }
        // Same holder caching as the header; tvSwipeDelete is looked up after setTag but stored in
        // the same holder object, so reused rows still carry it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mFmt.getContext()).inflate(R.layout.item_jyj_cart_cell, parent, false);
            holder = new JyjCartItemHolder();
            holder.ivIsSelected = convertView.findViewById(R.id.iv_goods_select);
            holder.tvGoodDesc = convertView.findViewById(R.id.tv_goods_desc);
            holder.ivGoodIcon = convertView.findViewById(R.id.iv_goods_photo);
            holder.tvGoodPrice = convertView.findViewById(R.id.tv_goods_price);
            holder.tvGoodType = convertView.findViewById(R.id.tv_goods_type);
            holder.hpGoodsCount =  convertView.findViewById(R.id.hpicker_goods);
            convertView.setTag(holder);

            holder.tvSwipeDelete = convertView.findViewById(R.id.tv_swipe_delete);
        } else {
            holder = (JyjCartItemHolder) convertView.getTag();
        }

        Glide.with(mFmt.getContext()).load(obj.getGoodsImgPath())
                .placeholder(R.drawable.image_default)
        .into(holder.ivGoodIcon);
        holder.tvGoodDesc.setText(obj.getGoodsName());
        holder.tvGoodPrice.setText(obj.getUnitPrice());
        holder.tvGoodType.setText(obj.getProductTypeText());
        // The old listener is removed before setValue, so restoring the stored quantity cannot
        // reach a listener left from whichever goods this recycled row showed before.
        holder.hpGoodsCount.setOnValueChangedListener(null);
        holder.hpGoodsCount.setTag(obj.getGoodsId());
        // The quantity is kept as a string; a value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        holder.hpGoodsCount.setValue(Integer.valueOf(obj.getOrderingQuantity()));
        //obj.getChecked() 0:未选中 1：选中
        boolean bIsSelected = obj.getChecked().equals("0") ? false : true;
        holder.ivIsSelected.setSelected(bIsSelected);
        holder.ivIsSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //obj.getChecked() 0:未选中 1：选中
                Boolean isSelected = !v.isSelected();
                // On checking, the change is sent and the seller flag is recomputed as the AND
                // over its goods: with goods "1","0" the seller stays unselected, and once all are
                // "1" it turns selected. On unchecking, one unchecked goods is enough to clear the
                // seller, so no scan is needed.
                if (isSelected == true) {
                    obj.setChecked("1");
                    mFmt.setCartCheckedBuy(obj.getGoodsId(), "1");
                    boolean isParentSelected = true;
                    for (JyjCartBean.ShoppingCartsEntity.ListEntity goods : shop.getList()) {
                        if (goods.getChecked().equals("0")) {
                            isParentSelected = false;
                            break;
                        }
                    }
                    shop.setSelected(isParentSelected);
                    notifyDataSetChanged();
                } else {
                    obj.setChecked("0");
                    shop.setSelected(false);
                    mFmt.setCartCheckedBuy(obj.getGoodsId(), "0");
                    notifyDataSetChanged();
                }
            }
        });
        // Installed after the value is restored; each change stores the new quantity in the entity
        // as a string and sends it to the fragment.
        holder.hpGoodsCount.setOnValueChangedListener(new HorizontalPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(View view, int oldValue, int newValue) {
                obj.setOrderingQuantity("" + newValue);
                mFmt.setGoodsNum(String.valueOf(obj.getGoodsId()), "" + newValue);
            }
        });
        holder.tvSwipeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete label must sit directly inside a SwipeLayout for this cast. The swipe
                // is closed, the server delete is requested, and then the goods is removed
                // locally; a seller left empty is dropped, and an empty cart shows the empty view.
                SwipeLayout swipeLayout = (SwipeLayout)v.getParent();
                swipeLayout.close();
                mFmt.setCartDelete(obj.getGoodsId());
                shop.getList().remove(obj);
                if (shop.getList().size() == 0) {
                    mListData.remove(shop);
                }
                if (mListData.size() == 0) {
                    mFmt.showEmptyView(true);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * 修改商品的选中状态
     */
    public void setAllSelected(Boolean selected) {
        // Sets the seller flags and every goods string directly; unlike the header handler, it
        // sends no requests to the fragment.
        for (JyjCartBean.ShoppingCartsEntity shop : mListData) {
            shop.setSelected(selected);
            for (JyjCartBean.ShoppingCartsEntity.ListEntity goods : shop.getList()) {
                if (selected) {
                    goods.setChecked("1");
                } else {
                    goods.setChecked("0");
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 遍历获取选中的商品ID
     */
    public String getSelectedGoodsIds() {
        // Only exactly "1" counts here, e.g. checked goods 5 in one seller and 8 in another give
        // "5,8"; with nothing checked the result is "".
        String sGoogsId = "";
        for (JyjCartBean.ShoppingCartsEntity shop : mListData) {
            for (JyjCartBean.ShoppingCartsEntity.ListEntity goods : shop.getList()) {
                if (goods.getChecked().equals("1")) {//状态选中
                    sGoogsId = sGoogsId + goods.getGoodsId() + ",";
                }
            }
        }
        if (sGoogsId.length() > 0) {
            sGoogsId = sGoogsId.substring(0, sGoogsId.length() - 1);
        }
        return sGoogsId;
    }

    /**
     * 删除选中商品
     */
    public void deleteSelectedGoods() {
        // Iterators allow removal during the walk without ConcurrentModificationException. Checked
        // goods are removed only locally, with no fragment delete call, and sellers left without
        // goods are dropped.
        Iterator<JyjCartBean.ShoppingCartsEntity> shopIterator = mListData.iterator();
        while (shopIterator.hasNext()) {
            JyjCartBean.ShoppingCartsEntity shop = shopIterator.next();
            Iterator<JyjCartBean.ShoppingCartsEntity.ListEntity> goodsIterator = shop.getList().iterator();
            while (goodsIterator.hasNext()) {
                if (goodsIterator.next().getChecked().equals("1")) {//状态选中
                    goodsIterator.remove();
                }
            }
            if (shop.getList().size() == 0) {
                shopIterator.remove();
            }
        }
        if (mListData.size() == 0) {
            mFmt.showEmptyView(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Per-row view cache kept in the row's tag by getChildView.
     */
    static class JyjCartItemHolder {
        ImageView ivIsSelected;
        TextView tvGoodDesc;
        TextView tvGoodType;
        ImageView ivGoodIcon;
        TextView tvGoodPrice;
        HorizontalPicker hpGoodsCount;

        TextView tvSwipeDelete;
    }

    static class JyjCartHeaderHolder {
        ImageView ivIsSelected;
        TextView tvName;
    }

    /**
     * Derives each seller's flag from its goods: any "0" clears it. A seller with no goods finds
     * no "0" and counts as selected.
     */
    public void initShopRadioButton() {
        for (JyjCartBean.ShoppingCartsEntity shop : mListData) {
            boolean isParentSelected = true;
            for (JyjCartBean.ShoppingCartsEntity.ListEntity goods : shop.getList()) {
                if (goods.getChecked().equals("0")) {//状态未选中
                    isParentSelected = false;
                    break;
                }
            }
            shop.setSelected(isParentSelected);
        }
    }

}
