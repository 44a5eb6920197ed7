/*
 * Shows a paged goods list that can be filtered, and lets the user add goods to the cart. Filter
 * conditions arrive as Intent extras, mostly JSON strings keyed by condition name. initFilterList
 * turns them into removable chips (arrayFilter) and id maps (mapFilter, mapAttrbute, mapBrand).
 * loadGoodsList then builds the request from those maps and reads the Intent JSON for button
 * labels, so initFilterList must run first. Each successful page is appended to arrayData, and the
 * goods ids on that page are sent to a second request for promotions. The section data source
 * merges those promotions into the rows when they are bound. Removing chips, submitting a search
 * and loadFilter all rewrite intentFilter and reload, and touch dispatch slides the header in and
 * out during vertical swipes.
 */
package com.lanretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.VoiceRegActivity;
import com.obdator.commonwidget.HorizontalListView;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.qualevan.MallCartActivity;
import com.common.MallFilter;
import com.common.controller.MallController;
import com.common.util.AppFormatUtil;
import com.common.util.URLApi;
import com.lanretor.slidingmenu.BrandFragment;
import com.lanretor.slidingmenu.CategoryFragment;
import com.lanretor.slidingmenu.FilterMallConditionAttrFragment;
import com.lanretor.slidingmenu.SelectCarModelFragment;
import com.ln.mall.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.talnorex.MallGoodsSearchActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 商品列表页面
 */
public class MallGoodsListActivity extends YYNavActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2, ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener, HorizontalPicker.OnValueChangedListener, TextWatcher {

    /**
     * Pull-to-refresh list of goods, bound by the view injector; its inner ListView comes from
     * getRefreshableView.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    private YYSectionAdapter adapter;
    /**
     * Cart controller fetched with this activity when the field is set up; initView gives it the
     * badge view and the add-to-cart animation view.
     */
    private final MallController cart = MallController.getInstances(this);
    /**
     * Paging state. onPullUpToRefresh raises pageNo before it sends a request, a failed list
     * request rolls it back, and a successful one replaces the whole object with the server's page
     * info.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    private final static String kResponse_goodsNum = "goodsNum";
    private Button buttonLift;
    private TextView editText;
    private View buttonCart;
    private TextView textCartCount;
    private HorizontalListView lvFilter;
    private HorizontalListView lvStrings;
    private TextView textPriceOrder;
    private String priceOrder;
    private static final String kResponse_name = "name";
    private static final String kResponse_id = "id";
    private static final String kResponse_value = "value";
    private static final String kResponse_wearingCategoryLevel = "wearingCategoryLevel";
    private View layoutFilter;
    private View layoutAttributes;
    private Intent intentFilter;
    /**
     * Chips shown in lvFilter. Each one is a JSON object with "key" (the condition name), "id" and
     * "name". The index of a chip in this list is the position that removeFilter receives.
     */
    private ArrayList<JSONObject> arrayFilter;
    /**
     * Condition name mapped to the id sent to the server. A cleared condition is stored as "" or
     * removed.
     */
    private final Map<String, String> mapFilter = new HashMap<String, String>();
    /**
     * Attribute name mapped to the very JSON object held in arrayAttrbute. Clearing "value"
     * through this map therefore also changes what arrayAttrbute serializes.
     */
    private final Map<String, JSONObject> mapAttrbute = new HashMap<String, JSONObject>();
    /**
     * Brand name mapped to its chip JSON; removeFilter rebuilds the combined brandData extra from
     * what remains here.
     */
    private final Map<String, JSONObject> mapBrand = new HashMap<String, JSONObject>();
    private FilterAdapter adapterFilter;
    private AttributesAdapter adapterAttributes;
    /**
     * Attribute selection parsed from the goodsAttribute extra. Only entries with a non-empty
     * value go into the request.
     */
    private JSONArray arrayAttrbute;
    /**
     * Attributes offered by the latest list response, after the already selected ones are removed;
     * lvStrings displays them.
     */
    private JSONArray arrayGoodsAttributes = new JSONArray();
    /**
     * Rows from every page loaded so far. It stays null until the first list request succeeds, and
     * it is recreated when page 1 arrives.
     */
    private JSONArray arrayData;
    private static final String kResponse_goodsInfo = "goodsInfo";
    private static final String kType_goods = "goods";
    private static final String kResponse_memberPrice = "memberPrice";

    @InjectView(R.id.imageview_to_top)
    FloatingActionButton viewToTop;

    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @InjectView(R.id.iv_fragmentpage_voice)
    ImageView mIvFragmentPageVoice;

    @InjectView(R.id.tv_spinner)
    TextView tvSpinner;

    @InjectView(R.id.tv_add_cart_animation)
    TextView tvAddCartAnimation;

    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    private static final String kResponse_imagePath = "imagePath";

    private TestArrayAdapter adapterSpinner;
    private List<String> spinnerlist = new ArrayList<String>();
    private View viewHeaders;
    private static final String kResponse_attrName = "attrName";
    private static final String kResponse_attrOrder = "attrOrder";
    private static final String kResponse_attributes = "attributes";
    private int intClickPrice = 1;
    /**
     * Three id slots with the defaults "0", "-1" and "-2"; saveIds writes them, and removing an
     * ordinary chip restores the defaults.
     */
    private ArrayList<String> selectedIds;
    /**
     * True while the header is slid up out of view.
     */
    private boolean mIsTitleHide = false;
    /**
     * True while a header slide is running; touch handling stops toggling until onAnimationEnd
     * clears it.
     */
    private boolean mIsAnim = false;
    /**
     * Header height measured in onWindowFocusChanged; the slide that shows the header starts from
     * its negative.
     */
    private static int titleHeight = 0;
    /**
     * Touch position of the previous ACTION_DOWN or ACTION_MOVE, used to measure the size and
     * direction of each move.
     */
    private float lastX = 0f, lastY = 0f;
    /**
     * Goods id mapped to its promotion entry. getCellView reads it when binding a row, and it is
     * cleared when page 1 of the list arrives.
     */
    private HashMap<String, JSONObject> mPromotionMap;
    private static final String kResponse_promotions = "promotions";
    private static final String kResponse_promotionId = "promotionId";
    private static final String kResponse_categoryLevel = "categoryLevel";
    private EditText editNum;
    private static final String kResponse_proList = "proList";
    /**
     * Promotion entries from every page loaded so far, used to rebuild mPromotionMap after each
     * promotions response.
     */
    private JSONArray mPromotionData;

    /**
     * 接口
     */
    private static final int kHttp_list = 0;

    /**
     * 结果码
     */
    private static final int kResult_filter = 0;
    private TextView btSelectCategory;//!< 分类
    private TextView btSelectBrand;//!< 品牌
    private TextView btSelectCarModel;//!< 车型


    /**
     * The right drawer is locked closed, so it opens only through the category, brand, car model
     * and attribute handlers that call openDrawer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentFilter = getIntent();
        initView();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Fills the three slots with their default ids if they are still unset after initView.
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
            selectedIds.add("0");
            selectedIds.add("-1");
            selectedIds.add("-2");
        }
        if (mPromotionMap == null) {
            mPromotionMap = new HashMap<>();
        }
    }

    /**
     * Writes one of the three id slots. position must be 0, 1 or 2, or ArrayList.set throws
     * IndexOutOfBoundsException. The defaults are created here as well, in case this runs before
     * onCreate has set them.
     */
    public void saveIds(int position, String id) {
        if (null == selectedIds) {
            selectedIds = new ArrayList<String>();
            selectedIds.add("0");
            selectedIds.add("-1");
            selectedIds.add("-2");
        }
        selectedIds.set(position, id);
    }

    /**
     * Returns the live list itself, so a caller that changes it changes this activity's state.
     */
    public ArrayList getSaveIds() {
        return selectedIds;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge that initView registered with setCountView, so changes made on
        // other screens show when this one returns.
        cart.notifyCount();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Wires the views and adapters before it builds the filter state and sends the first request.
     * loadGoodsList reads mapFilter, which initFilterList fills, so those two calls must stay in
     * this order at the end.
     */
    private void initView() {
        navAddContentView(R.layout.mall_goods_list_page);
        showNavBar(false);
        viewHeaders = findViewById(R.id.layout_header_malls);
        buttonLift = (Button) findViewById(R.id.left_button);
        editText = (TextView) findViewById(R.id.yy_navigation_bar_text);
        buttonCart = findViewById(R.id.button_cart);
        textCartCount = (TextView) findViewById(R.id.textview_msg_num);
        layoutFilter = findViewById(R.id.layout_filter);
        layoutAttributes = findViewById(R.id.linearLayout_strings);
        lvFilter = (HorizontalListView) findViewById(R.id.listview_filter);
        lvStrings = (HorizontalListView) findViewById(R.id.listview_strings);

        btSelectCategory = (TextView) findViewById(R.id.radio_select_category);
        btSelectCarModel = (TextView) findViewById(R.id.radio_select_carModel);
        btSelectBrand = (TextView) findViewById(R.id.radio_select_brand);

        viewToTop.setType(0);
        // Tag 0 selects keyword search; getFiterName and the search handler in onClick both read
        // this tag as an Integer.
        tvSpinner.setTag(0);

        setOnclickListener(tvSpinner,
                mIvFragmentPageVoice,
                btSelectCategory,
                btSelectBrand,
                btSelectCarModel,
                buttonCart, buttonLift, textPriceOrder, viewToTop, editText);

        cart.initAnimImageView(this);
        cart.setCountView(textCartCount);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setOnRefreshListener(this);
        listview.setAdapter(adapter);
        // Passes this activity as the scroll listener, which is how onScroll receives scroll
        // events from the inner ListView.
        viewToTop.attachToListView(listview.getRefreshableView(), null, this);
        viewToTop.setColorRipple(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setColorNormal(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setColorPressed(ContextCompat.getColor(this, R.color.clear));
        viewToTop.setShadow(false);
        // Row taps go to the section adapter, which calls sectionAdapterDelegate.onItemClickCell
        // with the section and row.
        listview.setOnItemClickListener(adapter);
        arrayFilter = new ArrayList<JSONObject>();
        adapterFilter = new FilterAdapter();
        lvFilter.setAdapter(adapterFilter);
        lvFilter.setOnItemClickListener(MallGoodsListActivity.this);
        adapterAttributes = new AttributesAdapter();
        lvStrings.setAdapter(adapterAttributes);
        lvStrings.setOnItemClickListener(MallGoodsListActivity.this);
        editText.setOnEditorActionListener(MallGoodsListActivity.this);
        initFilterList(intentFilter);
        loadGoodsList();
    }

    /**
     * 加载商品列表
     */
    private void loadGoodsList() {
        // The Intent extras hold the display JSON for each condition, while the ids sent to the
        // server come from mapFilter. The JSON in an extra is parsed only when mapFilter has a
        // matching id, and addFilter fills both from the same extra.
        String strCarModel = intentFilter.getStringExtra("carModel");
        String strCarLogo = intentFilter.getStringExtra("carLogoId");
        String strCarSeries = intentFilter.getStringExtra("carSeriesId");
        String strCarBrand = intentFilter.getStringExtra("brandData");
        String strCategoryData = intentFilter.getStringExtra("categoryData");
        String strSecondCategory = intentFilter.getStringExtra("secondCategory");
        String strWearingCategory = intentFilter.getStringExtra("wearingCategory");
        String strSecondWearingCategory = intentFilter.getStringExtra("secondWearingCategory");

        String categoryData = mapFilter.get("categoryData");
        String secondCategory = mapFilter.get("secondCategory");
        String wearingCategory = mapFilter.get("wearingCategory");
        String secondWearingCategory = mapFilter.get("secondWearingCategory");

        String categoryId, wearingCategoryId;
        // Category level sent with the request. It is "1" unless a chosen category supplies its
        // own categoryLevel, and a second-level choice forces "2".
        String mCategoryLevel = "1";
        btSelectCategory.setText("分类");
        btSelectCategory.setSelected(false);
        // The wearing category block runs before the product category block, so a product
        // category, when present, sets the final label and level. Example: a wearingCategory with
        // categoryLevel "3" together with a secondCategory sends level "2" and shows the
        // secondCategory name.
        if (!TextUtils.isEmpty(secondWearingCategory)) {
            wearingCategoryId = secondWearingCategory;
            mCategoryLevel = "2";
            JSONObject jsonObject = new JSONObject(strSecondWearingCategory);
            btSelectCategory.setText(jsonObject.stringForKey(kResponse_name));
            btSelectCategory.setSelected(true);
        } else {
            wearingCategoryId = wearingCategory;
            YYLog.i("---categoryId--- == " + wearingCategoryId);
            if (!TextUtils.isEmpty(wearingCategoryId)) {
                JSONObject jsonObject = new JSONObject(strWearingCategory);
                btSelectCategory.setText(jsonObject.stringForKey(kResponse_name));
                btSelectCategory.setSelected(true);
                String strCategoryLevel = jsonObject.stringForKey(kResponse_categoryLevel);
                if (!TextUtils.isEmpty(strCategoryLevel)) {
                    mCategoryLevel = strCategoryLevel;
                }
            }
        }

        if (!TextUtils.isEmpty(secondCategory)) {
            categoryId = secondCategory;
            mCategoryLevel = "2";
            JSONObject jsonObject = new JSONObject(strSecondCategory);
            btSelectCategory.setText(jsonObject.stringForKey(kResponse_name));
            btSelectCategory.setSelected(true);
        } else {
            categoryId = categoryData;
            YYLog.i("---categoryId--- == " + categoryId);
            if (!TextUtils.isEmpty(categoryId)) {
                JSONObject jsonObject = new JSONObject(strCategoryData);
                btSelectCategory.setText(jsonObject.stringForKey(kResponse_name));
                btSelectCategory.setSelected(true);
                String strCategoryLevel = jsonObject.stringForKey(kResponse_categoryLevel);
                if (!TextUtils.isEmpty(strCategoryLevel)) {
                    mCategoryLevel = strCategoryLevel;
                }
            }
        }

        String searchGeneral = mapFilter.get("general");
        // The brand id is taken from the brandData extra, not from mapFilter, and after several
        // brands are chosen it can be a comma list such as "3,7".
        String brandId = "";
        String carModelId = mapFilter.get("carModel");
        String goodNames = mapFilter.get("goodsName");
        String gbn = mapFilter.get("gbn");
        String gbc = mapFilter.get("gbc");
        String carBrandId = mapFilter.get("carBrandId");
        String carLogoId = mapFilter.get("carLogoId");
        String carSeriesId = mapFilter.get("carSeriesId");
        String keyWords = mapFilter.get("keyWords");
        String vin = mapFilter.get("vin");
        String oem = mapFilter.get("oem");
        String goodsAttribute = "";
        // Restores the search-mode label and tag from whichever search value is set. Keywords take
        // priority over VIN, and VIN over OE.
        if (!TextUtils.isEmpty(keyWords)) {
            tvSpinner.setText("关键词");
            tvSpinner.setTag(0);
        } else if (!TextUtils.isEmpty(vin)) {
            tvSpinner.setText("VIN");
            tvSpinner.setTag(1);
        } else if (!TextUtils.isEmpty(oem)) {
            tvSpinner.setText("OE");
            tvSpinner.setTag(2);
        }
        // Each attribute with a value is put in front of the string as name:order:value followed
        // by a comma. Example: A with order 1 and value x, then B with order 2 and value y, gives
        // "B:2:y,A:1:x,".
        if (arrayAttrbute != null) {
            for (int i = 0; i < arrayAttrbute.length(); i++) {
                JSONObject jsonObject = arrayAttrbute.getJSONObject(i);
                String strValue = jsonObject.stringForKey(kResponse_value);
                String name = jsonObject.stringForKey(kResponse_attrName);
                String order = jsonObject.stringForKey(kResponse_attrOrder);

                if (!TextUtils.isEmpty(strValue)) {
                    goodsAttribute = name + ":" + order + ":" + strValue + "," + goodsAttribute;
                }
            }
        }
        YYLog.i("stringGoodsAttribute3" + goodsAttribute);

        btSelectCarModel.setText("车型");
        btSelectCarModel.setSelected(false);
        // When the general-parts flag is set, the car model, logo and series labels are skipped
        // and the fixed general-parts label is shown.
        if (!intentFilter.getBooleanExtra("general", false)) {
            if (!TextUtils.isEmpty(carModelId)) {
                JSONObject jsonCarModel = new JSONObject(strCarModel);
                YYLog.i(" --- jsonCarModel --- " + jsonCarModel);
                String stringCarModelName = jsonCarModel.stringForKey(kResponse_name);
                btSelectCarModel.setText(stringCarModelName);
                btSelectCarModel.setSelected(true);
            }
            if (!TextUtils.isEmpty(carLogoId)) {
                JSONObject jsonCarLogo = new JSONObject(strCarLogo);
                YYLog.i(" --- jsonCarLogo --- " + jsonCarLogo);
                String stringCarModelName = jsonCarLogo.stringForKey(kResponse_name);
                btSelectCarModel.setText(stringCarModelName);
                btSelectCarModel.setSelected(true);
            }
            // The series check runs last, so its name overrides the logo name, and the logo name
            // overrides the model name.
            if (!TextUtils.isEmpty(carSeriesId)) {
                JSONObject jsonCarSeries = new JSONObject(strCarSeries);
                YYLog.i(" --- jsonCarSeries --- " + jsonCarSeries);
                String stringCarModelName = jsonCarSeries.stringForKey(kResponse_name);
                btSelectCarModel.setText(stringCarModelName);
                btSelectCarModel.setSelected(true);
            }
        } else {
            btSelectCarModel.setText("通用件");
            btSelectCarModel.setSelected(true);
        }

        btSelectBrand.setText("品牌");
        btSelectBrand.setSelected(false);
        if (!TextUtils.isEmpty(strCarBrand)) {
            JSONObject jsonCarBrand = new JSONObject(strCarBrand);
            YYLog.i(" --- jsonCarBrand --- " + jsonCarBrand);
            String stringCarBrandName = jsonCarBrand.stringForKey(kResponse_name);
            brandId = jsonCarBrand.stringForKey(kResponse_id);
            btSelectBrand.setText(stringCarBrandName);
            btSelectBrand.setSelected(true);
        }


        // The page number comes from pageInfo, so the same method serves a first load, a reload
        // and a load of the next page.
        YYURL url = URLApi.urlB2cMobileGoodsListGoods(
                categoryId,
                wearingCategoryId,
                mCategoryLevel,
                brandId, carModelId, priceOrder, keyWords, vin, oem, searchGeneral,
                goodsAttribute, pageInfo.pageNo, goodNames, gbc, gbn, carLogoId, carBrandId, carSeriesId);

        baseHttpJson.sendPOST(url, kHttp_list);
        // Shows the refresh indicator; both response callbacks end it with onRefreshComplete.
        if (listview != null) {
            listview.setRefreshing();
        }
    }

    /**
     * 请求商品促销活动
     *
     * @param goodsIds 商品id
     */
    private void getGoodsListPromotions(String goodsIds) {
        // goodsIds is the comma-joined id list built in responseJsonSuccess for the page that was
        // just loaded.
        RequestInfo info = URLApi.urlB2cMobileGoodsListPromotions(goodsIds);

        sendPostRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONArray promotionList = response.data.arrayForKey(kResponse_proList);

                    if (mPromotionData == null) {
                        mPromotionData = new JSONArray();
                    }
                    // The list response has already replaced pageInfo by the time this runs, so
                    // page 1 starts a fresh list and any later page adds to the stored one.
                    if (pageInfo.pageNo == 1) {
                        mPromotionData = new JSONArray();
                    }
                    mPromotionData.append(promotionList);
                    // The map is rebuilt from every stored entry. An id that appears twice keeps
                    // the last entry.
                    for (int i = 0; i < mPromotionData.length(); i++) {
                        JSONObject jsonObject = mPromotionData.getJSONObject(i);
                        mPromotionMap.put(jsonObject.stringForKey(kResponse_id), jsonObject);
                    }

                    // Rebinds the rows so that getCellView copies the new promotion fields into
                    // each row's JSON.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
            }
        });
    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {
            // Opens the detail screen for the tapped row. A tap on a cell's layout_goods_item goes
            // through onClick to the same startGoodsInfo.
            final JSONObject jsonObject = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            String goodsId = jsonObject.stringForKey(kResponse_id);
            startGoodsInfo(goodsId);
        }
    };

    /**
     * One section whose rows are the entries of arrayData.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            return 1;
        }

        @Override
        public int getCellCount(int section) {
            // A null arrayData counts as zero rows, so getCellItem is called only after data has
            // arrived.
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {

            // Click listeners are attached only when a fresh cell is created. Recycled cells keep
            // them and receive the current row through the tags set below.
            if (YYAdditions.cell.needCreateCellSection(view, kType_goods)) {
                view = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_goods_list_item, view, kType_goods);
                view.findViewById(R.id.textView_add_cart).setOnClickListener(MallGoodsListActivity.this);
                view.findViewById(R.id.layout_goods_item).setOnClickListener(MallGoodsListActivity.this);

                HorizontalPicker hPPromotion = (HorizontalPicker) view.findViewById(R.id.hpicker_good_promotion);
                hPPromotion.setOnTextClickListener(MallGoodsListActivity.this);

                YYAdditions.cell.plainCellStyleFormatWhite(view, true);
            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            String goodsId = jsonCell.stringForKey(kResponse_id);
            JSONObject promotionJson = mPromotionMap.get(goodsId);
            // Copies the promotion fields into the row JSON itself, so that the add-to-cart
            // handler can read promotionId from the button's tag.
            if (promotionJson != null) {
                jsonCell.put(kResponse_promotionId, promotionJson.stringForKey(kResponse_promotionId))
                        .put(kResponse_promotions, promotionJson.stringForKey(kResponse_promotions));
            }

            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textPrice = (TextView) view.findViewById(R.id.textview_price);
            LinearLayout layoutPromotionFlag = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);

            // The tags carry the row JSON that lives in arrayData. Quantities written by
            // onValueChanged or by the dialog therefore stay with the row when cells are recycled.
            view.findViewById(R.id.textView_add_cart).setTag(jsonCell);
            view.findViewById(R.id.layout_goods_item).setTag(jsonCell);

            // 设置商品数量默认值和活动标签
            HorizontalPicker hPPromotion = (HorizontalPicker) view.findViewById(R.id.hpicker_good_promotion);
            hPPromotion.setTag(jsonCell);
            int setNum = jsonCell.getInt(kResponse_goodsNum, 1);
            // Removes the listener before setting the value, so that filling the picker during
            // binding does not run onValueChanged; the listener is attached again right after.
            hPPromotion.setOnValueChangedListener(null);
            hPPromotion.setValue(setNum);
            hPPromotion.setOnValueChangedListener(MallGoodsListActivity.this);

            String goodsImage = jsonCell.stringForKey(kResponse_imagePath);
            String orderDesc = jsonCell.stringForKey(kResponse_goodsInfo);
            String memberPrice = jsonCell.stringForKey(kResponse_memberPrice);
            String promotions = jsonCell.stringForKey(kResponse_promotions);

            textDesc.setText(orderDesc);
            // A price that isAppFormatUtil.isMoneyNum accepts gets a currency sign; any other
            // value is shown after a text prefix.
            textPrice.setText(AppFormatUtil.isMoneyNum(memberPrice) ? ("￥" + memberPrice) : ("价格:" + memberPrice));
            layoutPromotionFlag.removeAllViews();

            // 最多显示两个促销标签
            String[] arrayPromition = promotions.split(",");
            int length = arrayPromition.length;
            if (length > 2) {
                length = 2;
            }
            for (int i = 0; i < length; i++) {
                String promotionType = arrayPromition[i];
                if (!TextUtils.isEmpty(promotionType)) {
                    View view1 = View.inflate(getContext(), R.layout.mall_goods_promotion_flag_item, null);
                    TextView textPromotion = (TextView) view1.findViewById(R.id.textview_promotion_flag);
                    textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                    textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                    layoutPromotionFlag.addView(view1);
                }
            }

            // Loads the product image and shows the default drawable if loading fails.
            Glide.with(MallGoodsListActivity.this)
                    .load(goodsImage)
                    .error(R.drawable.image_default)
                    .into(imageLogo);

            return view;
        }
    };

    private void startGoodsInfo(String goodsId) {
        Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
        intent.putExtra("goodsId", goodsId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Cell views are routed here as well, because getCellView registered this activity as
        // their click listener; those cases read the row JSON from the view's tag.
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.button_cart:
                startActivity(MallCartActivity.class);
                break;
            case R.id.layout_goods_item:
                JSONObject jsonGoods = (JSONObject) v.getTag();
                String goodsId = jsonGoods.stringForKey(kResponse_id);
                startGoodsInfo(goodsId);
                break;
            case R.id.imageview_to_top:
                // Scrolls to the top, puts the header margin back to 0 and marks the header as
                // visible, so that the next upward swipe hides it again.
                listview.getRefreshableView().smoothScrollToPosition(0);
                setMarginTop(0);
                mIsTitleHide = false;
                break;
            case R.id.tv_spinner:
            case R.id.yy_navigation_bar_text:
                // Sends the current search mode (0, 1 or 2 from the spinner tag) to the search
                // screen, then closes this screen.
                Intent intent = new Intent(getContext(), MallGoodsSearchActivity.class);
                intent.putExtra("selectedItemPosition", ((Integer) tvSpinner.getTag()).intValue());//!< 关键字，vin，oe
                startActivity(intent);
                finish();
                break;
            case R.id.iv_fragmentpage_voice:
                startActivity(VoiceRegActivity.class);//!< 语音识别
                finish();
                break;
            case R.id.radio_select_category://!< 分类
                if (null == intentFilter) {
                    intentFilter = getIntent();
                }
                // Each drawer case opens the right drawer and adds a new fragment to
                // menu_content_right, handing it intentFilter. commitAllowingStateLoss lets the
                // commit go through even after the activity's state has been saved.
                drawerLayout.openDrawer(Gravity.RIGHT);
                CategoryFragment selectCategoryFragment = CategoryFragment.newInstance();
                selectCategoryFragment.setData(intentFilter);
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                tx.add(R.id.menu_content_right, selectCategoryFragment);
                tx.commitAllowingStateLoss();
                break;
            case R.id.radio_select_brand://!< 品牌
                if (null == intentFilter) {
                    intentFilter = getIntent();
                }
                drawerLayout.openDrawer(Gravity.RIGHT);
                BrandFragment selectBrandFragment = BrandFragment.newInstance();
                selectBrandFragment.setData(intentFilter);
                FragmentTransaction tx1 = getSupportFragmentManager().beginTransaction();
                tx1.add(R.id.menu_content_right, selectBrandFragment);
                tx1.commitAllowingStateLoss();
                break;
            case R.id.radio_select_carModel://!< 车型
                if (null == intentFilter) {
                    intentFilter = getIntent();
                }
                drawerLayout.openDrawer(Gravity.RIGHT);
                SelectCarModelFragment selectCarModelFragment = SelectCarModelFragment.newInstance();
                selectCarModelFragment.setData(intentFilter);
                FragmentTransaction tx2 = getSupportFragmentManager().beginTransaction();
                tx2.add(R.id.menu_content_right, selectCarModelFragment);
                tx2.commitAllowingStateLoss();
                break;
            case R.id.textView_add_cart:
                JSONObject jsonGoodsAdd = (JSONObject) v.getTag();
                String goodsAddId = jsonGoodsAdd.stringForKey(kResponse_id);
                String promotionId = jsonGoodsAdd.stringForKey(kResponse_promotionId);
                // The quantity comes from the row JSON and is 1 when the user never changed it.
                int setGoodsNum = jsonGoodsAdd.getInt(kResponse_goodsNum, 1);
                cart.addToCart(goodsAddId, setGoodsNum + "", promotionId, tvAddCartAnimation, buttonCart);
                break;
            case R.id.hpicker_good_promotion:
                // Opens the quantity dialog for this row, starting from its current quantity.
                JSONObject jsonPromotion = (JSONObject) v.getTag();
                int goodsSetNum = jsonPromotion.getInt(kResponse_goodsNum, 1);
                showNumInputDialog(jsonPromotion, goodsSetNum, v);
                break;

        }
    }

    /**
     * 弹出输入数量的对话框
     *
     * @param jsonObject   商品数据
     * @param defaultValue 默认数量
     * @param view         数量选择控件
     */
    private void showNumInputDialog(final JSONObject jsonObject, int defaultValue, View view) {
        // editNum is kept in a field because onTextChanged uses it to clear input that is not a
        // digit. On confirm, an empty entry is ignored. A number too large for an int ends in
        // NumberFormatException and changes nothing, and 0 becomes 1. Example: "12" sets goodsNum
        // to 12 and moves the picker to 12.
        final HorizontalPicker horizontalPicker = (HorizontalPicker) view;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);
        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        editNum.addTextChangedListener(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String numStr = editNum.getText().toString();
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
                    jsonObject.put(kResponse_goodsNum, num);
                    horizontalPicker.setValue(num);
                    YYLog.i(" --- tfytft --- ");
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // Filling in the default before show passes through the text watcher too, and a number
        // made only of digits is left alone.
        editNum.setText(String.valueOf(defaultValue));
        editNum.setTag(jsonObject);
        builder.show();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so this fires on the SEND, DONE or SEARCH actions, or on an
        // Enter key press whose action is ACTION_DOWN. Returning false leaves the default editor
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || event != null
                && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // clearFilter swaps in an empty Intent, so a typed search drops every earlier
            // condition. The text is stored under the key chosen by the spinner mode, and only in
            // mapFilter, so no chip is added for it.
            clearFilter();
            intentFilter.putExtra(getFiterName(), v.getText().toString());
            addKeyWord(intentFilter, arrayFilter, getFiterName());
            refreshFilterState();
            loadGoodsList();
        }
        return false;
    }


    /**
     * Maps spinner tag 0, 1 or 2 to the extra key for keyword, VIN or OE search; any other tag
     * falls back to the keyword key. The cast requires the tag to be an Integer.
     */
    private String getFiterName() {
        String s;
        int category = (int) tvSpinner.getTag();
        switch (category) {
            case 0:
                s = "keyWords";
                break;
            case 1:
                s = "vin";
                break;
            case 2:
                s = "oem";
                break;
            default:
                s = "keyWords";
                break;
        }
        return s;
    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        listview.onRefreshComplete();
        if (tag == kHttp_list && pageInfo.pageNo > 1) {
            --pageInfo.pageNo;
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        listview.onRefreshComplete();
        listview.getRefreshableView().setEmptyView(viewEmpty);

        if (!response.isSuccess()) {
            listview.setVisibility(View.VISIBLE);
            // A response the server marks as failed is treated like a network failure, and a
            // load-more page is rolled back.
            if (tag == kHttp_list && pageInfo.pageNo > 1) {
                --pageInfo.pageNo;
            }
            return;
        }
        switch (tag) {
            case kHttp_list:
                JSONArray arrayTemp = response.data.arrayForKey(YYResponse.kResponse_list);
                String categoryLevel = response.data.stringForKey(kResponse_wearingCategoryLevel);
                // Saves the level the server reports into intentFilter, where setData passes it on
                // to other pieces.
                intentFilter.putExtra("wearingCategoryLevel", categoryLevel);
                arrayGoodsAttributes = response.data.arrayForKey(kResponse_attributes);
                if (arrayTemp.length() == 0) {
                    viewToTop.hide();
                }
                pageInfo = response.pageInfo;
                // Page 1 replaces the rows and the promotion map; any later page is appended
                // below.
                if (pageInfo.pageNo == 1) {
                    arrayData = new JSONArray();
                    mPromotionMap.clear();
                }
                // Example: totalPages 5 and pageNo 2 allow pulls at both ends, while pageNo 5
                // allows only pull-down, which stops any further load-more.
                boolean hasMore = pageInfo.totalPages > pageInfo.pageNo;
                listview.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                arrayData.append(arrayTemp);
                adapter.notifyDataSetChanged();
                // Must run after arrayGoodsAttributes has been replaced above, so that it filters
                // the new response's attributes.
                refreshGoodsAttributes();

                // 拼接商品id
                StringBuilder goodsId = new StringBuilder();
                for (int i = 0; i < arrayTemp.length(); i++) {
                    goodsId.append(arrayTemp.getJSONObject(i).stringForKey(kResponse_id)).append(",");
                }
                if (goodsId.length() > 0) {
                    goodsId.replace(goodsId.length() - 1, goodsId.length(), "");
                }
                getGoodsListPromotions(goodsId.toString());

                break;
        }
    }

    /**
     * Clears the three maps and rebuilds every chip from data, in a fixed order: search values,
     * general parts or car model, brands, categories, name and code fields, logo and series, then
     * attributes. It then shows the first chip's name in the search bar.
     */
    private void initFilterList(Intent data) {
        final Bundle extras = data.getExtras();
        // Sets the hint and mode label. When several values are set, the later checks win, so OE
        // beats VIN and VIN beats keywords.
        if (!TextUtils.isEmpty(data.getStringExtra("keyWords"))) {
            editText.setText("商品名称、规格型号、品牌、车型");
            tvSpinner.setText("关键词");
        }
        if (!TextUtils.isEmpty(data.getStringExtra("vin"))) {
            editText.setText("输入VIN查询");
            tvSpinner.setText("VIN");
        }
        if (!TextUtils.isEmpty(data.getStringExtra("oem"))) {
            editText.setText("输入OE查询");
            tvSpinner.setText("OE");
        }

        YYLog.e("List initFilterList:" + extras.toString());
        mapFilter.clear();
        mapAttrbute.clear();
        mapBrand.clear();
        ArrayList<JSONObject> arrayTemp = new ArrayList<JSONObject>();

        addFilter(data, arrayTemp, "keyWords");
        addFilter(data, arrayTemp, "oem");
        addFilter(data, arrayTemp, "vin");

        boolean isCommon = data.getBooleanExtra("general", false);
        // Stored as "1" or "", the value that loadGoodsList sends as searchGeneral.
        mapFilter.put("general", isCommon ? "1" : "");
        if (isCommon) {
            arrayTemp.add(MallFilter.creatFilter("general", "", "通用件"));
        } else {
            addFilter(data, arrayTemp, "carModel");
        }

        String stringKeyWords = data.getStringExtra("brandData");
        YYLog.i("addKeyWord brandData " + stringKeyWords);

        if (!TextUtils.isEmpty(stringKeyWords)) {
            // brandData holds comma lists of ids and names in the same order. split with -1 keeps
            // empty parts, so the positions line up. Example: id "3,7" and name "X,Y" make two
            // chips, and mapBrand gets X and Y as keys.
            JSONObject jsonFilter = new JSONObject(stringKeyWords);
            jsonFilter.put("key", "brandData");
            String strBrandIds = jsonFilter.stringForKey("id");
            String strBrandNames = jsonFilter.stringForKey("name");
            String[] ids = strBrandIds.split(",", -1);
            String[] names = strBrandNames.split(",", -1);

            for (int i = 0; i < ids.length; i++) {
                JSONObject jsonFilterBrand = new JSONObject();
                jsonFilterBrand.put("key", "brandData");
                jsonFilterBrand.put("id", ids[i]);
                jsonFilterBrand.put("name", names[i]);
                YYLog.e("Add jsonFilterBrand:" + jsonFilterBrand);
                arrayTemp.add(jsonFilterBrand);
                mapBrand.put(names[i], jsonFilterBrand);
            }
        }

        addFilter(data, arrayTemp, "categoryData");
        addFilter(data, arrayTemp, "secondCategory");
        addFilter(data, arrayTemp, "wearingCategory");
        addFilter(data, arrayTemp, "secondWearingCategory");
        addFilter(data, arrayTemp, "goodsName");
        addFilter(data, arrayTemp, "gbn");
        addFilter(data, arrayTemp, "gbc");
        addFilter(data, arrayTemp, "carLogoId");
        addFilter(data, arrayTemp, "carSeriesId");


        String stringGoodsAttribute = data.getStringExtra("goodsAttribute");
        YYLog.e("goodsAttribute: " + stringGoodsAttribute);
        if (!TextUtils.isEmpty(stringGoodsAttribute)) {
            // 接收筛选属性进行过滤
            arrayAttrbute = new JSONArray(stringGoodsAttribute);
            for (int i = 0; i < arrayAttrbute.length(); i++) {
                JSONObject jsonAttrItem = arrayAttrbute.getJSONObject(i);
                String strValue = jsonAttrItem.stringForKey("value");
                String name = jsonAttrItem.stringForKey(kResponse_attrName);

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
            arrayAttrbute = new JSONArray();
        }

        // The first chip's name, such as the keyword itself, is shown in the search bar.
        if (arrayTemp.size() > 0) {
            editText.setText(arrayTemp.get(0).stringForKey("name"));
        }

        arrayFilter = arrayTemp;
        refreshFilterState();
    }

    /**
     * Copies the extra under key into mapFilter, or "" when it is absent; unlike addFilter it adds
     * no chip.
     */
    private void addKeyWord(Intent data, ArrayList<JSONObject> arrayTemp, String key) {

        String stringKeyWords = data.getStringExtra(key);
        YYLog.i("addKeyWord " + key + " " + stringKeyWords);
        if (!TextUtils.isEmpty(stringKeyWords)) {
            mapFilter.put(key, stringKeyWords);
        } else {
            mapFilter.put(key, "");
        }
    }

    /**
     * Redraws the chips and hides the chip bar when no condition is left.
     */
    private void refreshFilterState() {
        adapterFilter.notifyDataSetChanged();
        YYLog.i("isFilterEmpty:" + (arrayFilter.size() == 0));
        layoutFilter.setVisibility(arrayFilter.size() == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Removes attributes that are already selected, matched by name against mapAttrbute, then
     * redraws the attribute bar and hides it when nothing is left.
     */
    private void refreshGoodsAttributes() {
        ArrayList tempList = new ArrayList();

        // 去掉已经选中的属性
        for (int i = 0; i < arrayGoodsAttributes.length(); i++) {

            String attrName = arrayGoodsAttributes.getJSONObject(i).stringForKey("attrName");
            if (!(mapAttrbute.containsKey(attrName))) {
                tempList.add(arrayGoodsAttributes.getJSONObject(i));
            }
        }

        arrayGoodsAttributes = new JSONArray(tempList);
        adapterAttributes.notifyDataSetChanged();

        YYLog.i("isAttributesEmpty:" + (arrayGoodsAttributes.length() == 0));
        layoutAttributes.setVisibility(arrayGoodsAttributes.length() == 0 ? View.GONE : View.VISIBLE);


    }

    /**
     * The extra is parsed as JSON. A parsed object with no fields becomes a filter that uses the
     * raw string as both id and name. Keyword, VIN and OE filters whose name is empty or only the
     * bare prefix ("VIN:" or "OE:") are skipped, and every other filter is tagged with key, added
     * as a chip and mapped to its id.
     */
    private void addFilter(Intent data, ArrayList<JSONObject> arrayTemp, String key) {
        String stringFilterData = data.getStringExtra(key);
        YYLog.e("addFilter key: " + key + " Data: " + stringFilterData);
        if (!TextUtils.isEmpty(stringFilterData)) {
            JSONObject jsonFilter;
            jsonFilter = new JSONObject(stringFilterData);
            if (jsonFilter.length() == 0) {
                jsonFilter = MallFilter.creatFilter(key, stringFilterData, stringFilterData);
            }
            // 空的关键词、VIN、OE条件不加入筛选
            if (key.equals("keyWords") && TextUtils.isEmpty(jsonFilter.stringForKey("name"))) {

            } else if (key.equals("vin") && "VIN:".equals(jsonFilter.stringForKey("name"))) {

            } else if (key.equals("oem") && "OE:".equals(jsonFilter.stringForKey("name"))) {

            } else {
                jsonFilter.put("key", key);
                arrayTemp.add(jsonFilter);
                mapFilter.put(key, jsonFilter.stringForKey("id"));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of RESULT_OK for kResult_filter replaces the conditions and reloads; any
        // other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case kResult_filter:
                    intentFilter = data;
                    loadFilter(data);
                    break;
            }
        }
    }

    /**
     * Rebuilds all filter state from data, then reloads. intentFilter is set before loadGoodsList
     * because that method reads its labels from the Intent. Finally the list is scrolled back to
     * the first row.
     */
    public void loadFilter(Intent data) {
        initFilterList(data);
        intentFilter = data;
        loadGoodsList();
        listview.getRefreshableView().setSelection(0);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button is hidden only while the first visible row is row 0, and shown
        // whenever any later row is at the top.
        ListView viewListview = (ListView) absListView;
        boolean isListTop = viewListview.getFirstVisiblePosition() == 0;
        YYLog.d("" + isListTop);
        if (isListTop) {
            viewToTop.hide();
        }
        viewToTop.setVisibility(isListTop ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        YYLog.i(" --- parent.getAdapter() --- " + String.valueOf(adapterView.getAdapter()));
        if (adapterView.getAdapter() == adapterFilter) {
            removeFilter(position);
            refreshFilterState();
            loadGoodsList();
        } else if (adapterView.getAdapter() == adapterAttributes) {
            String strAttriButes = view.getTag().toString();
            YYLog.i(" ------ " + view.getTag().toString());
            if (null == intentFilter) {
                intentFilter = getIntent();
            }
            String strAttrList = arrayGoodsAttributes.toString();
            intentFilter.putExtra("Attr", strAttriButes);
            intentFilter.putExtra("goodsAttribute1", strAttrList);
            intentFilter.putExtra("goodsAttribute", arrayAttrbute.toString());
            FilterMallConditionAttrFragment filterMallConditionAttrFragment = FilterMallConditionAttrFragment.newInstance();
            filterMallConditionAttrFragment.setData(intentFilter);
            drawerLayout.openDrawer(Gravity.RIGHT);
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.menu_content_right, filterMallConditionAttrFragment);
            tx.commitAllowingStateLoss();

        }
    }

    private void removeFilter(int position) {
        JSONObject jsonFilter = arrayFilter.get(position);
        String key = jsonFilter.stringForKey("key");
        String name = jsonFilter.stringForKey("name");
        // If the search bar shows the removed chip's name, the placeholder for that search mode is
        // put back.
        if (editText.getText().toString().equals(name)) {
            if ("keyWords".equals(key)) {
                editText.setText("商品名称、规格型号、品牌、车型");
            }
            if ("vin".equals(key)) {
                editText.setText("输入VIN查询");
            }
            if ("oem".equals(key)) {
                editText.setText("输入OE查询");
            }
        }

        if ("goodsAttribute".equals(key)) {
            String attrName = jsonFilter.stringForKey("id");
            // Blanking "value" on the shared object takes it out of the request, because
            // loadGoodsList skips attributes with an empty value, and the updated arrayAttrbute is
            // written back to the extra.
            if (mapAttrbute.containsKey(attrName)) {
                JSONObject josnAttrItem = mapAttrbute.get(attrName);
                josnAttrItem.put("value", "");
                mapAttrbute.remove(attrName);
            }
            intentFilter.putExtra("goodsAttribute", arrayAttrbute.toString());
            arrayFilter.remove(position);
        } else if ("brandData".equals(key)) {

            String attrName = jsonFilter.stringForKey("name");
            // The brand request reads brandData from intentFilter, so rewriting that extra here is
            // what removes the brand from the next load. When the last brand is removed, the extra
            // becomes "".
            if (mapBrand.containsKey(attrName)) {
                mapBrand.remove(attrName);
                // 用剩余的品牌重新拼接id和名称
                java.util.Iterator<Map.Entry<String, JSONObject>> iter = mapBrand.entrySet().iterator();
                // Ids and names come from one pass, so they stay aligned though HashMap order is
                // unspecified. E.g. A→1 then B→2 gives "2 1 " → "2,1" and "B,A". Ids must
                // contain no spaces, which become separators.
                String strBrandIds = "";
                String strBrandNames = "";
                while (iter.hasNext()) {

                    Map.Entry<String, JSONObject> entry = iter.next();
                    Object keys = entry.getKey();

                    Object val = entry.getValue();
                    strBrandNames = TextUtils.isEmpty(strBrandNames) ? keys.toString() : keys + "," + strBrandNames;
                    String strBrandId = ((JSONObject) val).stringForKey("id");
                    strBrandIds = strBrandId + " " + strBrandIds;

                }
                if (!TextUtils.isEmpty(strBrandIds)) {

                    JSONObject objectSelectedId = new JSONObject();
                    strBrandIds = strBrandIds.trim().replace(" ", ",");
                    YYLog.i("strBrandIds" + strBrandIds);
                    strBrandNames = strBrandNames.trim();
                    YYLog.i("strBrandNames" + strBrandNames);

                    objectSelectedId.put("id", strBrandIds);
                    objectSelectedId.put("name", strBrandNames);

                    intentFilter.putExtra("brandData", objectSelectedId.toString());
                } else {
                    intentFilter.putExtra("brandData", "");


                }
            }


            arrayFilter.remove(position);
        } else {

            // Any other condition: forget it, blank its extra, drop all attribute chips with
            // their values and restore the three default selectedIds.
            mapFilter.remove(key);
            intentFilter.putExtra(key, "");
            arrayFilter.remove(position);
            // Runs after this chip has been removed, so that every attribute chip still in the
            // list goes too.
            removeAttribute();
            mapAttrbute.clear();
            arrayAttrbute = new JSONArray();
            intentFilter.putExtra("goodsAttribute", "");
            selectedIds.set(0, "0");
            selectedIds.set(1, "-1");
            selectedIds.set(2, "-2");
        }
    }

    /**
     * Uses Iterator.remove, which allows removal while walking arrayFilter without a
     * ConcurrentModificationException.
     */
    private void removeAttribute() {
        java.util.Iterator<JSONObject> iter = arrayFilter.iterator();
        while (iter.hasNext()) {
            JSONObject jsonFilter = iter.next();
            String key = jsonFilter.stringForKey("key");

            if ("goodsAttribute".equals(key)) {
                iter.remove();
            } else {
                continue;
            }
        }
    }

    /**
     * A fresh Intent drops every extra, so later reads such as setData or the drawer fragments see
     * no earlier conditions.
     */
    private void clearFilter() {
        arrayFilter.clear();
        mapAttrbute.clear();
        mapFilter.clear();
        arrayAttrbute = new JSONArray();
        intentFilter = new Intent();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Pull-down always reloads page 1, and its response then replaces arrayData and the
        // promotion map.
        pageInfo.pageNo = 1;
        loadGoodsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The page number is raised before the request is sent; responseJsonFail and an
        // unsuccessful response both lower it again.
        ++pageInfo.pageNo;
        loadGoodsList();
    }

    @Override
    public void onValueChanged(View v, int oldValue, int newValue) {
        // Caps the quantity at 9999 and tells the user. Example: 10050 becomes 9999, which is
        // stored in the row JSON and pushed back into the picker.
        if (newValue > 9999) {
            newValue = 9999;
            baseShowDialog("商品数量上限为9999。");
        }
        JSONObject jsonTag = (JSONObject) v.getTag();
        jsonTag.put(kResponse_goodsNum, newValue);
        ((HorizontalPicker) v).setValue(newValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character that is not a digit, including a minus sign, empties the field and shows a
        // toast. Emptying the field runs this watcher again with empty text, and that call passes.
        if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s)) {
            if (editNum != null) {
                editNum.setText("");
                showToast("请输入有效的数字");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        titleHeight = viewHeaders.getHeight();
        YYLog.i(" --- onWindowFocusChanged titleHeight = " + titleHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return dispatchTouchEventAndToggleTitle(ev);
    }

    /**
     * 上下滑动列表时隐藏或显示标题栏
     */
    private boolean dispatchTouchEventAndToggleTitle(MotionEvent event) {
        super.dispatchTouchEvent(event);
        if (mIsAnim) {
            return true;
        }
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            return true;
        }
        if (null != arrayData && arrayData.length() < 8) {
            return true;
        }

        int action = event.getAction();
        float x = event.getX(), y = event.getY();
        YYLog.i("x,y-------------------------------->" + x + "," + y);

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float dY = Math.abs(y - lastY);
                float dX = Math.abs(x - lastX);
                boolean down = y > lastY;
                // The last position is updated on every move, so each single move event must pass
                // the 8px threshold by itself.
                lastY = y;
                lastX = x;
                boolean isUp = dX < 8.0f && dY > 8.0f && !mIsTitleHide && !down;
                boolean isDown = dX < 8.0f && dY > 8.0f && mIsTitleHide && down;

                if (isUp) {
                    // Hiding animates from 0 to minus the current height; showing starts from the
                    // titleHeight stored at focus time.
                    ObjectAnimator animator1 = ObjectAnimator.ofInt(viewHeaders, "translationY", 0, -viewHeaders.getHeight());
                    animator1.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator1.setDuration(200);
                    // Because this activity is the update listener, setMarginTop runs on every
                    // frame, and the margin follows the animated value.
                    animator1.addUpdateListener(this);
                    animator1.addListener(this);
                    animator1.start();
                } else if (isDown) {
                    int[] f = new int[2];
                    YYLog.i("f[0]------------------------->" + f[0]);
                    f[0] = -titleHeight;
                    f[1] = 0;
                    ObjectAnimator animator2 = ObjectAnimator.ofInt(viewHeaders, "translationY", f);
                    animator2.setDuration(200);
                    animator2.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator2.addUpdateListener(this);
                    animator2.addListener(this);
                    animator2.start();
                } else {
                    return false;
                }
                // Flips the header state and blocks new toggles until onAnimationEnd clears
                // mIsAnim.
                mIsTitleHide = !mIsTitleHide;
                mIsAnim = true;
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                return false;
        }
        return false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Ends the lock set when a header slide starts, so the next swipe can toggle again.
        mIsAnim = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        YYLog.e("11111");
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Sets new LinearLayout params (full width, wrapped height) on every call, so any other params
     * the header had are replaced. A negative px moves it up.
     */
    private void setMarginTop(int px) {
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, px, 0, 0);
        viewHeaders.setLayoutParams(layoutParam);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is an Integer because both header animators are built with ofInt.
        Integer v = (Integer) animation.getAnimatedValue();
        YYLog.i(v + "-------------------------------------------");
        setMarginTop(v);
    }

    /**
     * Copies the current condition extras into a Bundle; strings that are missing come through as
     * null, and general comes through as false.
     */
    public Bundle setData() {
        Bundle bundleOut = new Bundle();
        bundleOut.putBoolean("general", intentFilter.getBooleanExtra("general", false));
        bundleOut.putString("carModel", intentFilter.getStringExtra("carModel"));
        bundleOut.putString("carLogoId", intentFilter.getStringExtra("carLogoId"));
        bundleOut.putString("carSeriesId", intentFilter.getStringExtra("carSeriesId"));
        bundleOut.putString("keyWords", intentFilter.getStringExtra("keyWords"));
        bundleOut.putString("vin", intentFilter.getStringExtra("vin"));
        bundleOut.putString("oem", intentFilter.getStringExtra("oem"));
        bundleOut.putString("goodsName", intentFilter.getStringExtra("goodsName"));
        bundleOut.putString("gbn", intentFilter.getStringExtra("gbn"));
        bundleOut.putString("gbc", intentFilter.getStringExtra("gbc"));
        bundleOut.putString("brandData", intentFilter.getStringExtra("brandData"));
        bundleOut.putString("categoryData", intentFilter.getStringExtra("categoryData"));
        bundleOut.putString("secondCategory", intentFilter.getStringExtra("secondCategory"));
        bundleOut.putString("wearingCategory", intentFilter.getStringExtra("wearingCategory"));
        bundleOut.putString("secondWearingCategory", intentFilter.getStringExtra("secondWearingCategory"));
        bundleOut.putString("goodsAttribute", intentFilter.getStringExtra("goodsAttribute"));
        bundleOut.putString("wearingCategoryLevel", intentFilter.getStringExtra("wearingCategoryLevel"));
        return bundleOut;
    }


    /**
     * Chip adapter backed by arrayFilter. The position it reports is the one removeFilter removes,
     * and every item id is 0.
     */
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given. The root of mall_filter_item must be a TextView for
            // this cast to work.
            TextView textFilter = (TextView) (convertView == null ? View.inflate(getContext(), R.layout.mall_filter_item, null) : convertView);
            JSONObject jsonItem = (JSONObject) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            textFilter.setText(jsonItem.stringForKey("name"));
            textFilter.setTextColor(ContextCompat.getColor(MallGoodsListActivity.this, R.color.orange_text));

            textFilter.setTag(jsonItem);
            return textFilter;
        }

    }

    @Override
    public void showLoading() {

    }

    /**
     * Reads arrayGoodsAttributes directly, so after refreshGoodsAttributes replaces the array,
     * notifyDataSetChanged shows the new list. Each view's tag is the attribute JSON that
     * onItemClick passes to the drawer.
     */
    class AttributesAdapter extends BaseAdapter {

        public AttributesAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return arrayGoodsAttributes.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayGoodsAttributes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textFilter = (TextView) (convertView == null ? View.inflate(getContext(), R.layout.mall_attributes_item, null) : convertView);
            JSONObject jsonItem = (JSONObject) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            textFilter.setText(jsonItem.stringForKey(kResponse_attrName));
            textFilter.setTextColor(ContextCompat.getColor(MallGoodsListActivity.this, R.color.text_title_sub));
            textFilter.setTag(jsonItem);
            return textFilter;

        }
    }

    /**
     * 自定义适配器，用于实现spanner中的数据选中时使用
     */
    public class TestArrayAdapter extends ArrayAdapter<String> {

        /**
         * Spinner adapter that colors the selected position in the drop-down list; the closed
         * spinner view always uses the plain gray style.
         */
        private final Context mContext;
        private final List<String> lists;
        private int intposition = 0;

        public TestArrayAdapter(Context context, List<String> objects) {
            super(context, android.R.layout.simple_spinner_item, objects);
            mContext = context;
            lists = objects;
        }

        public void setSelected(int position) {
            intposition = position;
            // 这里要调用此函数,否则选择后还是不能显示你选择的数据
            notifyDataSetChanged();

        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The app's simple_spinner_item layout is inflated, but the text is looked up by
            // android.R.id.text1, so that layout must contain a TextView with that id.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(lists.get(position));
            // Only the row that setSelected stored gets the orange text; every other row is gray.
            if (position == intposition) {
                tv.setTextColor(ContextCompat.getColor(MallGoodsListActivity.this, R.color.orange_text));
            } else {
                tv.setTextColor(ContextCompat.getColor(MallGoodsListActivity.this, R.color.gray_text));
            }
            return convertView;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.simple_spinner_item, parent, false);
            }
            TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
            tv.setText(lists.get(position));
            tv.setTextColor(ContextCompat.getColor(MallGoodsListActivity.this, R.color.gray_text));
            // The closed spinner always shows its text in gray at size 14, whichever row is
            // selected.
            tv.setTextSize(14);
            return convertView;

        }
    }

}
