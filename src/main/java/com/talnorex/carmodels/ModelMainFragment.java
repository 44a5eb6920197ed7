/*
 * Shows a car-brand picker with three tabs: an alphabetical brand list with a letter index, a list
 * of hot brands, and a browsing history that needs a logged-in user. Tapping a brand opens a
 * right-side drawer filled with that brand's details. On view creation, and each time the all tab
 * is chosen, checkUpdate sends the version stored in a Realm row to the index-page request. If the
 * server flags an update, loadAll downloads the brand list, saves the raw JSON to shared
 * preferences and only then records the new version; otherwise the list is rebuilt from that saved
 * JSON. The adapters read parsed fields on every call, so each refresh replaces its field first
 * and then notifies the adapter.
 */
package com.talnorex.carmodels;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.Floating.AppWrapperExpandableListAdapter;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.talnorex.carmodels.slidingmenupage.BrandCarOneFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.activity.base.YYBaseActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYAppState;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.common.view.YYIndexBarView;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own listener for child clicks in the expandable list and for tab changes in the
 * radio group, so brand selection and tab switching both run through methods of this class.
 */
public class ModelMainFragment  extends YYBaseFragment implements ExpandableListView.OnChildClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request tags that come back through responseJsonSuccess and responseJsonFail to tell which
     * request answered. kFroResult_login is instead the request code used when starting the login
     * screen.
     */
    final static public int khttp_hot = 0;
    final static public int kHttp_all = 1;
    final static public int kHttp_history = 2;
    final static public int kIn_carModel = 3;
    final static public int kFroResult_login = 4;
    public final static int kHttp_delHistory = 5;
    public final static int kHttp_delete_all = 6;

    public final static int kHttp_indexPage = 7;

    /**
     * JSON keys read from the server responses and from the saved brand-list JSON.
     */
    final static public String kResponse_id = "id";
    final static public String kResponse_name = "name";
    final static public String kResponse_carBrandList = "carBrandList";
    final static public String kResponse_imagePath = "imagePath";
    final static public String kResponse_letter = "letter";
    final static public String kResponse_letterList = "letterList";
    final static public String kResponse_list = "list";
    final static public String kResponse_carLogoList = "carLogoList";
    final static public String kResponse_carSeriesList = "carSeriesList";
    /**
     * Footer of the history list that clears all history on click. It stays hidden unless the last
     * history load returned entries.
     */
    private View footView;
    //车系列表全部ExpandableListView

    @InjectView(R.id.indexBarView)
    YYIndexBarView indexBarView;

    @InjectView(R.id.textview_char)
    TextView textViewChar;

    @InjectView(R.id.listView_all)
    ExpandableListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    @InjectView(R.id.listview_history)
    ListView listViewHistory;
    @InjectView(R.id.listview_hot)
    ListView listViewHot;

    @InjectView(R.id.radiogroup_sos_status)
    RadioGroup radioRepairStatus;

    @InjectView(R.id.radio_order_all)
    RadioButton radioAll;

    @InjectView(R.id.radio_order_hot)
    RadioButton radioHot;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    /**
     * Adapter behind the all tab. Its groups come from arrayListPinyinKeyAsc, so it shows nothing
     * until a brand list has been parsed.
     */
    FloatingAdapter adapter;
    /**
     * Together with overlayThread, hides the large letter overlay a short time after the last
     * index-bar touch.
     */
    private Handler handler;
    private OverlayThread overlayThread;
    /**
     * Group keys of jsonPinyin in ascending order. This one order defines both the groups of the
     * expandable list and the letters on the index bar, which the touch handler's position
     * arithmetic depends on.
     */
    ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<String>();

    /**
     * Brand list grouped by letter. Each key maps to an array whose first object carries that
     * letter's carLogoList.
     */
    JSONObject jsonPinyin;

    /**
     * The brand tapped most recently, from either the hot list or the all list. It is replaced on
     * every tap before the drawer content is built.
     */
    private JSONObject categorylist = new JSONObject();
    /**
     * Texts placed in viewEmpty when a list has no data, when history is empty, and when a load
     * fails.
     */
    String stringEmptyNormal = "还没有数据!";
    String stringEmptyNormalHistory = "暂无浏览记录!";
    String stringEmptyFail = "数据加载失败,点击重新加载.";

    String stringEmptyLoading = "数据加载中...";

    /**
     * Raw letterList from the last parsed brand list. The adapter reads jsonPinyin, not this
     * array.
     */
    public JSONArray arrayAll = new JSONArray();
    /**
     * The Realm row holding the version of the last saved brand list. checkUpdate loads it and
     * updatePage creates it when it is absent.
     */
    private Cache mCache;
    private Realm myRealm;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ModelMainFragment newInstance() {
        ModelMainFragment fragment = new ModelMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the Realm instance from the application. Transactions on it are opened and
        // committed within single methods.
        myRealm = YYApplication.getmRealm();
    }

    /**
     * Preference key under which loadAll stores the raw brand-list JSON that loadCache reads back.
     */
    public static final String kSP_carLogo = "carLogo";
    /**
     * Set by the first onResume and cleared by onStop once the app is in the background. It limits
     * the type 0 broadcast to once per stay in the foreground.
     */
    private boolean isActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fitting_car_brand_page, container, false);
        // Injection has to come before any use of the view fields below, which are null until
        // then.
        ButterKnife.inject(this, rootView);

        // Both are created before the index-bar listener that posts to them is registered.
        handler = new Handler();
        overlayThread = new OverlayThread();
        indexBarView.setOnTouchLetterChangeListenner(new YYIndexBarView.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String s, int index) {

                // Converts the touched letter index into a flat list position by counting one
                // header row plus all children for each earlier group. This holds because every
                // group is expanded after loading. Example: with groups of 3 and 2 brands,
                // touching index 2 gives (3+1)+(2+1)=7, the header of the third group.
                int position = 0;
                for (int i = 0; i < index; i++) {
                    position = position + adapter.getChildrenCount(i) + 1;
                }
                listview.setSelection(position);

                textViewChar.setText(s);
                textViewChar.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the 1.5-second timer on every touch, so
                // the letter stays visible while the finger keeps moving.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 1500);
            }
        });
        initView();


        // Registered only after initView has built the adapters. checkUpdate below loads the all
        // tab's data directly, without waiting for a check event.
        radioRepairStatus.setOnCheckedChangeListener(this);


        checkUpdate();

        return rootView;
    }

    /**
     * Rebuilds the all tab from the brand-list JSON saved by loadAll, and leaves the view as it is
     * when nothing has been stored. This is the fallback when offline, when the index-page request
     * fails or returns an empty body, and when the server reports no update.
     */
    private void loadCache() {
        String user = YYApplication.getAppPreferences().getString(kSP_carLogo, null);
        if (!TextUtils.isEmpty(user)) {
            initCarlogo(user);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_foot:
                HttpRequest.clearHistoryCarModel(HttpParams.clearHistoryCarModel())
                        .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                            @Override
                            public void onNext(HttpResult s) {
                                loadHistory();
                            }
                        });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends type 0 only on the first resume after start, or after onStop has seen the app
        // leave the foreground.
        if (!isActive) {
            isActive = true;
            sendBroadCast(0);
        }
        // When returning to the history tab, a user who is no longer logged in is moved to the all
        // tab, which fires onCheckedChanged and its update check. A logged-in user has the history
        // reloaded and shown.
        if (rbHistory.isChecked()) {
            if (!YYUser.getInstance().isLogined()) {
                radioRepairStatus.check(R.id.radio_order_all);
            } else {
                loadHistory();
                layoutAll.setVisibility(View.GONE);
                listViewHot.setVisibility(View.GONE);
                listViewHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles responses delivered by tag through responseJsonSuccess. Each success case replaces
     * its data field and notifies the matching adapter. A failed response shows the server's
     * status message in a dialog, followed by the failure state.
     */
    private void handleRespones(YYResponse response, int tag) {
        if (response.isSuccess()) {
            // The empty view is hidden first, and each case shows it again only if its own data
            // turns out to be empty.
            viewEmpty.setVisibility(View.GONE);
            JSONObject responseData = response.data;
            YYLog.i(" -- jsonObject -- " + responseData);
            switch (tag) {
                case khttp_hot:
                    arrayHot = responseData.arrayForKey(kResponse_carLogoList);
                    if (arrayHot.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                    }
                    adapterhot.notifyDataSetChanged();
                    break;
                case kHttp_all:
                    //全部
                    arrayAll = responseData.arrayForKey(kResponse_letterList);

                    if (arrayAll.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                    } else {
                        // pinyinSortFrom groups the entries by their letter field. The keys are
                        // sorted here so the index bar and the groups follow ascending order
                        // whatever order the key set comes back in.
                        JSONObject sortJson = YYAdditions.jsonObject.pinyinSortFrom(arrayAll, "letter");
                        YYLog.i("排序分组：" + sortJson.toString(2));
                        arrayListPinyinKeyAsc = new ArrayList(sortJson.keySet());
                        Collections.sort(arrayListPinyinKeyAsc);
                        jsonPinyin = sortJson;
                        YYLog.i(getString(R.string.pinyin) + jsonPinyin);
                        indexBarView.setLetters(arrayListPinyinKeyAsc);
                        indexBarView.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        // Expanding every group keeps the index-bar position arithmetic correct.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listview.expandGroup(i);
                        }
                    }
                    break;
                case kHttp_history:
                    //浏览历史
                    arrayHistory = responseData.arrayForKey(kResponse_list);

                    // An empty history also hides the clear-all footer, since there is nothing to
                    // clear.
                    if (arrayHistory.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormalHistory);
                        footView.setVisibility(View.GONE);
                    } else {
                        footView.setVisibility(View.VISIBLE);

                    }
                    adapterHistory.notifyDataSetChanged();

                    break;
                case kHttp_delHistory:
                    showToast(getString(R.string.delete_success));
                    loadHistory();
                    break;
                case kHttp_delete_all:
                    showToast(getString(R.string.release_ok));
                    viewEmpty.setVisibility(View.VISIBLE);
                    viewEmpty.setText(R.string.no_history);
                    loadHistory();
                    break;
                case kHttp_indexPage:
                    String updateVersion = response.data.stringForKey(getString(R.string.version));
                    String pageVersionId = response.data.stringForKey(getString(R.string.pageVersionId));
                    String areaStoreId = response.data.stringForKey(getString(R.string.areaStoreId));
                    boolean isUpdate = response.data.getInt(getString(R.string.updateFlag)) == 1 ? true : false;

                    myRealm.beginTransaction();
                    if (mCache == null) {
                        mCache = new Cache();
                        mCache.setCache_id(CACHE_ID);
                    }
                    // When an update is flagged, blank version values are stored now and the real
                    // ones wait in the pending fields until loadAll succeeds. An interrupted
                    // download therefore never records the new version.
                    mCache.setPageVersionId(isUpdate ? "" : pageVersionId);
                    mCache.setAreaStoreId(areaStoreId);
                    mCache.setVersion(isUpdate ? "" : updateVersion);
                    myRealm.copyToRealmOrUpdate(mCache);
                    myRealm.commitTransaction();
                    if (isUpdate) {
                        pendingVersion = updateVersion;
                        pendingPageVersionId = pageVersionId;
                        loadAll();
                    } else {
                        loadCache();
                    }

                    break;
            }
        } else {
            ((YYBaseActivity) getActivity()).baseShowDialog(response.statusMsg);
            showEmpty();
        }
    }

    /**
     * Shared failure path: shows the failure text and a toast. Data that was already loaded is
     * left in place.
     */
    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText(stringEmptyFail);
        showToast(getString(R.string.data_load_fail));
    }

    @Override
    public void responseJsonFail(String errorMsg, int tag) {
        super.responseJsonFail(errorMsg, tag);
        if (tag == kHttp_indexPage) {
            loadCache();
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        handleRespones(response, tag);
    }

    /**
     * hot
     */
    YYSectionAdapter adapterhot;
    YYSectionAdapter adapterHistory;

    /**
     * Both arrays stay null until their first successful load, and the data sources count null as
     * zero sections.
     */
    private JSONArray arrayHistory;
    private JSONArray arrayHot;
    String brandId;
    String brandName;
    JSONArray categoryArray;
    private JSONObject map;

    /**
     * Fetches the hot brands as a raw JSON string. An empty body changes nothing. A parsed body
     * replaces arrayHot and shows the no-data text when the list is empty. A request error shows
     * the failure state.
     */
    public void loadHotCar() {
        HttpRequest.listHotCarModel(HttpParams.listHotCarModel())
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject = new JSONObject(s);
                            arrayHot = jsonObject.arrayForKey(kResponse_carLogoList);
                            viewEmpty.setVisibility(View.GONE);
                            if (arrayHot.length() == 0) {
                                viewEmpty.setVisibility(View.VISIBLE);
                                viewEmpty.setText(stringEmptyNormal);
                            }
                            adapterhot.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showEmpty();
                    }
                });

    }

    private void initView() {

        // Unlocks the right drawer so brand taps can open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);

        // 自定义
        adapter = new FloatingAdapter(getActivity());
        // The list displays FloatingAdapter through AppWrapperExpandableListAdapter. Group counts
        // for expansion and for the index-bar position math are read from FloatingAdapter itself.
        AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);
        listview.setAdapter(wrapperAdapter);
        listview.setOnScrollListener(null);
        listview.setOnChildClickListener(this);

// Expand all items
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
        listViewHot.addHeaderView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        listViewHistory.addHeaderView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        // Each YYSectionAdapter draws its cells from a data source and reports clicks to a
        // delegate. The adapter is also registered as the item click and long-click listener of
        // its list.
        adapterHistory = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        adapterhot = new YYSectionAdapter(getActivity(), hotSectionAdapterDataSource, hotSectionAdapterDelegate);

        listViewHistory.setAdapter(adapterHistory);
        listViewHistory.setOnItemClickListener(adapterHistory);
        listViewHistory.setOnItemLongClickListener(adapterHistory);

        // The footer starts hidden, and the history loaders show it only when there are entries.
        footView = View.inflate(getContext(), R.layout.mall_goods_search_footer, null);
        TextView tvFoot = (TextView) footView.findViewById(R.id.textView1);
        tvFoot.setText(R.string.clear_history);
        tvFoot.setTextSize(16f);
        footView.setVisibility(View.GONE);
        tvFoot.setTextColor(getResources().getColor(R.color.gray_cart_text_light));
        footView.setOnClickListener(this);
        listViewHistory.addFooterView(footView);

        listViewHot.setAdapter(adapterhot);
        listViewHot.setOnItemClickListener(adapterhot);
        listViewHot.setOnItemLongClickListener(adapterhot);
    }

    /**
     * Tapping a hot brand builds the drawer content from that brand's carBrandList plus a map of
     * its id and name. It then adds a BrandCarOneFragment into menu_content on the back stack.
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state.
     */
    YYSectionAdapterDelegate hotSectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            drawerLayout.openDrawer(Gravity.RIGHT);
            categorylist = (JSONObject) hotSectionAdapterDataSource.getCellItem(section, row);
            categoryArray = categorylist.arrayForKey(kResponse_carBrandList);
            brandId = categorylist.stringForKey(kResponse_id);
            brandName = categorylist.stringForKey(kResponse_name);
            map = new JSONObject();
            map.put(kResponse_id, brandId);
            map.put(kResponse_name, brandName);
            BrandCarOneFragment oneFragment = BrandCarOneFragment.newInstance();
            oneFragment.setData(categoryArray, map);
            oneFragment.setDrawerLayout(drawerLayout, null);
            FragmentTransaction tx = getChildFragmentManager().beginTransaction();
            tx.add(R.id.menu_content, oneFragment);
            tx.addToBackStack(null).commitAllowingStateLoss();
            System.out.print(categoryArray.length());
        }
    };

    /**
     * Each hot brand is its own section with exactly one cell, so the section index selects the
     * brand and the row is always 0.
     */
    YYSectionAdapterDataSource hotSectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            int count = 0;
            if (arrayHot != null && arrayHot.length() != 0) {
                count = arrayHot.length();
            }
            return count;
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            JSONObject json = (JSONObject) arrayHot.get(section);
            return json;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String IdentTag_message = "message";
            // A new white plain cell is built from the pinyin item layout only when
            // needCreateCellPlain says the recycled view cannot serve as a "message" cell.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.common_category_pinyin_item,
                        view, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormatWhite(view, true);
            }
            JSONObject data = (JSONObject) getCellItem(section, row);

            ImageView imageSelect = (ImageView) view.findViewById(R.id.imageview_select);
            TextView labelView = (TextView) view.findViewById(R.id.textview_label);

            String strImage = data.stringForKey(kResponse_imagePath);

            labelView.setText(data.stringForKey(kResponse_name));
            YYImageDownloader.downloadImage(strImage, imageSelect, R.drawable.image_default);
            return view;
        }
    };

    /**
     * A tap opens the goods list for that car model and passes the whole history entry as the
     * carModel extra string. A long press asks whether to delete that entry, identified by its id.
     */
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            Intent intent = new Intent();
            intent.putExtra("carModel", json.toString());
            intent.setClass(getActivity(), MallGoodsListActivity.class);
            getActivity().startActivity(intent);
        }

        @Override
        public void onItemLongClickCell(int section, int row) {
            super.onItemLongClickCell(section, row);
            YYLog.e(" onItemLongClickCell -- section ---- " + section + "-- row ---- " + row);
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.e(" onItemLongClickCell -- json ---- " + json);
            String strId = json.stringForKey(kResponse_id);
            showDelHistoryItemDialog(strId);
        }
    };
    /**
     * Uses the same layout as the hot source, one section with one cell per entry, but reads from
     * arrayHistory.
     */
    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {

            int count = 0;
            if (arrayHistory != null && arrayHistory.length() != 0) {
                count = arrayHistory.length();
            }
            return count;
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayHistory.get(section);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {

            String IdentTag_message = "message";
            // A recycled view that passes the check is reused as is. Otherwise a new row is
            // inflated from model_history_item.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = View.inflate(getContext(), R.layout.model_history_item, null);
            }

            String strName = ((JSONObject) getCellItem(section, row)).stringForKey(kResponse_name);
            TextView textViewCar = (TextView) view.findViewById(R.id.textview_label);
            textViewCar.setText(strName);

            return view;
        }
    };

    /**
     * The tapped brand comes from the JSON tag that getChildView set, not from the group and child
     * positions. It is shown in the drawer the same way as a hot-brand tap. Returning false leaves
     * the click unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        drawerLayout.openDrawer(Gravity.RIGHT);
        categorylist = (JSONObject) view.getTag();
        categoryArray = categorylist.arrayForKey(kResponse_carBrandList);
        brandId = categorylist.stringForKey(kResponse_id);
        brandName = categorylist.stringForKey(kResponse_name);
        map = new JSONObject();
        map.put(kResponse_id, brandId);
        map.put(kResponse_name, brandName);
        BrandCarOneFragment oneFragment = BrandCarOneFragment.newInstance();
        oneFragment.setData(categoryArray, map);
        oneFragment.setDrawerLayout(drawerLayout, null);
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.add(R.id.menu_content, oneFragment);
        tx.addToBackStack(null).commitAllowingStateLoss();
        System.out.print(categoryArray.length());
        return false;
    }


    @InjectView(R.id.layout_all)
    FrameLayout layoutAll;

    @InjectView(R.id.radio_order_history)
    RadioButton rbHistory;
    /**
     * Flips on each history selection made while logged out. At 0 the login screen is launched and
     * the value becomes 1. At 1 the all tab is checked and the value goes back to 0.
     */
    private int intHistory = 0;


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button. Choosing the all tab runs the version check
        // again, and choosing the hot tab reloads the hot list, every time.
        switch (i) {
            case R.id.radio_order_all:
                checkUpdate();//用以每次点击到全部时都获取到一个版本号
                listViewHistory.setVisibility(View.GONE);
                listViewHot.setVisibility(View.GONE);
                layoutAll.setVisibility(View.VISIBLE);

                break;
            case R.id.radio_order_hot:
                loadHotCar();
                layoutAll.setVisibility(View.GONE);
                listViewHistory.setVisibility(View.GONE);
                listViewHot.setVisibility(View.VISIBLE);
                break;
            case R.id.radio_order_history:

                if (YYUser.getInstance().isLogined()) {
                    loadHistory();
                    layoutAll.setVisibility(View.GONE);
                    listViewHot.setVisibility(View.GONE);
                    listViewHistory.setVisibility(View.VISIBLE);
                } else {
                    if (intHistory == 0) {
                        startActivityForResult(UserLoginViewPageActivity.class, kFroResult_login);
                        intHistory = 1;
                    } else {
                        radioRepairStatus.check(R.id.radio_order_all);
                        intHistory = 0;
                    }

                }


                break;
        }


    }

    /**
     * Confirming sends the delete request for this id. Cancelling closes the dialog without any
     * request.
     */
    private void showDelHistoryItemDialog(final String strId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("删除本条记录?");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        loadDelHistoryItem(strId);

                    }
                });
        builder.setNegativeButton("取消", null);
        builder.show();

    }

    private void loadDelHistoryItem(String strId) {
        HttpRequest.delHistoryCarModel(HttpParams.delHistoryCarModel(strId))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult s) {

                    }
                });
    }

    /**
     * Requests the full brand list with all three filter arguments empty.
     */
    public void loadAll() {
        HttpRequest.listCarLogo(HttpParams.listCarLogo("", "", ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {

                        // The raw response is stored after parsing, so loadCache can rebuild the
                        // list offline or when the server reports no update. apply writes in the
                        // background.
                        initCarlogo(s);
                        SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                        editor.putString(kSP_carLogo, s);
                        editor.apply();
                        // Runs only after the list has been parsed and written to preferences, so
                        // the stored version always matches a list that was actually saved.
                        savePendingVersion();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showEmpty();
                    }
                });

    }

    /**
     * Parses brand-list JSON from the network or from preferences into arrayAll, jsonPinyin and
     * the sorted key list. It then fills the index bar and expands every group. An empty
     * letterList shows the no-data text and leaves the previous groups in place.
     */
    private void initCarlogo(String s) {
        viewEmpty.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject(s);
        arrayAll = jsonObject.arrayForKey(kResponse_letterList);
        if (arrayAll.length() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        } else {
            JSONObject sortJson = YYAdditions.jsonObject.pinyinSortFrom(arrayAll, "letter");
            YYLog.i("排序分组：" + sortJson.toString(2));
            arrayListPinyinKeyAsc = new ArrayList(sortJson.keySet());
            Collections.sort(arrayListPinyinKeyAsc);
            jsonPinyin = sortJson;
            YYLog.i("拼音 : " + jsonPinyin);
            indexBarView.setLetters(arrayListPinyinKeyAsc);
            indexBarView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listview.expandGroup(i);
            }
        }

    }

    /**
     * Fetches the logged-in user's history. An empty body changes nothing. An empty list hides the
     * list and footer and shows the no-history text. A list with entries shows both. A request
     * error shows the failure state.
     */
    public void loadHistory() {
        HttpRequest.listHistoryCarModel(HttpParams.listHistoryCarModel())
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject jsonObject = new JSONObject(s);
                            arrayHistory = jsonObject.arrayForKey(kResponse_list);
                            viewEmpty.setVisibility(View.GONE);

                            if (arrayHistory.length() == 0) {
                                listViewHistory.setVisibility(View.GONE);
                                viewEmpty.setVisibility(View.VISIBLE);
                                viewEmpty.setText(stringEmptyNormalHistory);
                                footView.setVisibility(View.GONE);
                            } else {
                                footView.setVisibility(View.VISIBLE);
                                listViewHistory.setVisibility(View.VISIBLE);

                            }
                            adapterHistory.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showEmpty();
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case kFroResult_login:
                    radioRepairStatus.check(R.id.radio_order_all);
                    onResume();

                    break;
            }
        } else {
            radioRepairStatus.check(R.id.radio_order_all);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        /**
         * 程序是在 前台 运行还是后台运行
         */
        if (!YYAppState.isAppOnForeground()) {
            //app 进入后台
            isActive = false;
            sendBroadCast(1);
        }

    }

    /**
     * Broadcasts type 0 when the fragment first becomes active and type 1 when the app goes to the
     * background, with a fixed action string that receivers can register for.
     */
    public void sendBroadCast(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setAction("com.obdator.floatbutton");
        getActivity().sendBroadcast(intent);
    }


    /**
     * Reads the fragment's parsed fields on every call, so it must be notified after they change.
     * Groups are the sorted letters, and the children of a group are the brands filed under that
     * letter.
     */
    public class FloatingAdapter extends BaseExpandableListAdapter {
        private final Context mContext;
        private final LayoutInflater mInflater;

        public FloatingAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return arrayListPinyinKeyAsc.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return arrayListPinyinKeyAsc.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            TextView textView;

            // The TextView is kept in the tag so recycled group views skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fitting_category_all_child_item,
                        null);

                textView = (TextView) convertView
                        .findViewById(R.id.textView_category_all_child);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            String title = (String) getGroup(groupPosition);
            textView.setText(title);

            return convertView;
        }


        /**
         * Looks up the group's letter in jsonPinyin and takes carLogoList from the first object of
         * that letter's array. It is recomputed on every count and child call, with nothing
         * cached.
         */
        private JSONArray getChildrenArray(int groupPosition) {
            String key = arrayListPinyinKeyAsc.get(groupPosition);

            YYLog.i(" --- key --- " + key);
            JSONArray categoryJsonArray = jsonPinyin.arrayForKey(key);
            YYLog.i(" --- array2 --- " + categoryJsonArray.toString());
            JSONObject jsonObject = categoryJsonArray.getJSONObject(0);
            YYLog.i(" --- jsonObject --- " + jsonObject);
            JSONArray logoArray = jsonObject.arrayForKey(kResponse_carLogoList);
            YYLog.i(" --- array1 --- " + logoArray);

            return logoArray;

        }

        @Override
        public int getChildrenCount(int groupPosition) {

            int length = getChildrenArray(groupPosition).length();
            return length;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildrenArray(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater
                        .inflate(R.layout.common_category_pinyin_item,
                                null);
            }
            // The background is set on every bind, including for recycled views.
            convertView.setBackgroundResource(R.color.white);

            JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
            // The tag carries the brand JSON to onChildClick. It is reset on every bind so a
            // recycled view always points at the child it currently shows.
            convertView.setTag(json);

            ImageView imageSelect = (ImageView) convertView.findViewById(R.id.imageview_select);
            TextView labelView = (TextView) convertView.findViewById(R.id.textview_label);
            String strImage = json.stringForKey(kResponse_imagePath);

            labelView.setText(json.stringForKey(kResponse_name));
            YYImageDownloader.downloadImage(strImage, imageSelect, R.drawable.image_default);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

    }

    /**
     * Runnable posted to the handler created in onCreateView. It hides the letter overlay when it
     * runs.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            textViewChar.setVisibility(View.GONE);
        }
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }


    /**
     * A fixed id, so the brand-list cache is always a single row.
     */
    private static final String CACHE_ID = "cache_car";

    /**
     * Version values from an update-flagged index page, waiting to be written once loadAll
     * succeeds. A null pendingVersion means nothing is pending.
     */
    private String pendingVersion;
    private String pendingPageVersionId;

    /**
     * Does nothing when no version is pending or there is no cache row. It clears the pending
     * fields afterwards, so a later loadAll does not write them again.
     */
    private void savePendingVersion() {
        if (pendingVersion == null || mCache == null) {
            return;
        }
        myRealm.beginTransaction();
        mCache.setPageVersionId(pendingPageVersionId);
        mCache.setVersion(pendingVersion);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();
        pendingVersion = null;
        pendingPageVersionId = null;
    }

    private void checkUpdate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // The stored row holds the version and pageVersionId of the last brand list saved (blank
        // while an update is still being fetched). Sending them back lets the server answer whether the brand list changed. Without a row, empty
        // strings are sent. When offline, the list is rebuilt only from preferences.
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        // Network availability decides between the request and the stored list in both branches.
        // Only the version arguments sent differ.
        if (mCache != null) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                loadIndexPage(areaId, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            //缓存为空
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                loadIndexPage(areaId, "", "");
            }
        }
    }


    /**
     * isUpdate flag=0 无更新    1有更新
     */
    private void loadIndexPage(String areaId, String version, String versionId) {
        // The last saved version pair is sent together with the user's area store id. An empty
        // body or a request error falls back to the stored list.
        HttpRequest.indexPage(HttpParams.indexPage("6", version, versionId, areaId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            loadCache();
                        } else {
                            updatePage(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadCache();
                    }
                });
    }

    /**
     * Parses the index-page response and writes the area store id into the cache row in every
     * case. Example: the row holds version "a" and the server replies updateflag 1 with version
     * "b". The row then gets "", pendingVersion becomes "b", and after loadAll succeeds the row
     * holds "b". If loadAll fails, the row stays "" and the next checkUpdate sends blanks.
     */
    private void updatePage(String s) {
        JSONObject jsonObject = new JSONObject(s);
        String updateVersion = jsonObject.stringForKey("version");
        String pageVersionId = jsonObject.stringForKey("pageVersionId");
        String areaStoreId = jsonObject.stringForKey("areaStoreId");
        boolean isUpdate = jsonObject.getInt("updateflag") == 1 ? true : false;

        myRealm.beginTransaction();
        if (mCache == null) {
            mCache = new Cache();
            mCache.setCache_id(CACHE_ID);
        }
        mCache.setPageVersionId(isUpdate ? "" : pageVersionId);
        mCache.setAreaStoreId(areaStoreId);
        mCache.setVersion(isUpdate ? "" : updateVersion);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();
        // With no update flagged, the current brand list is rebuilt from preferences instead of
        // downloaded.
        if (isUpdate) {
            pendingVersion = updateVersion;
            pendingPageVersionId = pageVersionId;
            loadAll();
        } else {
            loadCache();
        }

    }


}
