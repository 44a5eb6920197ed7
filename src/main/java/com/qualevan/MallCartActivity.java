/*
 * Shows a shopping cart as a sectioned list: an optional first section of goods without a
 * promotion, then one section per promotion entry in the server's cart response. setViewData
 * stores that response in jsonData, noPromotionList and hasPromotionList. The anonymous data
 * source reads those fields to build headers, cells and footers. Two follow-up requests fill
 * arrivalMap and cartProMap, and cell binding merges them into each goods JSON. A logged-in user's
 * actions (select, quantity, delete, favorite) go to the server with a request tag, and
 * responseJsonSuccess rebuilds the view from the reply; a guest's actions change the local cart in
 * MallController and then reload it.
 */
package com.qualevan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.HorizontalPicker;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.util.AppFormatUtil;
import com.common.util.URLApi;
import com.common.util.ViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.evrivel.MallGoodsSelectGiftFragment;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.evtalia.MallGoodsSelectProFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.collection.UserFavoriteMainActivity;
import com.elnelin.order.MallOrderConfirmActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 购物车
 */
public class MallCartActivity extends YYNavActivity implements HorizontalPicker.OnValueChangedListener, TextWatcher {
    /**
     * Shown in textSynchronized while a load is pending; showEmptyView restores it whenever the
     * cart is not empty, and setViewData replaces it with the empty-cart text.
     */
    public static final String TEXT_TIP = "购物车同步中......";
    /**
     * Controller created during field initialization; guest-mode paths read the local cart string
     * from it and add, update or delete local entries through it, and setViewData passes it the
     * total goods count.
     */
    MallController cart = MallController.getInstances(this);
    /**
     * 购物车 -加载购物车
     */
    public final static int kHttp_shoppingCart = 1;
    /**
     * 购物车 -加载选择商品
     */
    public final static int kHttp_select = 2;
    /**
     * 购物车 -加载修改商品数量
     */
    public final static int kHttp_modify_num = 3;
    /**
     * 购物车 -加载选择全部商品
     */
    public final static int kHttp_select_all = 4;
    /**
     * 购物车 -加载删除商品
     */
    public final static int kHttp_delete = 5;
    /**
     * Has the same value as kHttp_delete, so a reply to either request reaches the same case in
     * responseJsonSuccess, which refreshes the list with setViewData.
     */
    public final static int kHttp_delete_by_id = 5;
    /**
     * 加入收藏
     */
    public final static int kHttp_add_favorite_id = 6;
    /**
     * 加入收藏-批量
     */
    public final static int kHttp_add_favorite_ids = 7;
    /**
     * Toggled by the right navigation button; while true the bottom pay button deletes selected
     * goods instead of going to checkout, and the batch-favorite button is visible.
     */
    private boolean isEditState;
    /**
     * Holds the dialog built by showOperateDialog; its button lambdas dismiss it through this
     * field, so a newer call replaces what they dismiss.
     */
    private AlertDialog ad;
    private static final int kRequest_select_gift = 0;
    /**
     * Goods without a promotion; whenever it is non-empty they form section 0 and shift every
     * promotion section index up by one. Replaced wholesale by setViewData.
     */
    JSONArray noPromotionList = new JSONArray();
    /**
     * One JSON object per promotion section, read through getSectionItem; replaced wholesale by
     * setViewData.
     */
    JSONArray hasPromotionList = new JSONArray();

    /**
     * These views are bound by ButterKnife.inject in onCreate, so they are null before that call
     * and must not be touched earlier.
     */
    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.textview_select_all)
    TextView textSelectAll;
    @InjectView(R.id.textview_cart_pay)
    TextView textCartPay;
    @InjectView(R.id.textview_cart_pay_money)
    TextView textPayMoney;
    @InjectView(R.id.view_empty)
    View viewEmpty;

    @InjectView(R.id.tv_collection_all)
    TextView collectionAll;
    /**
     * 操作条
     */
    @InjectView(R.id.layout_cart_operate)
    View viewOperate;
    /**
     * "GO"
     */
    @InjectView(R.id.textview_jumpto_goodslist)
    View viewJumpGoodsList;
    /**
     * "喜欢"
     */
    @InjectView(R.id.textview_jumpto_favorite)
    View viewJumpFavorite;
    /**
     * 同步购物车
     */
    @InjectView(R.id.text_synchronized)
    TextView textSynchronized;
    /**
     * Assigned in initView rather than injected; showEmptyView hides it for an empty cart, so
     * initView has to run before any load finishes.
     */
    Button buttonRight;
    /**
     * Created in initView around the data source and delegate below; every data change is made
     * visible through its notifyDataSetChanged.
     */
    YYSectionAdapter adapter;
    /**
     * 选中的商品数量
     */
    int goodsSelectedCount;
    /**
     * EditText of the most recent quantity dialog; onTextChanged and that dialog's OK handler both
     * read this field, and the goods id travels in its tag.
     */
    private EditText editNum;
    /**
     * 购物车 -解析Json数据
     */
    //类型 - 搭配购物车
    public static final String kMatchType_goodsSet = "3";
    //类型 - 品牌活动购物车
    public static final String kMatchType_brand = "1";
    /**
     * Keys read from the cart response JSON and its nested goods, promotion, gift and ticket
     * objects.
     */
    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_setNum = "setNum";
    public static final String kResponse_setPrice = "setPrice";
    public static final String kResponse_goodsSet = "goodsSet";
    public static final String kResponse_goodsSetId = "goodsSetId";
    public static final String kResponse_gsGoodsList = "gsGoodsList";
    //优惠金额
    public static final String kResponse_discountMoney = "discountMoney";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_arrivalCycle = "arrivalCycle";
    public static final String kResponse_payMoney = "payMoney";
    public static final String kResponse_memberPrice = "memberPrice";
    //头部列表Key
    public static final String kResponse_promotionType = "promotionType";
    public static final String kResponse_promotionId = "promotionId";
    public static final String kResponse_promotionTypeName = "promotionTypeName";
    //商品大类型
    public static final String kResponse_goodsMatchType = "goodsMatchType";
    //商品-列表Key
    public static final String kResponse_goodsList = "goodsList";
    public static final String kResponse_selectedCount = "selectedCount";
    public static final String kResponse_goodsAllCount = "goodsAllCount";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_selected = "selected";
    public static final String kResponse_goodsNum = "goodsNum";
    public static final String kResponse_hasPromotion = "hasPromotion";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_favoriesFlag = "favoriesFlag";
    public static final String kResponse_imagePath = "imagePath";
    public static final String kResponse_oneGift = "oneGift";
    public static final String kResponse_chooseProFlag = "chooseProFlag";
    public static final String kResponse_chooseGift = "chooseGift";
    public static final String kResponse_noPromotion = "noPromotion";
    public static final String kResponse_promotionName = "promotionName";
    //优惠券
    public static final String kResponse_ticket = "ticket";
    public static final String kResponse_ticketAmt = "ticketAmt";
    public static final String kResponse_ticketNum = "ticketNum";
    //赠品列表
    public static final String kResponse_giftList = "giftList";
    public static final String kResponse_giftName = "giftName";
    public static final String kResponse_giftId = "giftId";
    public static final String kResponse_giftPrice = "giftPrice";
    public static final String kResponse_goodsStyle = "goodsStyle";

    /**
     * 促销类型
     */
    public static final String kPromotionType_tejia = "0";//特价

    /**
     * isFooter and getSectionFooterView read giftList only for promotion types "0" and "2"; other
     * types ignore that key in the footer.
     */
    public static final String kPromotionType_manzen = "2";//满赠

    /**
     * Several checks compare with the literal "5" or the int 5 rather than this constant, so
     * changing the constant alone would not change those checks.
     */
    public static final String kPromotionType_huangou = "5";//换购
    /**
     * 自制数据源-键值对
     */
    public static final String kSources_sources = "sources";
    public static final String kSources_section = "section";
    public static final String kSources_cell = "cell";
    public static final String kSources_cell_type = "type";
    public static final String kSources_cell_title = "title";
    public static final String kSources_cell_tag = "tag";
    /**
     * 事件处理
     */
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Opens the goods detail screen for the tapped row; in a goods-set section the row comes
        // from gsGoodsList, so the id is that member goods' id.
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i("---json--- == " + json);
            Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
            intent.putExtra(kResponse_goodsId, json.stringForKey(kResponse_goodsId));
            startActivity(intent);
        }

        // For a goods set the dialog receives the set id from the header object, so deleting
        // removes the whole set; otherwise it receives the row's goods id.
        @Override
        public void onItemLongClickCell(int section, int row) {
            if (isGoodsSet(section)) {
                JSONObject jsonPromotionItem = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
                JSONObject josnGoodsSet = jsonPromotionItem.getJSONObject(kResponse_goodsSet, null);
                String stringGoodsSetId = josnGoodsSet.stringForKey(kResponse_goodsSetId);
                showOperateDialog(stringGoodsSetId, true, section, row);
            } else {
                JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                showOperateDialog(stringGoodsId, false, section, row);
            }
        }

    };

    /**
     * 数据源
     */
    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // Written by isFooter as a side effect and read only inside isFooter.
        JSONObject jsonSection = null;

        // Example: 2 promotion entries plus 3 unpromoted goods give 3 sections; with no unpromoted
        // goods the same data gives 2.
        @Override
        public int getSectionCount() {
            int size = hasPromotionList.length();
            if (hasNoPromotionSection()) {
                size++;
            }
            return size;
        }

        // Maps a list section to an index in hasPromotionList, subtracting one when section 0 is
        // the unpromoted group. Example: with that group present, section 2 maps to index 1 and
        // section 0 maps to -1, which returns null.
        private JSONObject getSectionItem(int section) {
            int index = section;
            if (hasNoPromotionSection()) {
                index--;
            }
            return index >= 0 ? hasPromotionList.getJSONObject(index) : null;
        }

        // Header and footer of a section share the same promotion object.
        @Override
        public Object getSectionFooterItem(int section) {
            return getSectionItem(section);
        }

        @Override
        public Object getSectionHeaderItem(int section) {
            return getSectionItem(section);
        }

        // Every section has a header except section 0 when it holds unpromoted goods, whose
        // section item is null.
        @Override
        public boolean hasSectionHeaderView(int section) {
            return !hasNoPromotionSection() || section != 0;
        }

        // Checking the header first keeps the unpromoted section, whose item is null, from
        // reaching isFooter, which dereferences that item.
        @Override
        public boolean hasSectionFooterView(int section) {
            if (!hasSectionHeaderView(section))
                return false;
            return isFooter(section);
        }

        // Also stores the section item in jsonSection. The checks run in order and the first match
        // returns true. The result is false only when none of them match and no ticket object is
        // present.
        private boolean isFooter(int section) {
            jsonSection = getSectionItem(section);
            //搭配套餐
            boolean hasGoodsSet = isGoodsSet(section);
            if (hasGoodsSet) return true;
            //换购
            boolean hasJsonChooseGift = "5".equals(jsonSection.stringForKey(kResponse_promotionType));
            if (hasJsonChooseGift) return true;
            //商品选中赠品
            JSONObject jsonChooseGift = jsonSection.getJSONObject(kResponse_chooseGift, null);
            boolean hasChooseGift = jsonChooseGift != null;
            if (hasChooseGift) return true;
            //满赠/特价 - 多件多赠赠品集合数组
            JSONArray arrayGift = null;
            // giftList only counts for types "2" and "0"; an empty array counts as absent.
            if (kPromotionType_manzen.equals(jsonSection.stringForKey(kResponse_promotionType)) || kPromotionType_tejia.equals(jsonSection.stringForKey(kResponse_promotionType))) {
                arrayGift = jsonSection.getJSONArray(kResponse_giftList, null);
            }
            boolean hasGiftList = arrayGift != null && arrayGift.length() != 0;
            if (hasGiftList) return true;
            //赠送优惠券
            JSONObject jsonTicket = jsonSection.getJSONObject(kResponse_ticket, null);
            boolean hasSingleGift = jsonTicket != null;
            if (!hasSingleGift) return false;
            return true;
        }

        // Picks the row array for a section: noPromotionList for the unpromoted section 0,
        // goodsSet.gsGoodsList for a goods-set section, and goodsList otherwise. Row counts and
        // row items are both read through it, so they agree.
        private JSONArray getCellArray(int section) {
            JSONArray arrayItems;
            if (hasNoPromotionSection() && section == 0) {
                arrayItems = noPromotionList;
            } else {
                JSONObject jsonSectionItem = getSectionItem(section);
                arrayItems = isGoodsSet(section) ? jsonSectionItem.getJSONObject(kResponse_goodsSet).arrayForKey(kResponse_gsGoodsList) : jsonSectionItem.arrayForKey(kResponse_goodsList);
            }
            return arrayItems;
        }

        @Override
        public int getCellCount(int section) {
            return getCellArray(section).length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            return getCellArray(section).getJSONObject(row);
        }

        // Listeners are attached only when a view is first inflated, since recycled views keep
        // them; all per-section data reaches the click handlers through setTag. The ids registered
        // here are handled in this activity's onClick.
        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_cart_promption_item, null);
                ViewHolder.get(convertView, R.id.imageview_promotion_select).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textview_choose_gift).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textview_choose_chooseProFlag).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textview_choose_chooseProFlag1).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textview_choose_gift1).setOnClickListener(getContext());
                ((HorizontalPicker) ViewHolder.get(convertView, R.id.hpicker_promotion)).setOnTextClickListener(getContext());
            }
            TextView textPromotionType = ViewHolder.get(convertView, R.id.textview_promotion_type);
            TextView textPromotionSet = ViewHolder.get(convertView, R.id.tv_set);
            TextView textPromotionName = ViewHolder.get(convertView, R.id.textview_promotion_name);
            TextView textChooseGift = ViewHolder.get(convertView, R.id.textview_choose_gift);
            TextView textChooseProGift1 = ViewHolder.get(convertView, R.id.textview_choose_chooseProFlag1);
            TextView textChooseGift1 = ViewHolder.get(convertView, R.id.textview_choose_gift1);
            TextView textChooseProGift = ViewHolder.get(convertView, R.id.textview_choose_chooseProFlag);
            JSONObject jsonPromotion = getSectionItem(section);
            String stringPromotinType = jsonPromotion.stringForKey(kResponse_promotionType);
            String stringPromotinTypeName = jsonPromotion.stringForKey(kResponse_promotionTypeName);
            String stringPromotinName = jsonPromotion.stringForKey(kResponse_promotionName);
            // Absent oneGift counts as 0; only 1 shows the pick-a-gift links.
            int oneGift = jsonPromotion.getInt(kResponse_oneGift, 0);
            int backId = MallController.getPromotionTypeBack(stringPromotinType);
            boolean hasGoodsSet = isGoodsSet(section);
            JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
            //是否有赠品
            boolean isVisibleHG = arraySelectGift != null && arraySelectGift.length() != 0;
            textPromotionType.setBackgroundResource(backId);
            textPromotionType.setText(stringPromotinTypeName);
            textPromotionSet.setText(stringPromotinTypeName);
            textPromotionName.setText(stringPromotinName);
            //是否显示需要的数据
            textChooseGift.setVisibility("5".equals(stringPromotinType) && isVisibleHG ? View.VISIBLE : View.GONE);
            textChooseGift.setTag(jsonPromotion);
            textChooseProGift.setVisibility(oneGift == 1 ? View.VISIBLE : View.GONE);
            textChooseProGift.setTag(jsonPromotion);
            textChooseGift1.setVisibility("5".equals(stringPromotinType) && hasGoodsSet && isVisibleHG ? View.VISIBLE : View.GONE);
            textChooseGift1.setTag(jsonPromotion);
            textChooseProGift1.setVisibility(oneGift == 1 && hasGoodsSet ? View.VISIBLE : View.GONE);
            textChooseProGift1.setTag(jsonPromotion);
            //头部-选中商品
            ViewHolder.get(convertView, R.id.layout_goods_set).setVisibility(hasGoodsSet ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.view_line_goods_set).setVisibility(!hasGoodsSet ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.layout_promotion_type_title).setVisibility(!hasGoodsSet ? View.VISIBLE : View.GONE);
            if (hasGoodsSet) {
                JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                String setPrice = jsonGoodsSet.stringForKey(kResponse_setPrice);
                // A missing setNum is treated as 1, both here and when the picker text opens the
                // number dialog.
                int setNum = jsonGoodsSet.getInt(kResponse_setNum, 1);
                boolean isSelect = "1".equals(jsonGoodsSet.stringForKey(kResponse_selected));
                View viewSelect = ViewHolder.get(convertView, R.id.imageview_promotion_select);
                HorizontalPicker hpicker = ViewHolder.get(convertView, R.id.hpicker_promotion);
                TextView textGoodsSetName = ViewHolder.get(convertView, R.id.textview_goodset_name);
                TextView textGoodsSetPrice = ViewHolder.get(convertView, R.id.textview_goodset_price);
                TextView textGoodsSetNum = ViewHolder.get(convertView, R.id.textview_goodset_num);
                textGoodsSetName.setText(stringPromotinName);
                // The currency sign is added only when AppFormatUtil.isMoneyNum accepts the value;
                // anything else is shown after a price label.
                textGoodsSetPrice.setText(AppFormatUtil.isMoneyNum(setPrice) ? "￥" + setPrice : "价格:" + setPrice);
                textGoodsSetNum.setText(" X" + setNum);
                // INVISIBLE keeps the label's space in the layout while the picker shows the
                // count.
                textGoodsSetNum.setVisibility(View.INVISIBLE);
                // The listener is detached while the stored count is pushed into a recycled
                // picker, so binding cannot trigger a quantity request, then reattached for user
                // changes.
                hpicker.setOnValueChangedListener(null);
                hpicker.setValue(setNum);
                hpicker.setOnValueChangedListener(MallCartActivity.this);
                // onValueChanged and onClick read the set id back from this tag through
                // goodsSet.goodsSetId.
                hpicker.setTag(jsonPromotion);
                viewSelect.setTag(jsonPromotion);
                viewSelect.setSelected(isSelect);
            }
            return convertView;
        }

        // Reached only for sections where hasSectionFooterView returned true, so the promotion
        // object here is not null.
        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_cart_promption_bottom_item, null);
            }
            JSONObject jsonPromotion = getSectionItem(section);
            View layoutGoodsGift = ViewHolder.get(convertView, R.id.layout_promotion_gift);
            //单件优惠券头部视图
            View layoutGoodsGiftSingle = ViewHolder.get(convertView, R.id.layout_promotion_gift_single);
            TextView textGoodsGift = ViewHolder.get(convertView, R.id.textview_promotion_gift);
            TextView textGoodsGiftPrice = ViewHolder.get(convertView, R.id.textview_promotion_gift_price);
            TextView textGoodsGiftNum = ViewHolder.get(convertView, R.id.textview_promotion_gift_num);
            View layoutGoodsHuanGou = ViewHolder.get(convertView, R.id.layout_huangou_goods);
            TextView textHuanGouSet = ViewHolder.get(convertView, R.id.tv_huangou_set);
            TextView textHuanGouGoodsDesc = ViewHolder.get(convertView, R.id.textview_huangou_goods_desc);
            TextView textHuanGouPrice = ViewHolder.get(convertView, R.id.textview_huangou_price);
            TextView textHuanGouNum = ViewHolder.get(convertView, R.id.textview_huangou_num);
            ImageView imageViewPhoto = ViewHolder.get(convertView, R.id.imageview_huangou_goods_photo);
            // Hidden up front because a recycled footer may still show another section's exchange
            // row; it is shown again below only for type 5 with a chosen gift.
            layoutGoodsHuanGou.setVisibility(View.GONE);
            AdapterLayout aLayoutGoodsGift = ViewHolder.get(convertView, R.id.adapterLayout_promotion_gift);
            //单件优惠券
            JSONObject jsonTicket = jsonPromotion.getJSONObject(kResponse_ticket, null);
            //赠品
            JSONObject jsonChooseGift = jsonPromotion.getJSONObject(kResponse_chooseGift, null);
            //oneGift为1时只显示已选赠品
            int oneGift = jsonPromotion.getInt(kResponse_oneGift, 0);
            aLayoutGoodsGift.setTag(jsonPromotion);
            JSONArray arrayGift = null;
            if (kPromotionType_manzen.equals(jsonPromotion.stringForKey(kResponse_promotionType)) || kPromotionType_tejia.equals(jsonPromotion.stringForKey(kResponse_promotionType))) {
                arrayGift = jsonPromotion.getJSONArray(kResponse_giftList, null);
            }
            // Read as a number with 7 as the default when absent, so the exchange check below
            // compares ints rather than strings.
            int intPromotinType = jsonPromotion.getInt(kResponse_promotionType, 7);
            //单件列表
            if (jsonTicket == null && jsonChooseGift == null && (arrayGift == null || arrayGift.length() <= 0)) {
                layoutGoodsGiftSingle.setVisibility(View.GONE);
                aLayoutGoodsGift.setVisibility(View.GONE);
                layoutGoodsGift.setVisibility(View.GONE);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if (jsonTicket != null) {
                    String strTicketAmt = jsonTicket.stringForKey(kResponse_ticketAmt);
                    String strTicketNum = jsonTicket.stringForKey(kResponse_ticketNum);
                    addLine(stringBuilder, "【优惠券】", strTicketAmt + " X" + strTicketNum);
                    // Strips the last five characters, the "<br/>" that addLine appends; only the
                    // log line uses the built string.
                    stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
                    YYLog.e("stringBuilder" + stringBuilder.toString());
                    textGoodsGift.setText("【优惠券】");
                    textGoodsGiftPrice.setText(strTicketAmt);
                    textGoodsGiftNum.setText(" X" + strTicketNum);
                    layoutGoodsGiftSingle.setOnClickListener(null);
                    textGoodsGift.setVisibility(View.VISIBLE);
                    layoutGoodsGiftSingle.setVisibility(View.VISIBLE);
                } else {
                    layoutGoodsGiftSingle.setVisibility(View.GONE);
                }
                // The exchange row needs both a chosen gift and type 5; its tag is the chosen
                // gift, whose giftId onClick opens in the goods detail screen.
                if (jsonChooseGift != null && intPromotinType == 5) {
                    layoutGoodsHuanGou.setVisibility(View.VISIBLE);
                    String giftName = jsonChooseGift.stringForKey(kResponse_giftName);
                    String giftNum = jsonChooseGift.stringForKey(kResponse_goodsNum);
                    String giftPrice = jsonChooseGift.stringForKey(kResponse_giftPrice);
                    String imagePath = jsonChooseGift.stringForKey(kResponse_imagePath);
                    addLine(stringBuilder, "【换购】", giftName + " X" + giftNum);
                    stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
                    YYLog.e("stringBuilder" + stringBuilder.toString());
                    textHuanGouSet.setText("换购");
                    textHuanGouGoodsDesc.setText(giftName);
                    textHuanGouNum.setText("X" + giftNum);
                    textHuanGouPrice.setText("￥" + giftPrice);
                    Glide.with(MallCartActivity.this).load(imagePath).error(R.drawable.image_default).into(imageViewPhoto);
                    layoutGoodsHuanGou.setOnClickListener(getContext());
                    layoutGoodsHuanGou.setTag(jsonChooseGift);
                }
                if (arrayGift != null) {
                    try {
                        // With oneGift 1 the list is replaced by just the chosen gift, or by an
                        // empty array if none is chosen. Example: 3 gifts with gift X chosen show
                        // one row, X; with nothing chosen the layout stays visible with zero rows.
                        if (oneGift == 1) {
                            arrayGift = new JSONArray();
                            if (jsonChooseGift != null) {
                                arrayGift.put(0, jsonChooseGift);
                            }
                        }
                        aLayoutGoodsGift.setVisibility(View.VISIBLE);
                        ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
                        aLayoutGoodsGift.setAdapter(adapterChooseGift);
                    } catch (Exception e) {
                        YYExceptionHandler.handle(e);
                    }
                } else {
                    aLayoutGoodsGift.setVisibility(View.GONE);
                }
                // Shown whenever at least one of the ticket, chosen gift or gift list exists, even
                // if only the ticket row is filled.
                layoutGoodsGift.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        // Merges arrival text and promotion lists from the maps into the goods JSON before reading
        // it, so values fetched after the cart load appear on the next redraw that the loaders
        // trigger.
        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            JSONObject jsonGoods = (JSONObject) getCellItem(section, row);
            YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_cart_goods_item, null);
                ViewHolder.get(convertView, R.id.imageview_goods_select).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textView_oneGift).setOnClickListener(getContext());
                ViewHolder.get(convertView, R.id.textview_goods_chooseProFlag).setOnClickListener(getContext());
                ((HorizontalPicker) ViewHolder.get(convertView, R.id.hpicker_goods)).setOnTextClickListener(getContext());
                // Swiping is disabled, but the delete and favorite icons inside the cell still
                // receive clicks.
                SwipeLayout cell = (SwipeLayout) ViewHolder.get(convertView, R.id.cell);
                cell.setSwipeEnabled(false);

            }
            // Section and row are re-tagged on every bind because recycled views move between
            // positions; onClick reads them back with tag_first and tag_second.
            ImageView ivDelete = ViewHolder.get(convertView, R.id.iv_delete);
            ImageView ivCollection = ViewHolder.get(convertView, R.id.iv_collection);
            ivCollection.setOnClickListener(getContext());
            ivCollection.setTag(R.id.tag_first, section);
            ivCollection.setTag(R.id.tag_second, row);
            ivDelete.setTag(R.id.tag_first, section);
            ivDelete.setTag(R.id.tag_second, row);
            ivDelete.setOnClickListener(getContext());
            String goodsID = jsonGoods.stringForKey(kResponse_goodsId);
            boolean hasGoodsSet = isGoodsSet(section);
            // Arrival text is merged only outside goods-set sections; it is written into the
            // shared goods object and stays there until setViewData replaces the lists.
            if (!hasGoodsSet) {
                if (arrivalMap.containsKey(goodsID)) {
                    jsonGoods.put("arrivalCycle", arrivalMap.get(goodsID));
                }
            }
            // The merged promotionsList becomes part of the JSON that the promotion picker
            // fragment receives from onClick.
            if (cartProMap.containsKey(goodsID)) {
                jsonGoods.put("promotionsList", cartProMap.get(goodsID));
            }
            String stringGoodsDesc = jsonGoods.stringForKey(kResponse_goodsInfo);
            String stringMemberPrice = jsonGoods.stringForKey(kResponse_memberPrice);
            // Read without a default, unlike oneGift below.
            int goodsNum = jsonGoods.getInt(kResponse_goodsNum);
            int oneGift = jsonGoods.getInt(kResponse_oneGift, 0);
            String stringDiscountMoney = jsonGoods.stringForKey(kResponse_discountMoney);
            String stringArrivalCycle = jsonGoods.stringForKey(kResponse_arrivalCycle);
            String imagePath = jsonGoods.stringForKey(kResponse_imagePath);
            boolean isSelect = "1".equals(jsonGoods.stringForKey(kResponse_selected));
            ImageView imageGoodsLogo = ViewHolder.get(convertView, R.id.imageview_goods_photo);
            TextView textGoodsDesc = ViewHolder.get(convertView, R.id.textview_goods_desc);
            TextView textMembertPrice = ViewHolder.get(convertView, R.id.textview_member_price);
            TextView textGoodsArrivalCycle = ViewHolder.get(convertView, R.id.textview_goods_arrivalCycle);
            TextView textDiscount = ViewHolder.get(convertView, R.id.textview_discount);
            TextView textOneGift = ViewHolder.get(convertView, R.id.textView_oneGift);
            TextView textChooseProFlag = ViewHolder.get(convertView, R.id.textview_goods_chooseProFlag);
            TextView textGoodsNum = ViewHolder.get(convertView, R.id.textview_member_num);
            View viewSelect = ViewHolder.get(convertView, R.id.imageview_goods_select);
            View viewGiftInfo = ViewHolder.get(convertView, R.id.layout_goods_gift_info);
            HorizontalPicker hpicker = (HorizontalPicker) ViewHolder.get(convertView, R.id.hpicker_goods);
            // INVISIBLE keeps the row height steady when arrival text is missing, whereas the
            // discount line collapses with GONE.
            textGoodsArrivalCycle.setVisibility(TextUtils.isEmpty(stringArrivalCycle) ? View.INVISIBLE : View.VISIBLE);
            textDiscount.setVisibility(TextUtils.isEmpty(stringDiscountMoney) ? View.GONE : View.VISIBLE);
            //套餐商品不显示选择框
            viewSelect.setVisibility(hasGoodsSet ? View.INVISIBLE : View.VISIBLE);
            // Any non-zero oneGift shows the gift link, which onClick sends to startChooseProGift
            // with the goods JSON.
            textOneGift.setVisibility(oneGift == 0 ? View.GONE : View.VISIBLE);
            // The promotion choice link appears only for goods that have an entry in cartProMap
            // and are not part of a set.
            textChooseProFlag.setVisibility(cartProMap.containsKey(goodsID) && !hasGoodsSet ? View.VISIBLE : View.GONE);
            Glide.with(MallCartActivity.this).load(imagePath).error(R.drawable.image_default).into(imageGoodsLogo);
            // A favoriesFlag of "1" selects the active icon; onClick and the long-press dialog
            // check the same flag before requesting a favorite.
            boolean isFavoriesFlag = "1".equals(jsonGoods.stringForKey(kResponse_favoriesFlag));
            if (isFavoriesFlag) {
                ivCollection.setImageResource(R.drawable.icon_cart_collection_active);
            } else {
                ivCollection.setImageResource(R.drawable.icon_cart_collection);
            }
            textGoodsNum.setText("X" + goodsNum);
            // Set members show a fixed count label, while other goods get the editable picker.
            textGoodsNum.setVisibility(hasGoodsSet ? View.VISIBLE : View.GONE);
            hpicker.setVisibility(hasGoodsSet ? View.GONE : View.VISIBLE);
            hpicker.setTag(jsonGoods);
            viewSelect.setTag(jsonGoods);
            viewSelect.setSelected(isSelect);
            // The select box and both gift links carry the goods JSON and mirror its selected
            // state.
            textOneGift.setTag(jsonGoods);
            textOneGift.setSelected(isSelect);
            textChooseProFlag.setTag(jsonGoods);
            textChooseProFlag.setSelected(isSelect);
            textGoodsDesc.setText(stringGoodsDesc);
            //商品价格
            textMembertPrice.setText(AppFormatUtil.isMoneyNum(stringMemberPrice) ? "￥" + stringMemberPrice : "价格:" + stringMemberPrice);
            textMembertPrice.getPaint().setFakeBoldText(true);//粗体
            textGoodsArrivalCycle.setText(stringArrivalCycle);
            // Same detach, set, reattach sequence as the header picker, so binding does not send a
            // quantity change.
            hpicker.setOnValueChangedListener(null);
            hpicker.setValue(goodsNum);
            hpicker.setOnValueChangedListener(MallCartActivity.this);
            //优惠金额
            textDiscount.setText("(优惠金额:￥" + stringDiscountMoney + ")");
            AdapterLayout aLayoutGoodsGift = ViewHolder.get(convertView, R.id.adapterLayout_promotion_cell_gift);
            JSONObject jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
            aLayoutGoodsGift.setTag(jsonGoods);
            JSONArray arrayGift = null;
            //商品选中多赠
            boolean isGoodsOneGift = isGoodsOneGift(section);
            if (isGoodsOneGift) {
                oneGift = jsonGoods.getInt(kResponse_oneGift, 0);
                arrayGift = jsonGoods.getJSONArray(kResponse_giftList, null);
                jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
            }
            boolean isObjectFullOfCondidtion = arrayGift != null && arrayGift.length() > 0;
            if (isObjectFullOfCondidtion) {
                try {
                    // Same oneGift rule as in the footer: with 1, only the chosen gift, or
                    // nothing, is listed.
                    if (oneGift == 1) {
                        arrayGift = new JSONArray();
                        if (jsonChooseGift != null) {
                            arrayGift.put(0, jsonChooseGift);
                        }
                    }
                    aLayoutGoodsGift.setVisibility(View.VISIBLE);
                    ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
                    aLayoutGoodsGift.setAdapter(adapterChooseGift);
                } catch (Exception e) {
                    YYExceptionHandler.handle(e);
                }
            } else {
                aLayoutGoodsGift.setVisibility(View.GONE);
            }
            //单件优惠券头部视图
            TextView textGoodsGift = ViewHolder.get(convertView, R.id.textview_goods_gift);
            TextView textGoodsGiftPrice = ViewHolder.get(convertView, R.id.textview_promotion_gift_price);
            TextView textGoodsGiftNum = ViewHolder.get(convertView, R.id.textview_promotion_gift_num);
            //单件优惠券
            JSONObject jsonTicket = jsonGoods.getJSONObject(kResponse_ticket, null);
            YYLog.i("arrayGift " + arrayGift);
            // A ticket object shows one coupon row with amount and count; the row gets no click
            // handler.
            if (jsonTicket != null) {
                StringBuilder stringBuilder = new StringBuilder();
                String strTicketAmt = jsonTicket.stringForKey(kResponse_ticketAmt);
                String strTicketNum = jsonTicket.stringForKey(kResponse_ticketNum);
                addLine(stringBuilder, "【优惠券】", strTicketAmt + " X" + strTicketNum);
                //去掉末尾的<br/>
                stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
                YYLog.e("stringBuilder" + stringBuilder.toString());
                textGoodsGift.setText("【优惠券】");
                textGoodsGiftPrice.setText(strTicketAmt);
                textGoodsGiftNum.setText(" X" + strTicketNum);
                viewGiftInfo.setOnClickListener(null);
                viewGiftInfo.setVisibility(View.VISIBLE);
            } else {
                viewGiftInfo.setVisibility(View.GONE);
            }
            return convertView;
        }
    };
    /**
     * Goods id to expected arrival text, rebuilt by loadArrivalCycle and read in getCellView.
     */
    private HashMap arrivalMap = new HashMap();
    /**
     * Goods id to promotionsList array, rebuilt by loadPromotions; a key's presence also decides
     * whether the promotion choice link shows.
     */
    private HashMap<String, JSONArray> cartProMap = new HashMap<>();

    /**
     * The inject call has to come before initView, which uses the injected views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_cart_page);
        ButterKnife.inject(this);
        initView();
    }

    /**
     * Registers click handlers and the adapter, which also serves as the list's click and
     * long-click listener and forwards them to sectionAdapterDelegate. The drawer is locked
     * closed, so it opens only through openDrawer in code.
     */
    private void initView() {
        ((TextView) findViewById(R.id.yy_navigation_bar_title)).setText("购物车");
        Button buttonLeft = (Button) findViewById(R.id.yy_navigation_bar_left_button);
        buttonLeft.setVisibility(View.VISIBLE);
        buttonRight = (Button) findViewById(R.id.yy_navigation_bar_right_button);
        buttonRight.setText("编辑  ");
        setOnclickListener(textSelectAll, textCartPay, viewJumpGoodsList, viewJumpFavorite, buttonRight, collectionAll, buttonLeft);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        listview.setOnItemLongClickListener(adapter);
        textSynchronized.setText(TEXT_TIP);
        viewJumpGoodsList.setVisibility(View.GONE);
        viewJumpFavorite.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * The cart is reloaded on every resume, so changes made in other screens or in the drawer
     * fragments show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadShoppingCart();
    }

    /***
     * 跳转换购赠品列表
     */
    private void startChooseGift(JSONObject jsonPromotion) {
        JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
        if (arraySelectGift != null && arraySelectGift.length() != 0) {
            Intent intenPromotion = new Intent();
            intenPromotion.putExtra("giftArray", jsonPromotion.toString());
            intenPromotion.putExtra("activityId", 1);
            // titleId 8 here versus 7 in startChooseProGift is the only difference between the
            // extras the two methods pass.
            intenPromotion.putExtra("titleId", 8);
            drawerLayout.openDrawer(Gravity.RIGHT);
            MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment.newInstance(intenPromotion);
            FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
            tx.commit();
        } else {
            this.showToast("未达到换购条件");
        }
    }

    /**
     * 跳转赠送选择列表
     */
    private void startChooseProGift(JSONObject jsonPromotion) {
        JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
        if (arraySelectGift != null && arraySelectGift.length() != 0) {
            Intent intenPromotion = new Intent();
            intenPromotion.putExtra("giftArray", jsonPromotion.toString());
            intenPromotion.putExtra("activityId", 1);
            intenPromotion.putExtra("titleId", 7);
            drawerLayout.openDrawer(Gravity.RIGHT);
            MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment.newInstance(intenPromotion);
            FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
            tx.commit();
        } else {
            this.showToast("未达到选择赠品条件");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Decides whether section 0 is the unpromoted group; getSectionCount, getSectionItem,
     * getCellArray, isGoodsSet and isGoodsOneGift all depend on it.
     */
    private boolean hasNoPromotionSection() {
        return noPromotionList.length() > 0;
    }

    /**
     * 是否为套餐
     */
    private boolean isGoodsSet(int section) {
        boolean isSet;
        if (hasNoPromotionSection() && section == 0) {
            isSet = false;
        } else {
            String stringGoodsMatchType = ((JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section)).stringForKey(kResponse_goodsMatchType);
            isSet = kMatchType_goodsSet.equals(stringGoodsMatchType);
        }
        return isSet;
    }

    /**
     * 商品是否多件多赠
     * 商品Cell显示赠品点击赠品
     */
    private boolean isGoodsOneGift(int section) {
        boolean isOneGift;
        if (hasNoPromotionSection() && section == 0) {
            isOneGift = false;
        } else {
            String stringGoodsMatchType = ((JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section)).stringForKey(kResponse_goodsMatchType);
            isOneGift = kMatchType_brand.equals(stringGoodsMatchType);
        }
        return isOneGift;
    }

    /**
     * Http-加载购物车
     */
    private void loadShoppingCart() {
        textSynchronized.setText(TEXT_TIP);
        viewJumpGoodsList.setVisibility(View.GONE);
        viewJumpFavorite.setVisibility(View.GONE);
        String shoppingcartInfo = cart.getLocalCart();
        YYLog.e("shoppingcartInfo" + shoppingcartInfo);
        if (!isLogined() && TextUtils.isEmpty(shoppingcartInfo)) {
            showEmptyView(true);
        } else {
            YYURL url = URLApi.urlB2cMobileShoppingcartShoppingcart(shoppingcartInfo);
            baseHttpJson.sendGET(url, kHttp_shoppingCart);
        }
    }

    private boolean isLogined() {
        return YYUser.getInstance().isLogined();

    }

    /**
     * http请求
     * 选择商品
     */
    private void loadSelectSCGoods(String goodsId, boolean isSelected) {
        YYURL url = URLApi.urlB2cMobileShoppingcartSelectSCGoods(goodsId, isSelected ? "1" : "");
        baseHttpJson.sendPOST(url, kHttp_select);
    }

    /**
     * http请求
     * 选择全部商品
     */
    private void loadSelectAllSCGoods(boolean isSelected) {
        YYURL url = URLApi.urlB2cMobileShoppingcartSelectAllSCGoods(isSelected ? "1" : "");
        baseHttpJson.sendPOST(url, kHttp_select_all);
    }

    /**
     * http请求
     * 删除商品
     */
    private void loadDelFromCart(String goodsId) {
        YYURL url = URLApi.urlB2cMobileShoppingcartDeleteSCGoodsById(goodsId);
        baseHttpJson.sendGET(url, kHttp_delete_by_id);
    }

    /**
     * http请求
     * 删除选中商品
     */
    private void loadDeleteSCGoods() {
        int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
        if (selectedCount == 0) {
            return;
        } else {
            YYURL url = URLApi.urlB2cMobileShoppingcartDeleteSCGoods();
            baseHttpJson.sendPOST(url, kHttp_delete);
        }
    }

    /**
     * http请求
     * 修改商品数量
     */
    private void loadModifySCGoodsNum(String goodsId, int num) {
        String goodsIdAndNum = goodsId + ":" + num;
        YYLog.i("loadModifySCGoodsNum: " + goodsIdAndNum);
        YYURL url = URLApi.urlB2cMobileShoppingcartModifySCGoodsNum(goodsIdAndNum);
        baseHttpJson.sendPOST(url, kHttp_modify_num);
    }

    /***
     * 跳转结算
     */
    private void startMallConfirm() {
        int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
        if (selectedCount == 0) {
            this.showToast("请选择要结算的商品");
        } else {
            Intent intent = new Intent(MallCartActivity.this, MallOrderConfirmActivity.class);
            intent.putExtra("activityName", "1");
            startActivity(intent);
        }
    }

    /**
     * Appends one HTML line: the name in a red font span, the description in a grey font span,
     * then "<br/>". Example: ("【赠品】", "Cup X2") gives the two spans followed by "<br/>", which
     * callers strip as its last five characters.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
        stringBuilder.append("<font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font><font color=\"#494949\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font><br/>");
    }


    /**
     * Decides between the list and the empty view from the current lists, whatever the request
     * tag, so a failed request leaves the previous lists to decide.
     */
    @Override
    public void responseJsonFinished(int tag) {
        super.responseJsonFinished(tag);
        showEmptyView(noPromotionList.length() == 0 && hasPromotionList.length() == 0);
    }

    /**
     * A reply that is not a success shows statusMsg and changes nothing. Every cart-changing tag
     * gets the full cart back and rebuilds from it, while the favorite tags reload the cart to
     * refresh favoriesFlag.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        if (!response.isSuccess()) {
            baseShowDialog(response.statusMsg);
            return;
        }
        switch (tag) {
            case kHttp_shoppingCart:
                setViewData(response.data);
                break;
            case kHttp_select:
            case kHttp_modify_num:
            case kHttp_select_all:
            case kHttp_delete_by_id:
                setViewData(response.data);
                break;
            case kHttp_add_favorite_id:
                showToast("收藏成功");
                loadShoppingCart();
                break;
            case kHttp_add_favorite_ids:
                showToast("收藏成功");
                loadShoppingCart();
                break;
        }
    }

    /**
     * Last successful cart reply; null until the first one arrives. loadDeleteSCGoods,
     * startMallConfirm and the pay button read selectedCount from it.
     */
    private JSONObject jsonData;

    /**
     * 设置数据
     *
     * @param data
     */
    private void setViewData(JSONObject data) {
        jsonData = data;
        String goodsIdandCount = jsonData.stringForKey("goodsIdandCount");
        String goodsIds = jsonData.stringForKey("goodsIds");
        noPromotionList = jsonData.jsonForKey(kResponse_noPromotion).arrayForKey(kResponse_goodsList);
        hasPromotionList = jsonData.arrayForKey(kResponse_hasPromotion);
        int goodsAllCount = jsonData.getInt(kResponse_goodsAllCount);
        goodsSelectedCount = jsonData.getInt(kResponse_selectedCount);
        textCartPay.setText(isEditState ? " 删除 " : "去结算(" + goodsSelectedCount + ")");
        cart.setGoodsAllCount(goodsAllCount);
        adapter.notifyDataSetChanged();
        if (isLogined()) {
            boolean isSelectedAll = "1".equals(jsonData.stringForKey("selected"));
            String strPayMoney = jsonData.stringForKey("payMoney");
            textPayMoney.setText("合计:￥" + strPayMoney);
            textSelectAll.setSelected(isSelectedAll);
        } else {
            textPayMoney.setText("");
            textSelectAll.setSelected(goodsAllCount == goodsSelectedCount);
        }
        viewJumpGoodsList.setVisibility(View.VISIBLE);
        viewJumpFavorite.setVisibility(View.VISIBLE);
        textSynchronized.setText("购物车还是空的，去挑几件喜欢的商品吧~");
        //加载预计到货时间
        loadArrivalCycle(goodsIdandCount);
        //加载商品优惠方式
        loadPromotions(goodsIds);
    }

    /**
     * Each entry in arrivalCycles is an object with one key taken as the goods id and its value
     * taken as the arrival text. The map is cleared only on a successful reply, so a failed
     * request keeps the previous arrival texts.
     */
    private void loadArrivalCycle(String goodsIds) {
        RequestInfo info = URLApi.urlB2cMobileShoppingcartArrivalCycle(goodsIds);
        sendPostRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONArray arrivalCycles = response.data.arrayForKey("arrivalCycles");
                    arrivalMap.clear();
                    if (arrivalCycles != null) {
                        for (int i = 0; i < arrivalCycles.length(); i++) {
                            JSONObject obj = arrivalCycles.getJSONObject(i);
                            Iterator<String> iterator = obj.keys();
                            String key = iterator.next();
                            String value = obj.getString(key);
                            arrivalMap.put(key, value);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
            }
        });
    }

    /**
     * Each entry in cartProList supplies goodsId and promotionsList; as with arrival cycles, the
     * old map survives a failed or unsuccessful reply.
     */
    private void loadPromotions(String goodsIds) {
        RequestInfo info = URLApi.urlB2cMobileShoppingcartPromotions(goodsIds);
        sendPostRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONArray cartProList = response.data.arrayForKey("cartProList");
                    cartProMap.clear();
                    if (cartProList != null) {
                        for (int i = 0; i < cartProList.length(); i++) {
                            JSONObject obj = cartProList.getJSONObject(i);
                            cartProMap.put(obj.stringForKey(kResponse_goodsId), obj.arrayForKey("promotionsList"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
            }
        });
    }


    /**
     * 商品是否全部选中
     *
     * @param array
     * @return
     */
    private boolean isSelectedAll(JSONArray array) {
        if (array == null || array.length() == 0) {
            return false;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            if (!"1".equals(array.getJSONObject(i).stringForKey(kResponse_selected))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置选择状态 true 是全选  false 不全选
     *
     * @param array
     * @param isSelected
     */
    private void setSelectState(JSONArray array, boolean isSelected) {
        if (array == null || array.length() == 0) {
            return;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonItem = array.getJSONObject(i);
            jsonItem.put(kResponse_selected, isSelected ? "1" : "0");
            cart.updateLocalCart(jsonItem.stringForKey(kResponse_goodsId), isSelected);
        }
    }

    /**
     * 删除购物车中选中商品
     *
     * @param array
     */
    private void delSelectedGoods(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jsonItem = array.getJSONObject(i);
            boolean isSelected = jsonItem.stringForKey(kResponse_selected).equals("1");
            if (isSelected) {
                cart.delFromLocalCart(jsonItem.stringForKey(kResponse_goodsId));
            }
        }
    }

    /**
     * 显示空视图
     *
     * @param isShow 是否布局空
     */
    private void showEmptyView(boolean isShow) {
        listview.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewOperate.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        buttonRight.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewJumpGoodsList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewJumpFavorite.setVisibility(isShow ? View.VISIBLE : View.GONE);
        textSynchronized.setText(isShow ? "购物车还是空的，去挑几件喜欢的商品吧~" : TEXT_TIP);
    }

    /**
     * A logged-in user's delete goes to the server; a guest's delete edits the local cart and
     * reloads it.
     */
    private void showDelGoodsByIdDialog(final String goodsId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("示例商城");
        builder.setMessage("将该商品从购物车删除?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            if (isLogined()) {
                loadDelFromCart(goodsId);
            } else {
                cart.delFromLocalCart(goodsId);
                loadShoppingCart();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * The parameter shadows the field of the same name, and the pay button passes that field in.
     */
    private void showDelAllGoodsSetByIdDialog(JSONArray noPromotionList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("示例商城");
        builder.setMessage("将选中的商品从购物车删除?");
        builder.setPositiveButton("确定", (dialog, which) -> {
            delSelectedGoods(noPromotionList);
            loadShoppingCart();
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    private void showLoginDelAllGoodsSetByIdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("示例商城");
        builder.setMessage("将选中的商品从购物车删除?");
        builder.setPositiveButton("确定", (dialog, which) -> loadDeleteSCGoods());
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * A goods set is deleted by its set id through the server, with no guest branch.
     */
    private void showDelGoodsSetByIdDialog(final String goodsId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("示例商城");
        builder.setMessage("将该套装从购物车删除?");
        builder.setPositiveButton("确定", (dialog, which) -> loadDelFromCart(goodsId));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * The goods id rides in the EditText tag because the OK lambda reads the field, not the
     * parameter. On OK, non-digit or empty text does nothing, text that will not parse as an int
     * (e.g. eleven nines) is dropped, and 0 becomes 1.
     */
    private void showNumInputDialog(String goodsId, int defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);
        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        editNum.addTextChangedListener(this);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String numStr = editNum.getText().toString();
            String goodsId1 = (String) editNum.getTag();
            if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                int num;
                try {
                    num = Integer.parseInt(numStr);
                } catch (NumberFormatException e) {
                    return;
                }
                if (num <= 0) {
                    num = 1;
                }
                if (isLogined()) {
                    loadModifySCGoodsNum(goodsId1, num);
                } else {
                    cart.updateLocalCart(goodsId1, num);
                    loadShoppingCart();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // The default is set after the watcher is attached; a number's digits pass onTextChanged
        // unchanged.
        editNum.setText(String.valueOf(defaultValue));
        editNum.setTag(goodsId);
        builder.show();
    }


    /**
     * Counts above 9999 are cut to 9999 with a notice, e.g. 12000 sends 9999. A set picker always
     * goes to the server; a guest's goods picker updates the local cart and the bound JSON without
     * reloading.
     */
    @Override
    public void onValueChanged(View v, int oldValue, int newValue) {
        if (newValue > 9999) {
            newValue = 9999;
            baseShowDialog("商品数量上限为9999。");
        }
        switch (v.getId()) {
            case R.id.hpicker_promotion:
                JSONObject jsonPromotion = (JSONObject) v.getTag();
                JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                String goodsSetId = jsonGoodsSet.stringForKey(kResponse_goodsSetId);
                loadModifySCGoodsNum(goodsSetId, newValue);
                break;
            case R.id.hpicker_goods:
                JSONObject jsonGoods = (JSONObject) v.getTag();
                String goodsId = jsonGoods.stringForKey(kResponse_goodsId);
                if (isLogined()) {
                    loadModifySCGoodsNum(goodsId, newValue);
                } else {
                    cart.updateLocalCart(goodsId, newValue);
                    jsonGoods.put(kResponse_goodsNum, newValue);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-digit input wipes the field and shows a toast; an empty field is left alone.
        if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s) && editNum != null) {
            editNum.setText("");
            showToast("请输入有效的数字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Exposes the drawer that hosts the gift and promotion fragments to code outside this class.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Handles the bottom bar, navigation buttons, and every view in the cells, headers, footers
     * and gift rows whose listener was set to the context; each case reads its data from the
     * view's tags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                if (isGoodsSet(section)) {
                    JSONObject jsonPromotionItem = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
                    JSONObject josnGoodsSet = jsonPromotionItem.getJSONObject(kResponse_goodsSet, null);
                    String stringGoodsSetId = josnGoodsSet.stringForKey(kResponse_goodsSetId);
                    showDelGoodsSetByIdDialog(stringGoodsSetId);
                } else {
                    JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                    String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                    showDelGoodsByIdDialog(stringGoodsId);
                }
                break;
            case R.id.textview_select_all:
                // The request asks for the opposite of what the button currently shows; a guest's
                // toggle covers only noPromotionList.
                boolean isSelected = v.isSelected();
                if (isLogined()) {
                    loadSelectAllSCGoods(!isSelected);
                } else {
                    setSelectState(noPromotionList, !isSelected);
                    loadShoppingCart();
                }
                break;
            // Tapping the picker's text opens the number dialog seeded with the current set count
            // or goods count, defaulting to 1.
            case R.id.hpicker_promotion:
                JSONObject jsonSelectPromotion = (JSONObject) v.getTag();
                JSONObject jsonSelectGoodsSet = jsonSelectPromotion.jsonForKey(kResponse_goodsSet);
                String selectGoodsSetId = jsonSelectGoodsSet.stringForKey(kResponse_goodsSetId);
                int goodsSetNum = jsonSelectGoodsSet.getInt(kResponse_setNum, 1);
                showNumInputDialog(selectGoodsSetId, goodsSetNum);
                break;
            case R.id.hpicker_goods:
                JSONObject jsonGoodsNum = (JSONObject) v.getTag();
                String goodsId = jsonGoodsNum.stringForKey(kResponse_goodsId);
                int goodsNum = jsonGoodsNum.getInt(kResponse_goodsNum, 1);
                showNumInputDialog(goodsId, goodsNum);
                break;
            case R.id.imageview_promotion_select:
                boolean isGoodsSet = v.isSelected();
                JSONObject jsonPromotion = (JSONObject) v.getTag();
                JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                String goodsSetId = jsonGoodsSet.stringForKey(kResponse_goodsSetId);
                loadSelectSCGoods(goodsSetId, !isGoodsSet);
                break;
            case R.id.layout_promotion_gift_bt:
                JSONObject jsonPromotionGift = (JSONObject) v.getTag();
                YYLog.i("---赠品--- == " + jsonPromotionGift);
                Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
                intent.putExtra(kResponse_goodsId, jsonPromotionGift.stringForKey(kResponse_giftId));
                startActivity(intent);
                break;
            case R.id.imageview_goods_select:
                boolean isSelectGoods = v.isSelected();
                JSONObject jsonGoods = (JSONObject) v.getTag();
                String goodsId1 = jsonGoods.stringForKey(kResponse_goodsId);
                if (isLogined()) {
                    loadSelectSCGoods(goodsId1, !isSelectGoods);
                } else {
                    // A guest's toggle is written into the JSON and the local cart before the
                    // reload rebuilds the list from the local cart.
                    jsonGoods.put(kResponse_selected, !isSelectGoods ? "1" : "0");
                    cart.updateLocalCart(goodsId1, !isSelectGoods);
                    this.loadShoppingCart();
                }
                break;
            case R.id.textview_goods_chooseProFlag:
                //商品列表
                JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
                YYLog.i(" - 促销 - " + jsonSelectedPromotion);
                Intent intenPromotion = new Intent();
                intenPromotion.putExtra("giftArray", jsonSelectedPromotion.toString());
                intenPromotion.putExtra("id", 1);
                drawerLayout.openDrawer(Gravity.RIGHT);
                MallGoodsSelectProFragment mallGoodsSelectProFragment = MallGoodsSelectProFragment.newInstance();
                mallGoodsSelectProFragment.setData(intenPromotion);
                FragmentTransaction tx = this.getSupportFragmentManager().beginTransaction();
                tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
                tx.commit();
                break;
            case R.id.textview_choose_chooseProFlag:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion);
                break;
            case R.id.textView_oneGift:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion);
                break;
            case R.id.textview_choose_gift:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseGift(jsonSelectedPromotion);
                break;
            case R.id.textview_choose_gift1:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseGift(jsonSelectedPromotion);
                break;
            case R.id.layout_huangou_goods:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                YYLog.i("---换购--- == " + jsonSelectedPromotion);
                intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
                intent.putExtra(kResponse_goodsId, jsonSelectedPromotion.stringForKey(kResponse_giftId));
                startActivity(intent);
                break;
            case R.id.layout_promotion_gift_single:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                YYLog.i("---换购--- == " + jsonSelectedPromotion);
                intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
                intent.putExtra(kResponse_goodsId, jsonSelectedPromotion.stringForKey(kResponse_giftId));
                startActivity(intent);
                break;
            case R.id.textview_choose_chooseProFlag1:
                jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion);
                break;
            case R.id.textview_cart_pay:
                // With the delete mode on and nothing selected, a message is shown. For a guest
                // the reload at the end runs right after the dialog appears, and the dialog's OK
                // reloads again after deleting.
                int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
                if (isLogined()) {
                    if (isEditState) {
                        if (selectedCount == 0) {
                            showDelAllGoodsMessgage();
                        } else {
                            showLoginDelAllGoodsSetByIdDialog();
                        }
                    } else {
                        startMallConfirm();
                    }
                } else {
                    if (isEditState) {
                        if (selectedCount == 0) {
                            showDelAllGoodsMessgage();
                        } else {
                            showDelAllGoodsSetByIdDialog(noPromotionList);
                            loadShoppingCart();
                        }
                    } else {
                        showToast("请登录");
                        startActivity(UserLoginViewPageActivity.class);
                    }
                }
                break;
            case R.id.textview_jumpto_goodslist:
                // Sets the main screen's tab to index 0, clears activities above it, and closes
                // the cart.
                MainActivity.setTabIndex(0);
                intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                MallCartActivity.this.finish();
                break;
            case R.id.textview_jumpto_favorite:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivity(UserLoginViewPageActivity.class);
                } else {
                    startActivity(UserFavoriteMainActivity.class);
                }
                break;
            case R.id.yy_navigation_bar_right_button:
                // Flips edit mode and redraws so the pay button, total and batch-favorite button
                // reflect it.
                isEditState = !isEditState;
                buttonRight.setText(isEditState ? "完成　" : "编辑　");
                textCartPay.setText(isEditState ? " 删除 " : "去结算(" + goodsSelectedCount + ")");
                textPayMoney.setVisibility(isEditState ? View.GONE : View.VISIBLE);
                collectionAll.setVisibility(isEditState ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_collection_all:
                if (isLogined()) {
                    loadAddFavoriteGoods();
                } else {
                    startActivity(UserLoginViewPageActivity.class);
                }
                break;
            case R.id.iv_collection:
                if (isLogined()) {
                    int section1 = (int) v.getTag(R.id.tag_first);
                    int row1 = (int) v.getTag(R.id.tag_second);
                    // Goods inside a set are skipped with no message here, unlike the long-press
                    // dialog, which shows a toast.
                    if (!isGoodsSet(section1)) {
                        JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section1, row1);
                        boolean isFavoriesFlag = "1".equals(jsonGoodsItem.stringForKey(kResponse_favoriesFlag));
                        if (!isFavoriesFlag) {
                            String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                            loadAddFavoriteGood(stringGoodsId);
                        } else {
                            showToast("客官 商品已收藏过了哟");
                        }
                    }
                } else {
                    startActivity(UserLoginViewPageActivity.class);
                }
                break;
            case R.id.yy_navigation_bar_left_button:
                finish();
                break;
        }
    }

    /**
     * Sends no ids, so the server decides which goods go into favorites; the reply reloads the
     * cart.
     */
    private void loadAddFavoriteGoods() {
        YYURL url = URLApi.urlMObdatorMemberBatchAddFavoriteGoods();
        baseHttpJson.sendPOST(url, kHttp_add_favorite_ids);
    }

    /**
     * 请求添加收藏
     */
    private void loadAddFavoriteGood(String goodId) {
        YYURL url = URLApi.urlMObdatorMemberAddFavoriteGoods(goodId);
        baseHttpJson.sendGET(url, kHttp_add_favorite_id);
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    /**
     * 选中为空
     */
    private void showDelAllGoodsMessgage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("示例商城");
        builder.setMessage("购物车未选中任何商品,请选择后删除.");
        builder.setPositiveButton("确定", (dialog, which) -> loadDeleteSCGoods());
        builder.show();
    }

    /***
     * Cell 长按操作：收藏/删除
     * @param goodsId
     */
    private void showOperateDialog(final String goodsId, boolean isGoodSet, int section, int row) {
        View contentView = View.inflate(this, R.layout.dialog_no_order, null);
        View cancelImage = contentView.findViewById(R.id.iv_cancel);
        View tvLeftButton = contentView.findViewById(R.id.tv_left_button);
        View tvRightButton = contentView.findViewById(R.id.tv_right_button);
        cancelImage.setOnClickListener(v -> ad.dismiss());
        tvLeftButton.setOnClickListener(v -> {
            if (isLogined()) {
                if (!isGoodsSet(section)) {
                    JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                    boolean isFavoriesFlag = "1".equals(jsonGoodsItem.stringForKey(kResponse_favoriesFlag));
                    if (!isFavoriesFlag) {
                        String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                        loadAddFavoriteGood(stringGoodsId);
                    } else {
                        showToast("客官 商品已收藏过了哟");
                    }
                } else {
                    showToast("亲，套餐商品不可收藏");
                }
            } else {
                startActivity(UserLoginViewPageActivity.class);
            }
            ad.dismiss();
        });
        tvRightButton.setOnClickListener(v -> {
            if (isGoodSet) {
                loadDelFromCart(goodsId);
            } else if (isLogined()) {
                loadDelFromCart(goodsId);
            } else {
                cart.delFromLocalCart(goodsId);
                loadShoppingCart();
            }
            ad.dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The content view is set on the window after show(), replacing the default layout that
        // show() builds.
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        Window dialogWindow = ad.getWindow();
        ad.show();
        dialogWindow.setContentView(contentView);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this window interact with the input method.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Lists gift JSON objects inside an AdapterLayout; each row's clickable area is tagged with
     * its gift, and onClick opens that gift's giftId in the goods detail screen.
     */
    class ChooseGiftBaseAdapter extends BaseAdapter {

        private JSONArray arrayChooseGift = new JSONArray();

        ChooseGiftBaseAdapter(JSONArray arrayData) {
            arrayChooseGift = arrayData;
        }

        @Override
        public int getCount() {
            // A null array yields zero rows instead of failing.
            return arrayChooseGift == null ? 0 : arrayChooseGift.length();
        }

        @Override
        public Object getItem(int position) {

            return arrayChooseGift.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_cart_promption_bottom_layout_item, null);
                ViewHolder.get(convertView, R.id.layout_promotion_gift_bt).setOnClickListener(getContext());
            }
            View viewGoodsGift = convertView.findViewById(R.id.layout_promotion_gift_bt);
            TextView textGoodsGift = (TextView) convertView.findViewById(R.id.textview_promotion_gift);
            TextView textGoodsGiftPrice = (TextView) convertView.findViewById(R.id.textview_promotion_gift_price);
            TextView textGoodsGiftNum = (TextView) convertView.findViewById(R.id.textview_promotion_gift_num);
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject jsonProject = (JSONObject) getItem(position);
            viewGoodsGift.setTag(jsonProject);
            String giftName = jsonProject.stringForKey(kResponse_giftName);
            String giftNum = jsonProject.stringForKey(kResponse_goodsNum);
            addLine(stringBuilder, "【赠品】", giftName + " X" + giftNum);
            // Same removal of the trailing "<br/>" as in the footer; the built string only goes to
            // the log.
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            textGoodsGift.setText("【赠品】");
            textGoodsGiftPrice.setText(giftName);
            textGoodsGiftNum.setText(" X" + giftNum);
            return convertView;
        }
    }
}
