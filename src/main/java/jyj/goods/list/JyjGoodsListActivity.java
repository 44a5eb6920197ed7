/*
 * Shows a paged, filterable list of goods and lets the user add items to the cart. onCreate merges
 * the filter passed in the intent, plus an optional search JSON, into one FilterBean. The sort and
 * price toggles, the product type drop-down, the area picker and the right-hand drawer for
 * category or car each edit that bean, set pageNo back to 1 and call loadGoodsList. Each response
 * either replaces or extends the accumulated mDatas, turns pull-up paging on or off, and rebuilds
 * the area picker. Add-to-cart events arrive on an RxBus observable that is registered in onCreate
 * and released in onDestroy.
 */
package jyj.goods.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalListView;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshRecyclerViewEmptySupport;
import com.obdator.commonwidget.pull2refresh.extras.SpacesItemDecoration;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.common.eventbus.RxBus;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.utils.FragmentsManager;
import com.utils.GsonUtil;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jyj.JyjCartController;
import jyj.cart.JyjCartActivity;
import jyj.goods.adapter.DropMenuAdapter;
import jyj.goods.adapter.GoodsAdapter;
import jyj.goods.list.bean.FilterBean;
import jyj.goods.list.bean.GoodListBean;
import jyj.goods.list.bean.JyjSecondCategoryBean;
import jyj.goods.list.filter.JyjCategoryFragment;
import jyj.goods.list.filter.JyjSelectCarModelFragment;
import jyj.home.search.JyjSearchActivity;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 商品列表
 */
public class JyjGoodsListActivity extends YYNavActivity implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2,
        HorizontalPicker.OnValueChangedListener, TextWatcher {
    /**
     * Both layout constants are saved under the preference key "listType"; getListType falls back
     * to Type_List when nothing is stored.
     */
    public static final int Type_List = 0;//列表样式
    public static final int Type_grid = 1;//网格样式
    private static final String kResponse_goodsNum = "goodsNum";
    /**
     * A single adapter is kept for the life of the screen; only its data and layout manager
     * change.
     */
    private GoodsAdapter adapter;
    @InjectView(R.id.recycle_view)
    PullToRefreshRecyclerViewEmptySupport refreshRecyclerViewEmptySupport;
    private View layoutAttributes;
    private HorizontalListView lvStrings;
    @InjectView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @InjectView(R.id.tv_sorts)
    TextView mTvSorts;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_goods_type)
    TextView mTvGoodsType;
    @InjectView(R.id.layout_header_mall)
    View mLayoutHeaderMall;
    @InjectView(R.id.tv_select_car)
    TextView mTvSelectCar;
    @InjectView(R.id.tv_select_area)
    TextView mTvSelectArea;
    @InjectView(R.id.tv_select_category)
    TextView mTvSelectCategory;
    @InjectView(R.id.appbar)
    AppBarLayout mAppbar;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.imageview_to_top)
    FloatingActionButton viewToTop;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.tv_add_cart_animation)
    TextView tvAddCartAnimation;
    @InjectView(R.id.tv_change_list)
    ImageView tvChangeList;
    /**
     * Added only in grid mode, and always removed before the layout is switched, so it is never
     * attached twice.
     */
    private SpacesItemDecoration mSpace = new SpacesItemDecoration(10);
    /**
     * The shared filter state: every request reads its fields, and every filter control writes to
     * it.
     */
    private FilterBean datas;
    private OptionsPickerView pvOptions;
    /**
     * Kept so that onDestroy can hand the same instance back to RxBus.unregister.
     */
    private Observable<GoodsAdapter.DataPackage> observable;
    private TextView editText;
    private ImageView buttonLift;
    private View buttonCart;
    private TextView textCartCount;
    /**
     * Initialised with the activity itself while the field is being created, before onCreate runs.
     */
    private final JyjCartController cart = JyjCartController.getInstances(this);
    private YYPageInfo pageInfo = new YYPageInfo();
    private EditText editNum;
    /**
     * The page to request next. The server's curPageNo overwrites it after each response, so it
     * always ends up matching what was last loaded.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int mCurPageNo = 1;
    private int mTotalPage = 0;
    /**
     * Holds every page loaded so far. It is cleared only when a response reports page 1, and later
     * pages are appended.
     */
    private List<GoodListBean.GoodsBean> mDatas = new ArrayList<>();

    /**
     * Passes the filter as a Serializable extra under "datas", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, FilterBean datas) {
        Intent intent = new Intent(context, JyjGoodsListActivity.class);
        intent.putExtra("datas", datas);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before anything below, because the filter handling writes into views it
        // wires up, such as editText and mTvSelectCategory.
        initView();
        datas = (FilterBean) getIntent().getSerializableExtra("datas");
        String searchData = getIntent().getStringExtra("searchData");
        // Optional search selection as a JSON string; its name, key and id override the matching
        // fields of the passed-in filter.
        FilterBean searchBean = GsonUtil.GsonToBean(searchData,
                FilterBean.class);
        // With no "datas" extra, an empty bean is used, so the code below can read fields without
        // null checks on the bean itself.
        if (datas == null) {
            datas = new FilterBean();
        }
        if (searchBean != null) {
            datas.content = searchBean.name;
            datas.name = searchBean.name;
            datas.key = searchBean.key;
            datas.id = searchBean.id;
        }
        // The key decides how the search text is used. For "vin" it becomes the VIN filter, for
        // "oem" the OEM filter, and for "carModel" the id becomes carModelId; any other key,
        // including null, sends the content as free keywords. For example, a key of "oem" with
        // content "A1" sends oem "A1" and leaves keywords unset.
        if ("vin".equals(datas.key)) {
            datas.vin = datas.content;
            if (!TextUtils.isEmpty(datas.categoryId)) {
                setSelectText(mTvSelectCategory, datas.categoryName);
            }
            if (!TextUtils.isEmpty(datas.carName)) {
                setSelectText(mTvSelectCar, datas.carName);
            }
        } else if ("oem".equals(datas.key)) {
            datas.oem = datas.content;
        } else if ("carModel".equals(datas.key)) {
            datas.carModelId = datas.id;
        } else {
            datas.keywords = datas.content;
        }
        editText.setText(datas.content);
        // The right drawer cannot be swiped open; it only opens from the car or category buttons
        // in onClick.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        pvOptions = new OptionsPickerView(this);

        // Events are observed on the main thread, because addToCart animates tvAddCartAnimation
        // toward buttonCart.
        observable = RxBus.getInstance().register(this);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GoodsAdapter.DataPackage>() {
                    @Override
                    public void call(final GoodsAdapter.DataPackage prg) {
                        YYLog.d("add Cart received :" + prg.toString());
                        cart.addToCart(prg.getGoodsId(), prg.getCount(),
                                tvAddCartAnimation, buttonCart);
                    }
                });
        // Closing the drawer reapplies whatever selection the drawer left in datas and reloads
        // from page 1.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                setFilter();
            }
        });
        setFilter();

        loadGoodsList();

    }

    /**
     * Turns the drawer's pending selection, named by drawerType, into a request field and a
     * highlighted label. The car values are JSON objects with "id" and "name". For example, a
     * carSeries of {"id":"7","name":"X"} sets carSeriesId to "7" and labels mTvSelectCar "X". An
     * empty string falls back to carName. Only one branch can match, since drawerType holds a
     * single value.
     */
    private void setFilter() {
        // When datas is null, it is read back from the intent extra, where tv_select_category in
        // onClick stores the current bean.
        if (datas == null) {
            datas = (FilterBean) getIntent().getSerializableExtra("datas");
        }
        String drawerType = datas.drawerType;
        if ("category".equals(drawerType)) {
            JyjSecondCategoryBean.CategorySecondListBean itemsBean = datas.category;
            if (itemsBean == null) {
                setSelectText(mTvSelectCategory, datas.categoryName);
            } else {
                datas.categoryId = itemsBean.id;
                setSelectText(mTvSelectCategory, itemsBean.name);
            }
        }
        if ("carLogo".equals(drawerType)) {
            String carLogo = datas.carLogo;
            YYLog.e("carLogo:" + carLogo);
            if (!TextUtils.isEmpty(carLogo)) {
                JSONObject jsonObject = new JSONObject(carLogo);
                datas.carLogoId = jsonObject.stringForKey("id");
                setSelectText(mTvSelectCar, jsonObject.stringForKey("name"));
            } else {
                setSelectText(mTvSelectCar, datas.carName);
            }
        }
        if ("carModel".equals(drawerType)) {
            String carModel = datas.carModel;
            YYLog.e("carModel:" + carModel);
            if (TextUtils.isEmpty(carModel)) {
                setSelectText(mTvSelectCar, datas.carName);
            } else {
                JSONObject jsonObject = new JSONObject(carModel);
                datas.carModelId = jsonObject.stringForKey("id");
                setSelectText(mTvSelectCar, jsonObject.stringForKey("name"));
            }
        }
        if ("carSeries".equals(drawerType)) {
            String carSeries = datas.carSeries;
            YYLog.e("carSeries:" + carSeries);
            if (!TextUtils.isEmpty(carSeries)) {
                JSONObject jsonObject = new JSONObject(carSeries);
                datas.carSeriesId = jsonObject.stringForKey("id");
                setSelectText(mTvSelectCar, jsonObject.stringForKey("name"));
            } else {
                setSelectText(mTvSelectCar, datas.carName);
            }
        }
        // Any filter change restarts at page 1; otherwise the new results would be appended to the
        // old ones.
        pageNo = 1;
        loadGoodsList();

    }

    /**
     * Read on every call instead of being cached, so a toggle in onClick is seen at once.
     */
    private int getListType() {
        return YYApplication.getAppPreferences().getInt("listType", Type_List);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the cart or detail screens.
        cart.notifyCount();

    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    private void initView() {
        // The layout is installed first, because every findViewById below and the injected fields
        // read views from it.
        this.navAddContentView(R.layout.jyj_goods_list_page);
        showNavBar(false);
        // The selected state of the toggle icon mirrors list mode and is flipped together with the
        // layout in onClick.
        tvChangeList.setSelected(getListType() == Type_List);
        buttonLift = (ImageView) findViewById(R.id.left_button);
        editText = (TextView) findViewById(R.id.yy_navigation_bar_text);
        buttonCart = findViewById(R.id.button_cart);
        textCartCount = (TextView) findViewById(R.id.textview_msg_num);
        layoutAttributes = findViewById(R.id.linearLayout_strings);
        lvStrings = (HorizontalListView) findViewById(R.id.listview_strings);
        // Each view listed here is routed to this activity's onClick by its id.
        setOnclickListener(mTvSelectArea, mTvSelectCategory, mTvSelectCar, mTvGoodsType, mTvPrice, mTvSorts, tvChangeList,
                buttonCart, buttonLift, viewToTop, editText);
        cart.initAnimImageView(this);
        cart.setCountView((TextView) findViewById(R.id.textview_msg_num));
        cart.setGoodsAllCount(-1);
        adapter = new GoodsAdapter(this);
        // Grid mode uses two columns plus spacing. List mode uses a plain vertical layout with no
        // decoration.
        if (getListType() == Type_grid) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
            refreshRecyclerViewEmptySupport.getRefreshableView().setLayoutManager(mLayoutManager);
            refreshRecyclerViewEmptySupport.getRefreshableView().addItemDecoration(mSpace);
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            refreshRecyclerViewEmptySupport.getRefreshableView().setLayoutManager(mLayoutManager);
        }
        refreshRecyclerViewEmptySupport.getRefreshableView().setHasFixedSize(true);
        refreshRecyclerViewEmptySupport.getRefreshableView().setAdapter(adapter);
        //设置刷新事件
        refreshRecyclerViewEmptySupport.setOnRefreshListener(this);
        // Builds the drop-down filter with one tab for the product type.
        initFilterDropDownView();

        editText.setOnEditorActionListener(this);
        mTvSorts.setSelected(true);
    }

    private void initFilterDropDownView() {
        String titleList[] = new String[]{"配件类型"};
        dropDownMenu.setOnOutSideListener(new DropDownMenu.OutSideClickListener() {
            @Override
            public void onOutSideClickListener() {
                // A tap outside the menu only clears the tab's selected look; the filter stays
                // unchanged.
                mTvGoodsType.setSelected(false);
            }

        });
        dropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titleList, new OnFilterDoneListener() {
            @Override
            public void onFilterDone(int position, String positionTitle, String id) {
                // The chosen title replaces the tab text and is shown in orange. The returned id
                // becomes productType, and the list reloads from page 1.
                mTvGoodsType.setText(positionTitle);
                mTvGoodsType.setSelected(false);
                mTvGoodsType.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_button));
                dropDownMenu.setPositionIndicatorText(position, positionTitle);
                dropDownMenu.close();
                datas.productType = id;
                pageNo = 1;
                loadGoodsList();
            }
        }));
    }

    /**
     * Sends pageNo as it currently stands; a pull-down or a filter change resets it to 1. The response decides
     * whether the accumulated list is cleared.
     */
    private void loadGoodsList() {
        JyjHttpRequest.ApiMallGoodsAjaxlist(JyjHttpParams
                .paramApiMallGoodsAjaxlist("" + pageNo, "" + pageSize,
                        datas.categoryId,
                        datas.productType,
                        datas.carLogoId,
                        datas.carSeriesId, datas.areaId, datas.keywords,
                        datas.Orderby, datas.carModelId, datas.vin,
                        datas.oem)).subscribe(new ProgressSubscriber<GoodListBean>(getContext()) {
            @Override
            public void onNext(GoodListBean goodListBean) {
                // Stops the pull indicator whichever direction started the load.
                refreshRecyclerViewEmptySupport.onRefreshComplete();
                pageNo = goodListBean.goodsList.curPageNo;
                mTotalPage = goodListBean.goodsList.totalPages;
                if (pageNo == 1) {
                    mDatas.clear();
                }
                // Pull-up is enabled only while more pages remain. For example, with totalPages 3,
                // curPageNo 1 gives BOTH, and curPageNo 3 gives PULL_FROM_START, so scrolling past
                // the last page does not request page 4.
                refreshRecyclerViewEmptySupport.setMode(mTotalPage > pageNo ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
                mDatas.addAll(goodListBean.goodsList.list);
                // The whole accumulated list is handed over and the adapter is fully refreshed
                // each time, not just the new range.
                adapter.setDatas(mDatas);
                adapter.notifyDataSetChanged();
                // The picker is rebuilt from the area list that comes with every response. A null
                // list leaves the previous picker in place.
                initAreaPicker((ArrayList<GoodListBean.AreaBean>) goodListBean.areaList);

            }
        });
    }

    /**
     * Opens the detail screen, passing the goods id under "goodsId".
     */
    private void startGoodsInfo(String goodsid) {
        Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
        intent.putExtra("goodsId", goodsid);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.button_cart:
                startActivity(JyjCartActivity.class);
                break;
            case R.id.imageview_to_top:
                // Scrolls the list to the first item and expands the app bar, so the collapsed
                // header reappears as well.
                refreshRecyclerViewEmptySupport.getRefreshableView().smoothScrollToPosition(0);
                mAppbar.setExpanded(true, true);
                break;
            case R.id.yy_navigation_bar_text:
            case R.id.tv_spinner:
                // Tapping the search text opens the search screen at its first tab and closes this
                // list.
                Intent intent = new Intent(getContext(), JyjSearchActivity.class);
                intent.putExtra("selectedItemPosition", 0);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_goods_type:
                mTvGoodsType.setSelected(!mTvGoodsType.isSelected());
                // The menu is placed below the header's visible part before it opens, because the
                // app bar may be partly collapsed.
                dropDownMenu.setExpandViewMarginTop(getRealTop());
                dropDownMenu.performTabClick();
                break;
            case R.id.tv_sorts:
                // Index 2 is the right-hand compound drawable. Setting its level to 0 clears the
                // price arrow state, so the next price tap starts again at level 1.
                mTvPrice.getCompoundDrawables()[2].setLevel(0);
                mTvSorts.setSelected(!mTvSorts.isSelected());
                // Orderby is cleared only when the default sort is switched on. Switching it off
                // keeps the current order, but still reloads from page 1.
                if (mTvSorts.isSelected()) {
                    datas.Orderby = "";
                }
                pageNo = 1;
                loadGoodsList();
                break;
            case R.id.tv_price:
                // Price order alternates by drawable level: level 1 moves to 2 and sends "2", and
                // any other level, including 0, moves to 1 and sends "1".
                int level = mTvPrice.getCompoundDrawables()[2].getLevel();
                if (level == 1) {
                    mTvPrice.getCompoundDrawables()[2].setLevel(2);
                    datas.Orderby = "2";
                } else {
                    mTvPrice.getCompoundDrawables()[2].setLevel(1);
                    datas.Orderby = "1";
                }
                mTvSorts.setSelected(false);
                pageNo = 1;
                loadGoodsList();
                break;
            case R.id.tv_change_list:
                // The cast works in both modes because GridLayoutManager extends
                // LinearLayoutManager. The first visible position is kept so that the same item
                // stays in view after the swap.
                int currentPos = ((LinearLayoutManager) refreshRecyclerViewEmptySupport.getRefreshableView().getLayoutManager()).findFirstVisibleItemPosition();
                tvChangeList.setSelected(!tvChangeList.isSelected());
                // The decoration is removed before every switch, and then added back only for grid
                // mode.
                refreshRecyclerViewEmptySupport.getRefreshableView().removeItemDecoration(mSpace);
                // The stored type is the mode being left, so list switches to a 2-column grid,
                // grid switches back to a list, and the new mode is saved.
                if (getListType() == Type_List) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
                    refreshRecyclerViewEmptySupport.getRefreshableView().setLayoutManager(mLayoutManager);
                    refreshRecyclerViewEmptySupport.getRefreshableView().addItemDecoration(mSpace);
                    YYApplication.getAppPreferences().edit().putInt("listType", Type_grid).apply();
                } else {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                    refreshRecyclerViewEmptySupport.getRefreshableView().setLayoutManager(mLayoutManager);
                    YYApplication.getAppPreferences().edit().putInt("listType", Type_List).apply();
                }
                refreshRecyclerViewEmptySupport.getRefreshableView().scrollToPosition(currentPos);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_select_car:
                JyjSelectCarModelFragment selectCarModelFragment = JyjSelectCarModelFragment.newInstance("goods_list");
                FragmentsManager.replaceFragment(getSupportFragmentManager(), R.id.menu_content_right, selectCarModelFragment);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_select_category:
                // The current filter is stored in the activity's intent before the category panel
                // opens; setFilter falls back to that extra when datas is null.
                getIntent().putExtra("datas", datas);
                JyjCategoryFragment categoryFragment = JyjCategoryFragment.newInstance();
                FragmentsManager.replaceFragment(getSupportFragmentManager(), R.id.menu_content_right, categoryFragment);
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_select_area:
                // Shows the area picker, which holds the areas from the latest response.
                pvOptions.show();
                break;
        }
    }

    /**
     * Works out the drop-down's top margin. This is the header's window y, plus its height, minus
     * the top of its visible rect. For example, a header 100 tall, at y 160 with its visible rect
     * starting at 200, gives 60, which is the part still showing.
     */
    private int getRealTop() {
        int[] po = new int[2];
        Rect rect = new Rect();
        mLayoutHeaderMall.getLocationInWindow(po);
        mLayoutHeaderMall.getGlobalVisibleRect(rect);
        return po[1] + mLayoutHeaderMall.getHeight() - rect.top;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Send, Done and Search actions, as well as a hardware Enter key-down, each trigger a load
        // with the current filter and page. Returning false lets the default handling still run.
        if ((actionId == EditorInfo.IME_ACTION_SEND)
                || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH) ||
                ((event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
            loadGoodsList();
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down always restarts from page 1, so the response clears mDatas.
        pageNo = 1;
        loadGoodsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page after the last one loaded. For example, after page 2 this asks for
        // page 3, and the server's curPageNo then sets pageNo.
        pageNo++;
        loadGoodsList();
    }

    @Override
    public void onValueChanged(View v, int oldValue, int newValue) {
        // Quantities are capped at 9999. For example, 12000 becomes 9999 and a notice is shown.
        if (newValue > 9999) {
            newValue = 9999;
            this.baseShowDialog("商品数量上限为9999。");
        }
        // The picker's tag must be a JSONObject; the capped count is written into it under
        // "goodsNum" and also pushed back into the picker.
        JSONObject jObject = (JSONObject) v.getTag();
        jObject.put(kResponse_goodsNum, newValue);
        HorizontalPicker horizontalPicker = (HorizontalPicker) v;
        horizontalPicker.setValue(newValue);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s)) {
            // A string such as "12a" clears editNum and shows a toast. This only happens when
            // editNum has been set.
            if (!TextUtils.isDigitsOnly(s)) {
                if (editNum != null) {
                    editNum.setText("");
                    this.showToast("请输入有效的数字");
                }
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
    public void showLoading() {
        // 不显示加载提示
    }

    /**
     * Reconfigures the shared picker in place. The listener captures this areaList, so a choice
     * maps to the list from the same response.
     */
    private void initAreaPicker(final ArrayList<GoodListBean.AreaBean> areaList) {

        if (areaList != null) {
            pvOptions.setPicker(areaList);
            pvOptions.setTitle("选择区域");
            pvOptions.setCyclic(false);
            pvOptions.setSelectOptions(0);
            // 监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first column is used. The chosen area's display text becomes the
                    // label, its areaCode becomes areaId, and the list reloads from page 1.
                    setSelectText(mTvSelectArea, areaList.get(options1).getPickerViewText());
                    datas.areaId = areaList.get(options1).areaCode;
                    pageNo = 1;
                    loadGoodsList();
                }
            });
        }

    }


    /**
     * Marks a filter as active: the arrow drawable is removed and an orange border and text are
     * applied.
     */
    private void setSelectText(TextView text, String content) {
        text.setCompoundDrawables(null, null, null, null);
        text.setBackgroundResource(R.drawable.rect_boundshape_orange);
        text.setTextColor(ContextCompat.getColor(this, R.color.orange_button));
        text.setText(content);
    }

    /**
     * Restores the inactive look: a down arrow sized to its intrinsic bounds, a gray rounded
     * background and gray text.
     */
    private void setUnSelectText(TextView text, String content) {
        Drawable drawable = getResources().getDrawable(R.drawable.common_filter_arrow_down);

        text.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable,
                null);
        text.setBackgroundResource(R.drawable.rect_radius_gray);
        text.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
        text.setText(content);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the subscription registered in onCreate, so add-to-cart events stop reaching
        // this activity once it is destroyed.
        RxBus.getInstance().unregister(observable);
    }

}
