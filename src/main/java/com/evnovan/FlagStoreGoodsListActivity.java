/*
 * Shows a paged, pull-to-refresh list of one flagship store's goods, filtered by criteria taken
 * from the launching Intent. onCreate keeps that Intent and the store id, and initView wires the
 * list, adapter and filter strip before the first loadGoodsList. Each request carries the filters,
 * the price sort and pageInfo.pageNo. The response either replaces or extends arrayData, which the
 * section data source renders. A per-goods quantity map is seeded to 1 when a page loads, changed
 * by each row's picker or by the input dialog, and read when adding to the cart. Touch dispatch
 * also slides the header up or down, and mIsAnim blocks a new slide until the current one ends.
 */
package com.evnovan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalListView;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.qualevan.MallCartActivity;
import com.common.MallFilter;
import com.common.controller.MallController;
import com.common.util.AppFormatUtil;
import com.common.util.URLApi;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：商品列表
 * 备注：商品列表
 */
public class FlagStoreGoodsListActivity extends YYNavActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, TextWatcher {

    /**
     * Intent extra keys read in onCreate: the screen title, and the store id that every list
     * request sends as storeId.
     */
    public static class Extra {
        public static final String kIn_TOITLE = "title";
        public static final String kIn_StoreId = "strFlagshipStoreId";
    }

    //接口
    private static final int kHttp_list = 0x00;
    //请求结果
    private static final int kResult_filter = 0x00;

    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.imageview_to_top)
    FloatingActionButton viewToTop;

    private final TextView textPriceOrder = null;//价格排序箭头

    private static final String kType_goods = "goods";

    //
    private YYSectionAdapter adapter;
    /**
     * Cart controller for this activity; it shows the cart count in the header view set in
     * initView, is refreshed on each onResume and receives add-to-cart calls.
     */
    private final MallController cart = MallController.getInstances(this);

    /**
     * Rows shown by the list. A response reporting page 1 resets it to a new array, and any other
     * page appends to it. It is null until the first successful response, which the data source
     * counts as zero rows.
     */
    private JSONArray arrayData;//商品数据
    /**
     * Before each request, pageNo is set to 1 or stepped up. It is rolled back when a later page
     * fails and replaced by the server's page info on success.
     */
    private YYPageInfo pageInfo = new YYPageInfo();//页码数据

    //筛选
    private ArrayList<JSONObject> arrayFilter = new ArrayList<JSONObject>();
    /**
     * Filter key to the value used in the list request, usually the id parsed from that filter's
     * JSON extra. initFilterList fills it and removeFilter drops single keys.
     */
    private final Map<String, String> mapFilter = new HashMap<String, String>();
    /**
     * Maps an attribute name to its JSON object taken from arrayAttrbute, so removeFilter can
     * blank that attribute's value.
     */
    private final Map<String, JSONObject> mapAttrbute = new HashMap<String, JSONObject>();
    /**
     * Parsed goodsAttribute extra. Entries whose value is empty are left out of the request string
     * built in loadGoodsList.
     */
    private JSONArray arrayAttrbute;
    /**
     * Intent holding the current filter extras: first the launch intent, later the filter screen's
     * result. removeFilter writes cleared values back into it, and loadGoodsList reads the
     * categoryData JSON from it.
     */
    private Intent intentFilter;// 筛选条件数据

    //响应数据
    public static final String kResponse_pageNo = "pageNo";

    private static final String kResponse_goodsInfo = "goodsInfo"; //商品简介
    private static final String kResponse_memberPrice = "memberPrice";//价格

    private static final String kResponse_name = "name";
    private static final String kResponse_id = "id";
    private static final String kResponse_value = "value";
    private static final String kResponse_order = "order";
    private static final String kResponse_categoryLevel = "categoryLevel";

    private String strTitle;

    private static final String kResponse_promotions = "promotions";
    private static final String kResponse_imagePath = "imagePath";

    //cell参数
    public static final String kSources_cell = "cell";
    public static final String kSources_cell_type = "type";
    public static final String kSources_cell_title = "title";
    public static final String kSources_cell_tag = "tag";
    public static final String kSources_sources = "sources";
    public static final String kSources_section = "section";

    //商品
    public static final String kResponse_goodsId = "goodsId";

    //品牌
    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_serialNumber = "serialNumber";
    //种类
    public static final String kResponse_categoryId = "categoryId";
    //款式
    public static final String kResponse_goodsStyle = "goodsStyle";

    private String priceOrder = "-1";//默认排序条件-1   -1:默认排序    2:价格升序    3:价格降序
    /**
     * Holds the price-sort state rather than a running count: 1 is unsorted, 2 ascending and 3
     * descending, matching priceOrder -1, 2 and 3 in onClick.
     */
    private int intClickPrice = 1;//价格排序按钮的点击次数
    private RadioButton viewPrice;//价格排序按钮

    private EditText editNum;
    //智能菜单隐藏
    private String strStoreId; //旗舰店ID
    /**
     * Header height recorded in onWindowFocusChanged and used as the start offset of the
     * slide-down animation. It is static, so all instances of this activity share it.
     */
    private static int titleHeight = 0;//记录头部高度
    private boolean mIsTitleHide = false;//记录是否隐藏
    /**
     * True while a header animation runs. It is set when an animation starts and cleared in
     * onAnimationEnd; while it is true, touch moves start no new animation.
     */
    private boolean mIsAnim = false;
    private View layoutFilter; // 筛选View
    private FilterAdapter adapterFilter; //筛选条件adapter
    private View viewHeaders = null;
    /**
     * Coordinates of the previous down or move event; each move compares against them and then
     * overwrites them.
     */
    private float lastX = 0;
    private float lastY = 0;

    //cell点击
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Opens the detail screen using the id field of the tapped row, read from the same data
        // source the list renders.
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject cell = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);//行对象
            String goodsId = cell.stringForKey("id");
            startGoodsInfo(goodsId);
        }
    };

    //商品数据适配
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // All goods sit in one section, so the section arguments below are ignored.
            return 1;
        }

        @Override
        public int getCellCount(int section) {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            // Reached only for rows counted by getCellCount, so arrayData is non-null here.
            return arrayData.get(row);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            // Click listeners are attached only when a new cell is created; recycled cells keep
            // them. Per-row data is rebound on every call below.
            if (YYAdditions.cell.needCreateCellSection(convertView, kType_goods)) {
                convertView = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_goods_list_item, convertView, kType_goods);
                // 添加进自己购物车
                convertView.findViewById(R.id.textView_add_cart).setOnClickListener(getContext());

                //HorizontalPicker点击数量弹出输入框
                HorizontalPicker picker = (HorizontalPicker) convertView.findViewById(R.id.hpicker_good_promotion);
                // A tap on the picker's number goes to onClick under the picker id, which opens
                // the quantity dialog.
                picker.setOnTextClickListener(getContext());

                //跳转商品详情
                convertView.findViewById(R.id.layout_goods_item).setOnClickListener(FlagStoreGoodsListActivity.this);
                YYAdditions.cell.plainCellStyleFormat(convertView, true);
            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            ImageView imageLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) convertView.findViewById(R.id.textview_desc);
            TextView textPrice = (TextView) convertView.findViewById(R.id.textview_price);
            HorizontalPicker hPicker = (HorizontalPicker) convertView.findViewById(R.id.hpicker_good_promotion);
            LinearLayout layoutPromotionFlag = (LinearLayout) convertView.findViewById(R.id.layout_promotion_flags);
            // The row JSON is stored as the tag so onClick can read the goods id when the row is
            // tapped.
            convertView.findViewById(R.id.layout_goods_item).setTag(jsonCell);
            final String id = jsonCell.stringForKey(kResponse_id);

            //数量选择
            hPicker.setOnValueChangedListener(new HorizontalPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(View view, int oldValue, int newValue) {
                    // Caps the value before storing it: a step to 10000 becomes 9999 and shows the
                    // limit notice.
                    if (newValue > 9999) {
                        newValue = 9999;
                        baseShowDialog("商品数量上限为9999。");
                    }
                    HorizontalPicker horizontalPicker = (HorizontalPicker) view;
                    horizontalPicker.setValue(newValue);
                    // Stored only when the id is already in mHashMap; see updateMapCount.
                    updateMapCount(id, newValue);
                }
            });
            // Restores the quantity remembered for this goods id, so a recycled view does not show
            // another row's count. Newly loaded ids start at 1.
            if (mHashMap.containsKey(id)) {
                hPicker.setValue(mHashMap.get(id));
                hPicker.setCurrentValue(mHashMap.get(id));
            }
            // Tells onClick and the dialog which goods a quantity change belongs to.
            hPicker.setTag(id);
            // 购物车按钮
            convertView.findViewById(R.id.textView_add_cart).setTag(jsonCell);
            // 取得商品图片，简介，价格，促销
            String goodsImage = jsonCell.stringForKey(kResponse_imagePath);
            String orderDesc = jsonCell.stringForKey(kResponse_goodsInfo);
            String memberPrice = jsonCell.stringForKey(kResponse_memberPrice);
            String promotions = jsonCell.stringForKey(kResponse_promotions);
            // 简介
            textDesc.setText(orderDesc);
            //价格
            textPrice.setText(AppFormatUtil.isMoneyNum(memberPrice) ? "￥" + memberPrice : "价格:" + memberPrice);
            //最多显示两个活动标签
            layoutPromotionFlag.removeAllViews();
            // At most the first two comma-separated parts become flags, and empty parts are
            // skipped. For example, "a,b,c" gives two flags and ",b" gives one. An empty
            // promotions string splits to one empty part, so no flag appears.
            String[] arrayPromition = promotions.split(",");
            int length = arrayPromition.length >2?2:arrayPromition.length;
            for (int i = 0; i < length; i++) {
                String promotionType = arrayPromition[i];
                if (!TextUtils.isEmpty(promotionType)) {
                    View promotionView = View.inflate(getContext(),R.layout.mall_goods_promotion_flag_item, null);
                    TextView textPromotion = (TextView) promotionView.findViewById(R.id.textview_promotion_flag);
                    textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                    textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                    layoutPromotionFlag.addView(promotionView);
                }
            }
            //图片
            YYImageDownloader.downloadImage(goodsImage, imageLogo);
            return convertView;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch intent doubles as the first filter source. It must be stored before initView,
        // which reads the filter extras from it.
        intentFilter = getIntent();
        strTitle = intentFilter.getStringExtra(Extra.kIn_TOITLE);
        strStoreId = intentFilter.getStringExtra(Extra.kIn_StoreId);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart count on every return to this screen, for example after items were
        // changed on the cart screen.
        cart.notifyCount();// 获取购物车数量
    }

    ////视图控制---------------------------------------------

    //初始化界面
    private void initView() {
        // Hides the base navigation bar; the layout supplies its own header, which is also the
        // view that slides on touch.
        navAddContentView(R.layout.flage_store_goods_list_page);
        showNavBar(false);
        viewHeaders = findViewById(R.id.layout_header_malls);

        //获取控件
        Button buttonLift = (Button) findViewById(R.id.left_button);
        TextView editText = (TextView) findViewById(R.id.yy_navigation_bar_edittext);
        View buttonCart = findViewById(R.id.button_cart);
        TextView textCartCount = (TextView) findViewById(R.id.textview_msg_num);
        layoutFilter = findViewById(R.id.layout_filter);
        HorizontalListView listViewFilter = (HorizontalListView) findViewById(R.id.listview_filter);
        RadioButton viewDefault = (RadioButton) findViewById(R.id.radio_default_sort);
        viewPrice = (RadioButton) findViewById(R.id.radio_Price_sort);

        // The default-sort button starts checked, matching priceOrder "-1".
        viewDefault.setChecked(true);
        viewToTop.setType(0);
        //设置监听
        setOnclickListener(viewDefault, viewPrice, buttonCart, buttonLift, textPriceOrder, viewToTop);

        //设置视图
        editText.setText(strTitle);
        editText.setTextColor(ContextCompat.getColor(this, R.color.gray_cart_text_title));
        cart.initAnimImageView(this);
        cart.setCountView(textCartCount);

        // The adapter joins the data source and the delegate. It is also the list's item click
        // listener, so row taps reach onItemClickCell.
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setOnRefreshListener(this);
        listview.setOnItemClickListener(adapter);
        // The empty view appears whenever getCellCount returns 0, including before the first
        // response.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        listview.setAdapter(adapter);

        //设置回到顶部
        viewToTop.attachToListView(listview.getRefreshableView(), null, this);
        viewToTop.setColorRipple(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setColorNormal(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setColorPressed(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setShadow(false);

        //筛选数据
        adapterFilter = new FilterAdapter();
        listViewFilter.setAdapter(adapterFilter);
        listViewFilter.setOnItemClickListener(this);
        // initFilterList must fill mapFilter and arrayAttrbute before loadGoodsList reads them
        // just below.
        initFilterList(intentFilter);

        //访问网上加载数据
        loadGoodsList();
    }

    //加载商品数据
    @SuppressWarnings("SameParameterValue")
    private void loadGoodsList() {

        // A second-level category wins, sending secondCategory with level 2. Otherwise the
        // first-level id is sent with the categoryLevel field of the categoryData JSON extra,
        // falling back to 1 when that field is empty.
        String categoryData = mapFilter.get("categoryData");
        String secondCategory = mapFilter.get("secondCategory");
        String categoryId;
        String categoryLevel = "1";//1 : 一级分类   2 : 二级分类   默认的值为： 1
        if (!TextUtils.isEmpty(secondCategory)) {
            categoryId = secondCategory;
            categoryLevel = "2";
        } else {
            categoryId = categoryData;
            YYLog.i("---categoryId--- == " + categoryId);
            if (!TextUtils.isEmpty(categoryId)) {
                String categoryJson = intentFilter.getStringExtra("categoryData");
                // Runs only when categoryData holds a non-empty id in mapFilter. addFilter put it
                // there from the same extra, and removeFilter deletes the key, so a removed
                // category skips this parse.
                JSONObject category = new JSONObject(categoryJson);
                String strCategoryLevel = category.stringForKey(kResponse_categoryLevel);
                if (!TextUtils.isEmpty(strCategoryLevel)) {
                    categoryLevel = strCategoryLevel;
                }
            }
        }
        // Each non-empty attribute becomes name:order:value, prepended along with a trailing
        // comma. For example, A (order 1, value x) then B (order 2, value y) gives "B:2:y,A:1:x,",
        // which is in reverse array order.
        String stringGoodsAttribute = "";//设置商品参数
        if (arrayAttrbute != null) {
            for (int i = 0; i < arrayAttrbute.length(); i++) {
                JSONObject jsonObject = arrayAttrbute.getJSONObject(i);
                String strValue = jsonObject.stringForKey(kResponse_value);
                String name = jsonObject.stringForKey(kResponse_name);
                String order = jsonObject.stringForKey(kResponse_order);
                if (!TextUtils.isEmpty(strValue)) {
                    stringGoodsAttribute = name + ":" + order + ":" + strValue + "," + stringGoodsAttribute;
                }
            }
        }
        YYLog.i("stringGoodsAttribute3" + stringGoodsAttribute);

        // The current pageInfo.pageNo is sent as is. Pull-down sets it to 1 and pull-up increments
        // it before calling. The filters of mapFilter and the attributes go with the store's id.
        YYURL url = URLApi.urlB2cMobileGoodsListGoods(categoryId, null, categoryLevel, mapFilter.get("brandData"),
                mapFilter.get("carModel"), priceOrder, mapFilter.get("keyWords"), mapFilter.get("vin"), mapFilter.get("oem"),
                mapFilter.get("general"), stringGoodsAttribute, pageInfo.pageNo, mapFilter.get("goodsName"), mapFilter.get("gbc"),
                mapFilter.get("gbn"), null, null, null);
        // The store id is added after the URL is built, so every list request is limited to this
        // store.
        url.params.put("storeId", strStoreId);
        // The reply arrives with tag kHttp_list in responseJsonSuccess or responseJsonFail.
        baseHttpJson.sendPOST(url, kHttp_list);
    }

    //跳转到商品信息
    private void startGoodsInfo(String goodsId) {
        // Passes the goods id to the detail screen under the goodsId extra.
        Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
        intent.putExtra(kResponse_goodsId, goodsId);
        startActivity(intent);
    }

    //hashmap商品数量变更
    private void updateMapCount(String id, int count) {
        // Only ids already recorded from a loaded page are updated; other ids are ignored.
        if (mHashMap.containsKey(id)) {
            mHashMap.put(id, count);
        }
    }

    ////事件监听---------------------------------------------

    @SuppressLint({"NonConstantResourceId", "InflateParams"})
    @Override
    public void onClick(View v) {
        // Handles clicks from the header buttons and from row views, whose listeners are attached
        // in getCellView.
        switch (v.getId()) {
            case R.id.left_button://退出
                finish();
                break;
            case R.id.button_cart: //跳转购物车
                startActivity(MallCartActivity.class);
                break;
            case R.id.layout_goods_item:
                //跳转
                String goodsId = ((JSONObject) v.getTag()).stringForKey(kResponse_id);
                startGoodsInfo(goodsId);
                break;
            case R.id.imageview_to_top:
                //返回顶部
                listview.getRefreshableView().smoothScrollToPosition(0);
                break;
            case R.id.radio_default_sort:
                // Resets to page 1 and price state 1, so the next price click sorts ascending.
                pageInfo.pageNo = 1;
                intClickPrice = 1;
                viewPrice.setBackgroundResource(R.drawable.back_radio_line);
                priceOrder = "-1";
                loadGoodsList();
                break;
            case R.id.radio_Price_sort:
                pageInfo.pageNo = 1;
                // Cycles 1→2, 2→3, 3→2: after the first click the button alternates between
                // ascending and descending, and only the default button returns it to unsorted.
                // Each branch restarts from page 1.
                if (intClickPrice == 1) {
                    //默认排序 变为 升序
                    intClickPrice = 2;
                    viewPrice.setBackgroundResource(R.drawable.icon_up_arrow_orange);
                    priceOrder = "2";
                    loadGoodsList();
                } else if (intClickPrice == 2) {
                    //升序 变为 降序
                    intClickPrice = 3;
                    viewPrice.setBackgroundResource(R.drawable.icon_down_arrow_orange);
                    priceOrder = "3";
                    loadGoodsList();
                } else if (intClickPrice == 3) {
                    //降序 变为 升序
                    intClickPrice = 2;
                    viewPrice.setBackgroundResource(R.drawable.icon_up_arrow_orange);
                    priceOrder = "2";
                    loadGoodsList();
                } else {
                    //重置
                    intClickPrice = 1;
                    viewPrice.setBackgroundResource(R.drawable.back_radio_line);
                    priceOrder = "-1";
                    loadGoodsList();
                }
                break;
            case R.id.textView_add_cart:

                //获取商品ID
                String goodsId1 = ((JSONObject) v.getTag()).stringForKey(kResponse_id);
                // The quantity comes from mHashMap, which saveCountByGoodsId fills for every
                // loaded id.
                int count = mHashMap.get(goodsId1);
                YYLog.d("------" + count);
                // The quantity is sent as a string, with no add-to-cart animation.
                cart.addToCartWithNoAnim(goodsId1, count + "", "");
                showToast("添加到购物车");
                break;
            case R.id.hpicker_good_promotion://数量

                // The picker tag holds the goods id, and its current value becomes the dialog's
                // prefilled number.
                String strId = (String) v.getTag();
                HorizontalPicker horizontalPicker = (HorizontalPicker) v;
                count = horizontalPicker.getValue();
                showNumInputDialog(strId, count, v);
                break;
            default:
                break;
        }
    }

    //数量选择-----------------------
    private void showNumInputDialog(final String id, int defaultValue, final View view) {
        // editNum is kept in a field so onTextChanged and the positive button read this dialog's
        // input.
        final HorizontalPicker horizontalPicker = (HorizontalPicker) view;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(v);
        editNum = (EditText) v.findViewById(R.id.edittext_number);
        // The watcher is added before the prefill below, so the prefill also passes through
        // onTextChanged; an all-digit string is left unchanged.
        editNum.addTextChangedListener(FlagStoreGoodsListActivity.this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String numStr = editNum.getText().toString();
                // Only non-empty all-digit input is applied, and 0 becomes 1. Values above 9999
                // are capped at 9999 with a notice.
                if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                    // min(10000) is applied on the BigInteger before intValue, so long digit
                    // strings cannot overflow int. For example, "99999999999" becomes 10000 and is
                    // then capped to 9999.
                    int num = new BigInteger(numStr).min(BigInteger.valueOf(10000)).intValue();
                    if (num <= 0) {
                        num = 1;
                    } else if (num > 9999) {
                        num = 9999;
                        baseShowDialog("商品数量上限为9999。");
                    }
                    // Updates both the visible picker and the stored quantity that add-to-cart
                    // reads.
                    horizontalPicker.setValue(num);
                    updateMapCount(id, num);
                }
            }
        });
        // Cancel closes the dialog without changing the picker or the map.
        builder.setNegativeButton("取消", null);
        editNum.setText(String.valueOf(defaultValue));
        editNum.setTag(id);
        builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //输入非数字时清空，提示输入有效数字
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-digit input clears the field. The re-entrant call with empty text fails the first
        // check, so clearing does not loop.
        if (!TextUtils.isEmpty(s)) {
            if (!TextUtils.isDigitsOnly(s)) {
                if (editNum != null) {
                    editNum.setText("");
                    showToast("请输入有效的数字");
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void responseJsonFail(String url, int tag) {
        super.responseJsonFail(url, tag);
        listview.onRefreshComplete();
        if (tag == kHttp_list && pageInfo.pageNo > 1) {
            pageInfo.pageNo--;
        }
    }

    //数据回调
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        // The spinner is stopped first for every reply, successful or not.
        listview.onRefreshComplete();
        // A server-reported failure rolls back pageNo the same way a network failure does.
        if (!response.isSuccess()) {
            listview.setVisibility(View.VISIBLE);
            if (tag == kHttp_list && pageInfo.pageNo > 1) {
                pageInfo.pageNo--;
            }
        } else {
            switch (tag) {
                case kHttp_list://获取商品列表
                    JSONArray arrayTemp = response.data.arrayForKey(YYResponse.kResponse_list);
                    // Quantities are seeded before the rows are rendered, so each picker and
                    // add-to-cart finds its id in mHashMap.
                    saveCountByGoodsId(arrayTemp);
                    // An empty page hides the back-to-top button.
                    if (arrayTemp.length() == 0) {
                        viewToTop.hide();
                    }
                    // The server's page info replaces the local one, so later pull-ups step from
                    // the page the server actually returned.
                    pageInfo = response.pageInfo;
                    // Page 1 starts a fresh array, so a refresh, sort change or filter change
                    // replaces the rows; later pages append.
                    if (pageInfo.pageNo == 1) {
                        arrayData = new JSONArray();
                    }
                    // Pull-up stays enabled only while pages remain. For example, with totalPages
                    // 5 and pageNo 5, only pull-from-start is allowed.
                    boolean bolNextPage = pageInfo.totalPages > pageInfo.pageNo;
                    listview.setMode(bolNextPage ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                    arrayData.append(arrayTemp);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    //记录选择的商品数量
    private final HashMap<String, Integer> mHashMap = new HashMap<String, Integer>();

    /**
     * 用商品ID做KEY，已记录的ID不重复记录，默认数量为1
     */
    private void saveCountByGoodsId(JSONArray arrayTemp) {
        // Ids already present keep their quantity; only new ids get 1.
        for (int i = 0; i < arrayTemp.length(); i++) {
            String id = arrayTemp.getJSONObject(i).stringForKey("id");
            if (!mHashMap.containsKey(id)) {
                mHashMap.put(id, 1);
            }
        }
    }

    //初始化筛选条件
    private void initFilterList(Intent intentFilter) {
        Bundle bundle = intentFilter.getExtras();
        YYLog.e("List initFilterList:" + bundle.toString());
        // Both maps are cleared first, so filters missing from the new intent do not linger.
        mapFilter.clear();
        mapAttrbute.clear();
        // The chip list is built aside and assigned to arrayFilter in one step at the end.
        ArrayList<JSONObject> arrayTemp = new ArrayList<>();
        // 关键字
        addFilter(intentFilter, arrayTemp, "keyWords");
        addFilter(intentFilter, arrayTemp, "oem"); // oem
        addFilter(intentFilter, arrayTemp, "vin"); // vin
        // When the general flag is set, the car model is not read and a general-parts chip is
        // added; mapFilter gets "1" or "".
        boolean isCommon = intentFilter.getBooleanExtra("general", false); // 通用件
        mapFilter.put("general", isCommon ? "1" : "");
        if (isCommon) {
            arrayTemp.add(MallFilter.creatFilter("general", "", "通用件"));
        } else {
            addFilter(intentFilter, arrayTemp, "carModel"); // 车型
        }
        addFilter(intentFilter, arrayTemp, "brandData");
        addFilter(intentFilter, arrayTemp, "categoryData");
        addFilter(intentFilter, arrayTemp, "secondCategory");
        addFilter(intentFilter, arrayTemp, "wearingCategory");
        addFilter(intentFilter, arrayTemp, "secondWearingCategory");
        addFilter(intentFilter, arrayTemp, "goodsName");
        addFilter(intentFilter, arrayTemp, "gbn");
        addFilter(intentFilter, arrayTemp, "gbc");

        // Only attributes with a non-empty value become chips. The chip id is the attribute name,
        // so removeFilter can find the attribute in mapAttrbute.
        String stringGoodsAttribute = intentFilter.getStringExtra("goodsAttribute");
        YYLog.e("goodsAttribute: " + stringGoodsAttribute);
        if (!TextUtils.isEmpty(stringGoodsAttribute)) {
            arrayAttrbute = new JSONArray(stringGoodsAttribute);
            for (int i = 0; i < arrayAttrbute.length(); i++) {
                JSONObject jsonAttrItem = arrayAttrbute.getJSONObject(i);
                String strValue = jsonAttrItem.stringForKey(kResponse_value);
                String name = jsonAttrItem.stringForKey(kResponse_name);
                if (!TextUtils.isEmpty(strValue)) {
                    mapAttrbute.put(name, jsonAttrItem);
                    JSONObject jsonFilterAttr = new JSONObject();
                    jsonFilterAttr.put("key", "goodsAttribute");
                    jsonFilterAttr.put("id", name);
                    jsonFilterAttr.put("name", name + ":" + strValue);
                    YYLog.e("Add jsonFilterAttr:" + jsonFilterAttr);
                    arrayTemp.add(jsonFilterAttr);
                }
            }
        } else {
            // An absent extra yields an empty array, so loadGoodsList and removeFilter always have
            // a non-null array.
            arrayAttrbute = new JSONArray();
        }
        arrayFilter = arrayTemp;
        refreshFilterState();
    }

    //增加关键词
    private void addKeyWord(Intent intentFilter, ArrayList<JSONObject> arrayTemp, String key) {
        String stringKeyWords = intentFilter.getStringExtra(key);
        YYLog.i("addKeyWord " + key + " " + stringKeyWords);
        if (!TextUtils.isEmpty(stringKeyWords)) {
            mapFilter.put(key, stringKeyWords);
        } else {
            mapFilter.put(key, "");
        }
    }

    //刷新筛选菜单
    private void refreshFilterState() {
        // Redraws the filter chips from arrayFilter after it changes.
        adapterFilter.notifyDataSetChanged();
        boolean empty = arrayFilter.size() == 0;
        YYLog.i("isFilterEmpty:" + empty);
        layoutFilter.setVisibility(View.GONE);
    }

    //添加筛选条件
    private void addFilter(Intent intent, ArrayList<JSONObject> array, String key) {
        String stringFilterData = intent.getStringExtra(key);
        YYLog.e("addFilter key: " + key + " Data: " + stringFilterData);
        if (!TextUtils.isEmpty(stringFilterData)) {
            JSONObject jsonFilter = new JSONObject(stringFilterData);
            jsonFilter.put("key", key);

            array.add(jsonFilter);
            // id
            mapFilter.put(key, jsonFilter.stringForKey("id"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the current filters and list untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case kResult_filter: // 筛选
                // The returned intent becomes the filter source, and loadFilter rebuilds the
                // filters and reloads from page 1.
                intentFilter = data;
                loadFilter(data);
                break;
            default:
                break;
        }
    }

    //设置筛选条件
    private void loadFilter(Intent data) {
        initFilterList(data);
        intentFilter = data;
        pageInfo.pageNo = 1;
        loadGoodsList();
    }

    //滚动事件
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button is hidden while the first row is visible and shown otherwise.
        boolean isFirstPage = ((ListView) view).getFirstVisiblePosition() == 0;
        YYLog.d("" + isFirstPage);
        if (isFirstPage) {
            viewToTop.hide();
        }
        viewToTop.setVisibility(isFirstPage ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // A tap on a filter chip removes that filter and reloads from page 1.
        removeFilter(position);
        refreshFilterState();
        pageInfo.pageNo = 1;
        loadGoodsList();
    }

    private void removeFilter(int position) {
        // For an attribute chip, blanks the value of the attribute object taken from arrayAttrbute
        // and writes arrayAttrbute back into the intent. For any other chip, drops the key from
        // mapFilter and blanks the extra, so a later initFilterList from intentFilter does not
        // restore the filter.
        JSONObject jsonFilter = arrayFilter.get(position);
        String key = jsonFilter.stringForKey("key");
        if ("goodsAttribute".equals(key)) {
            String attrName = jsonFilter.stringForKey("id");
            if (mapAttrbute.containsKey(attrName)) {
                JSONObject jsonAttr = mapAttrbute.get(attrName);
                jsonAttr.put(kResponse_value, "");

                mapAttrbute.remove(attrName);
            }
            intentFilter.putExtra("goodsAttribute", arrayAttrbute.toString());

            arrayFilter.remove(position);
        } else { // 其它
            mapFilter.remove(key);
            intentFilter.putExtra(key, "");
            arrayFilter.remove(position);
        }
    }

    /**
     * Empties the chip list and both maps and starts a fresh filter intent; arrayAttrbute and the
     * sort state stay as they are.
     */
    private void clearFilter() {
        arrayFilter.clear();
        mapAttrbute.clear();
        mapFilter.clear();
        intentFilter = new Intent();
    }

    //重新加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests page 1, so the response replaces the rows.
        pageInfo.pageNo = 1;
        loadGoodsList();
    }

    //获取下页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the next page; a failed response steps pageNo back.
        pageInfo.pageNo++;
        loadGoodsList();
    }

    //是否关闭手势
    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    //记录头部高度
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The header height is read here because it is only known after layout; the slide-down
        // animation uses this value.
        titleHeight = viewHeaders.getHeight();
        YYLog.i(" --- onWindowFocusChanged titleHeight = " + titleHeight);
    }

    //TouchEven监听控制菜单显示或隐藏
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch passes through the header show/hide logic below.
        return dispatchTouchEventAndToggleTitle(event);
    }

    private boolean dispatchTouchEventAndToggleTitle(MotionEvent event) {
        // The super call runs first so the views always receive the event. This method then
        // returns true while an animation runs and false otherwise.
        super.dispatchTouchEvent(event);
        // 监听Touch事件记录点击位置区分处理
        if (mIsAnim) {
            return true;
        }
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        YYLog.i("x,y-------------------------------->" + x + "," + y);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // The deltas are between consecutive events, because lastX and lastY are updated
                // on each move. For example, a move from y 300 to 290 with dx 2 gives dy 10 > 8
                // and finger moving up, so a shown header slides up.
                float dy = Math.abs(y - lastY);
                float dx = Math.abs(x - lastX);
                boolean headerIsDown = false;
                if (y > lastY) {
                    headerIsDown = true;
                }
                lastY = y;
                lastX = x;
                boolean bHeaderIsUp = dx < 8 && dy > 8 && !mIsTitleHide && !headerIsDown;
                boolean bHeaderIsDown = dx < 8 && dy > 8 && mIsTitleHide && headerIsDown;
                ObjectAnimator animator;
                if (bHeaderIsUp) {
                    // 上移动画
                    animator = ObjectAnimator.ofInt(viewHeaders, "translationY", 0, -viewHeaders.getHeight());
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(200);
                    animator.addUpdateListener(this);
                    animator.addListener(this);
                    animator.start();
                } else if (bHeaderIsDown) {
                    int f[] = new int[2];
                    YYLog.i("f[0]------------------------->" + f[0]);
                    // Slides the header back down from -titleHeight to 0, using the height
                    // recorded on focus change.
                    f[0] = -titleHeight;
                    f[1] = 0;
                    animator = ObjectAnimator.ofInt(viewHeaders, "translationY", f);
                    animator.setDuration(200);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(this);
                    animator.addListener(this);
                    animator.start();
                } else {
                    break;
                }
                // The hidden flag flips only when an animation actually started; other moves leave
                // the loop through the break above.
                mIsTitleHide = !mIsTitleHide;
                mIsAnim = true;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Clearing the flag lets the next vertical move toggle the header again.
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
        YYLog.e("11111");
    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }

    /**
     * Replaces the header's layout params with full width, wrap-content height and the given top
     * margin.
     */
    private void setMarginTop(int page) {
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, page, 0, 0);
        viewHeaders.setLayoutParams(param);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame's animated int is also applied as the header's top margin through
        // setMarginTop.
        int marginTop = (Integer) animation.getAnimatedValue();
        YYLog.i(marginTop + "-------------------------------------------");
        setMarginTop(marginTop);
    }


    //筛选条件
    class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayFilter.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayFilter.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles the chip TextView when one is passed in; a chip without a name shows a
            // fallback label for all goods.
            TextView textFilter = (TextView) convertView;
            if (textFilter == null) {
                textFilter = (TextView) View.inflate(getContext(), R.layout.mall_filter_item, null);
            }
            JSONObject jsonItem = (JSONObject) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            String strName = jsonItem.stringForKey("name");
            if (TextUtils.isEmpty(strName)) {
                strName = "全部商品";
            }
            textFilter.setText(strName);
            return textFilter;
        }
    }
}
