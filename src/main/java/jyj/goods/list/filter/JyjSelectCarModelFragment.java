/*
 * Shows car brands grouped by pinyin letter in an expandable list with a letter index bar, and
 * acts on the brand the user picks. On each resume, checkUpdate sends the version stored in a
 * Realm row to the server: a changed list triggers loadAll, otherwise the raw response saved in
 * SharedPreferences is rendered through initCarlogo, which is also the offline path. initCarlogo
 * fills the shared fields jsonPinyin and arrayListPinyinKeyAsc, which FloatingAdapter reads for
 * every group and child. The index bar gets the same key list, so bar positions match group
 * positions. In goods-list mode a fixed hot-brand group is put first and drawn as one grid row.
 */
package jyj.goods.list.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.Floating.AppWrapperExpandableListAdapter;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;
import com.yy.common.view.YYIndexBarView;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.home.inquiry.JyjInquiryActivity;
import jyj.search.car.adapter.JyjSeachHotCarAdapter;

/**
 * The host passes filter extras in through setData; the type argument from newInstance decides
 * whether the hot group is shown.
 */
public class JyjSelectCarModelFragment extends YYBaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener {

    @InjectView(R.id.indexBarView)
    YYIndexBarView indexBarView;
    @InjectView(R.id.textview_char)
    TextView textViewChar;
    /**
     * Runnable that hides the letter overlay; the index listener cancels and reposts it on
     * handler.
     */
    private OverlayThread overlayThread;
    @InjectView(R.id.listView_all)
    ExpandableListView listview;// 品牌列表
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.layout_all)
    FrameLayout layoutAll;

    @InjectView(R.id.button_left)
    TextView leftButton;
    /**
     * Realm row for CACHE_ID; null until checkUpdate finds one or updatePage creates it, and
     * savePendingVersion does nothing while it is null.
     */
    private Cache mCache;
    private FloatingAdapter adapter = null;
    private Handler handler;
    /**
     * Maps each letter key to a one-element array whose object holds carLogoList; built in
     * initCarlogo and read by FloatingAdapter.getChildrenArray.
     */
    private JSONObject jsonPinyin;// 排序用
    /**
     * Group order for both the adapter and the index bar; it starts empty, so the adapter shows no
     * groups until data arrives.
     */
    private ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<>();
    String stringEmptyNormal = "还没有数据!";
    String stringEmptyFail = "数据加载失败,点击重新加载.";
    String stringEmptyLoading = "数据加载中...";
    private Intent intent;
    /**
     * Reused by setData and installed as the fragment's arguments.
     */
    private final Bundle bundle = new Bundle();
    /**
     * Request codes matched in onActivityResult.
     */
    private static final int kFroResult_login = 4;
    /**
     * Primary key of the Realm Cache row that holds the list version.
     */
    private static final String CACHE_ID = "cache_car";
    //  接口json键组
    private static final String kResponse_carLogoList = "carLogoList";
    private static final String kResponse_list = "list";
    private static final String kResponse_letterList = "letterList";
    private static final String kResponse_letter = "letter";
    private static final String kResponse_name = "name";
    private static final String kResponse_carBrandList = "carBrandList";
    private static final String kResponse_id = "id";
    private static final String kResponse_imagePath = "imagePath";

    /**
     * Ids parsed from the JSON extras in setData.
     */
    private String strCarLogoId;
    private String strCarSerialId;
    private String strCarModelId;
    private static final int kIn_carModel = 3;
    private static final int kHttp_all = 1;
    public JSONArray arrayAll = new JSONArray();
    /**
     * SharedPreferences key for the last full brand response, read by loadCache.
     */
    public static final String kSP_carLogo = "carLogo";
    /**
     * Stays GOODS_LIST until initView reads the argument; GOODS_LIST adds the hot group and any
     * other value leaves it out.
     */
    private String type = GOODS_LIST;
    public static final String GOODS_LIST = "goods_list";
    public static final String ASK_ORDER = "ask_order";

    /**
     * initView reads the type back from these arguments, so the fragment needs them before its
     * view is created.
     */
    public static JyjSelectCarModelFragment newInstance(String type) {
        JyjSelectCarModelFragment fragment = new JyjSelectCarModelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Realm myRealm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm instance shared by checkUpdate, updatePage and savePendingVersion; every write
        // below runs inside an explicit transaction.
        myRealm = YYApplication.getmRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.jyj_select_car_page_fragment, container, false);
        // Must run before the listener set-up below, which uses the injected views.
        ButterKnife.inject(this, contentView);
        leftButton.setOnClickListener(this);
        // Created here on the main thread, so the overlay runnable runs there and may touch views.
        handler = new Handler();
        overlayThread = new OverlayThread();
        // position is the index-bar slot, which equals the group position because both use
        // arrayListPinyinKeyAsc.
        indexBarView.setOnTouchLetterChangeListenner((boolean isTouch, String s, int position) -> {
            // 该字母首次出现的位置
            int index = 0;
            // Each expanded group takes one header row plus its children, so group p starts at the
            // sum of (children + 1) over the earlier groups. Example: earlier groups with 1 and 4
            // children put group 2 at row (1+1)+(4+1)=7. In goods-list mode the hot group counts
            // as 1 child.
            for (int i = 0; i < position; i++) {
                index += adapter.getChildrenCount(i) + 1;
            }
            YYLog.i(" -- position -- == " + index);

            listview.setSelection(index);
            textViewChar.setText(s);
            textViewChar.setVisibility(View.VISIBLE);
            // Removing the pending hide first restarts the delay, so the overlay stays up while
            // the finger keeps moving.
            handler.removeCallbacks(overlayThread);
            // 延迟1.5秒后执行，让overlay为不可见
            handler.postDelayed(overlayThread, 1500);
        });
        // 设置字母背景色为透明
        indexBarView.setHoverColor(ContextCompat.getColor(getActivity(), R.color.clear));
        initView();
        return contentView;
    }

    private void initView() {
        // getArguments() must be non-null here; newInstance or setData supplies it.
        type = getArguments().getString("type");
        adapter = new FloatingAdapter(getActivity());
        // The list gets the wrapper, while this class keeps a direct reference to the inner
        // adapter for counts and notifyDataSetChanged.
        AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);

        listview.setAdapter(wrapperAdapter);
        listview.setOnScrollListener(null);
        listview.setOnChildClickListener(this);

        // On a fresh fragment the key list is empty and nothing is expanded here; initCarlogo
        // expands the groups once data is loaded.
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新
        listview.postDelayed(() -> {
            checkUpdate();
        }, 200);
    }

    
    /*
        加载全部品牌数据
     */
    private void loadAll() {
        // Fetches the full brand list. The raw response is stored under kSP_carLogo after
        // rendering, so loadCache can rebuild the same list offline.
        HttpRequest.listCarLogo(HttpParams.listCarLogo("","",""))
                .subscribe(new ProgressSubscriber<String>(getActivity()){
                    // The pending versions are committed last, after the raw string is saved. If
                    // initCarlogo throws, neither the string nor the versions are written.
                    @Override
                    public void onNext(String s) {
                        initCarlogo(s);
                        SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                        editor.putString(kSP_carLogo, s);
                        editor.apply();
                        savePendingVersion();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Whatever list is already shown stays in place; only the empty view text
                        // and a toast change.
                        showEmpty();
                    }
                });
    }

    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText(stringEmptyFail);
        showToast(getString(R.string.data_load_fail));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first: any non-OK result, including a cancel, reloads the
        // full list, while an OK result with an unlisted request code does nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case kIn_carModel:
                        // A chosen model is passed up unchanged as the host activity's result, and
                        // the host is closed.
                        getActivity().setResult(Activity.RESULT_OK, data);
                        getActivity().finish();
                        break;
                    case kFroResult_login:
                        loadAll();
                        // Calling onResume directly schedules checkUpdate again after its 200 ms
                        // delay, on top of the loadAll above.
                        this.onResume();
                        break;
                }
                break;
            default:
                loadAll();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Group header rows also register this listener, but only the button_left id acts and
        // other ids fall through.
        switch (v.getId()) {
            case R.id.button_left:
                // Both known hosts expose their drawer; with any other host the click does
                // nothing.
                if (getActivity() instanceof JyjGoodsListActivity) {
                    ((JyjGoodsListActivity) getActivity()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
                } else if (getActivity() instanceof JyjInquiryActivity) {
                    ((JyjInquiryActivity)getActivity()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
                }
                break;

        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // Looks up the stored version row; a missing row means no version has been saved yet.
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        // Offline, both branches render the saved response. Online, a stored row sends its version
        // and page version id, and a missing row sends empty strings.
        if (mCache != null) {// 有缓存
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                loadIndexPage(areaId, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            // 没有网络加载缓存
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                loadIndexPage(areaId, "", "");
            }

        }
    }

    private void loadCache() {
        // Null or empty means nothing was ever saved; the list then stays as it was and no empty
        // message is set.
        String userInfo = YYApplication.getAppPreferences().getString(kSP_carLogo, null);
        if (!TextUtils.isEmpty(userInfo)) {
            initCarlogo(userInfo);
        }
    }

    private void loadIndexPage(String areaId, String version, String versionId) {
        // An empty body or any error falls back to the saved response, so the offline copy is
        // shown whenever the check cannot complete.
        HttpRequest.indexPage(HttpParams.indexPage("6", version, versionId, areaId))
                    .subscribe(new ProgressSubscriber<String>(getActivity()) {
                        @Override
                        public void onNext(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                updatePage(s);
                            } else {
                                loadCache();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loadCache();
                        }
                    });

        }

    private String pendingVersion;
    private String pendingPageVersionId;

    /**
     * No-op when no full reload is pending, as for a loadAll started from onActivityResult, or
     * when no cache row exists. Clearing the fields after the commit stops a later loadAll from
     * writing the same versions again.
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

    /**
     * 更新页面
     * @param content
     */
    private void updatePage(String content) {
        // Expects version, pageVersionId, areaStoreId and updateflag keys; an updateflag of 1
        // means the brand list changed.
        JSONObject jsonObject = new JSONObject(content);
        String updateVersion = jsonObject.stringForKey("version");
        String pageVersionId = jsonObject.stringForKey("pageVersionId");
        String areaStoreId = jsonObject.stringForKey("areaStoreId");
        // 是否更新
        boolean isUpdate = jsonObject.getInt("updateflag") == 1;
        // On an update the versions are cleared here and written only after the full list has
        // been saved. copyToRealmOrUpdate replaces an existing row with that primary key instead
        // of adding a second one.
        myRealm.beginTransaction();
        // First run: a new row keyed by CACHE_ID is created here and stored by the copy below.
        if (mCache == null) {
            mCache = new Cache();
            mCache.setCache_id(CACHE_ID);
        }
        // Example: with updateflag 1 and version v2, the row gets empty version strings, v2 waits
        // in pendingVersion, and savePendingVersion writes it once loadAll succeeds; a failed
        // download keeps the empty strings.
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
            // No change on the server, so the list is rebuilt from the saved response instead of
            // downloaded.
            loadCache();
        }
    }
    private void initCarlogo(String json) {
        // Hidden first so a reload clears an earlier failure message; it is shown again below only
        // when the list is empty.
        viewEmpty.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject(json);
        arrayAll = jsonObject.arrayForKey(kResponse_letterList);
        if (arrayAll.length() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        } else {
            // The result maps each letter key to an array whose first object holds that letter's
            // brands under carLogoList, which is the shape getChildrenArray reads.
            JSONObject jsonPinyinOut = YYAdditions.jsonObject.pinyinSortFrom(arrayAll, kResponse_letter);
            YYLog.e("排序分组：" + jsonPinyinOut.toString(2));
            // 拼音排序
            arrayListPinyinKeyAsc = new ArrayList<>(jsonPinyinOut.keySet());
            Collections.sort(arrayListPinyinKeyAsc);
            // 排序之后PINYIN
            jsonPinyin = jsonPinyinOut;
            YYLog.e("拼音 : " + jsonPinyin);

            /*
            放置热门品牌
             */
            if (type.equals(GOODS_LIST)) {
                JSONArray arrayHot = new JSONArray();
                arrayHot.put(jsonObject("大众", "78", "http://img.mall.example/carlogo/20140421135050-78.png"));
                arrayHot.put(jsonObject("现代", "55", "http://img.mall.example/carlogo/20140421134754-55.png"));
                arrayHot.put(jsonObject("丰田", "37", "http://img.mall.example/carlogo/20140421135658-37.png"));
                arrayHot.put(jsonObject("本田", "76", "http://img.mall.example/carlogo/20140421135938-76.png"));
                arrayHot.put(jsonObject("别克", "72", "http://img.mall.example/carlogo/20140421134648-72.png"));
                arrayHot.put(jsonObject("奥迪", "64", "http://img.mall.example/carlogo/20140421140757-64.png"));
                arrayHot.put(jsonObject("福特", "9", "http://img.mall.example/carlogo/20140421140334-9.png"));
                arrayHot.put(jsonObject("起亚", "33", "http://img.mall.example/carlogo/20140421134529-33.png"));
                arrayHot.put(jsonObject("日产", "54", "http://img.mall.example/carlogo/20140421134545-54.png"));
                arrayHot.put(jsonObject("长城", "18", "http://img.mall.example/carlogo/20140421141045-18.png"));

                JSONObject arrayHotOut = new JSONObject();
                arrayHotOut.put(kResponse_carLogoList, arrayHot);
                arrayHotOut.put(kResponse_letter, "热");

                JSONArray arrayHotOut2 = new JSONArray();
                arrayHotOut2.put(arrayHotOut);
                jsonPinyin.put("热", arrayHotOut2);

                YYLog.e("排序后的拼音 : " + arrayListPinyinKeyAsc);
                // Inserted at index 0 after sorting so it stays first; the adapter and the index
                // listener treat group 0 as the hot group.
                arrayListPinyinKeyAsc.add(0, "热");
            }

            // The bar gets the same list object the adapter reads, which keeps bar positions equal
            // to group positions.
            indexBarView.setLetters(arrayListPinyinKeyAsc);
            indexBarView.setVisibility(View.VISIBLE);
            // 刷新数据
            adapter.notifyDataSetChanged();
            // Every group is expanded because the index listener's row count assumes all headers
            // are open.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listview.expandGroup(i);
            }
        }
    }

    /**
     * Builds one hot-brand entry with the same name, id and imagePath keys that getChildView reads
     * from server entries.
     */
    private JSONObject jsonObject(String name, String id, String imagePath) {
        JSONObject object = new JSONObject();
        object.put(kResponse_name, name);
        object.put(kResponse_id, id);
        object.put(kResponse_imagePath, imagePath);
        return object;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        // For ordinary brand rows this tag is the brand JSON set in getChildView.
        JSONObject categorylist = (JSONObject) view.getTag();
        JSONArray categoryArray = categorylist.arrayForKey(kResponse_carBrandList);
        String brandId = categorylist.stringForKey(kResponse_id);
        String brandName = categorylist.stringForKey(kResponse_name);
        JSONObject map = new JSONObject();
        map.put(kResponse_id, brandId);
        map.put(kResponse_name, brandName);
        // The brand's carBrandList, its id and name, the filter intent from setData and the type
        // go to the new page, which is added into menu_content_right on top of this one.
        JyjCarOneFragment oneFragment = JyjCarOneFragment.newInstance();
        oneFragment.setData(categoryArray, map, intent, type);
        FragmentTransaction tx = getActivity().getSupportFragmentManager()
                .beginTransaction();
        tx.add(R.id.menu_content_right, oneFragment);
        // Allows the commit even after the host has saved its state; such a commit can be lost if
        // the state is restored.
        tx.commitAllowingStateLoss();
        System.out.print(categoryArray.length());
        adapter.notifyDataSetChanged();
        return false;
    }

    /**
     * Copies the filter extras into the shared bundle and keeps the id from each JSON extra. The
     * existing type argument is carried over before setArguments replaces the arguments, so
     * initView still finds it.
     */
    public void setData(Intent intentFilter) {
        intent = intentFilter;
        bundle.putBoolean("general", intentFilter.getBooleanExtra("general", false));
        bundle.putString("carModel", intentFilter.getStringExtra("carModel"));
        bundle.putString("carLogoId", intentFilter.getStringExtra("carLogoId"));
        // 车系
        bundle.putString("carSeriesId", intentFilter.getStringExtra("carSeriesId"));
        bundle.putString("keyWords", intentFilter.getStringExtra("keyWords"));
        bundle.putString("vin", intentFilter.getStringExtra("vin"));
        bundle.putString("oem", intentFilter.getStringExtra("oem"));
        bundle.putString("goodsName", intentFilter.getStringExtra("goodsName"));
        bundle.putString("gbn", intentFilter.getStringExtra("gbn"));
        bundle.putString("gbc", intentFilter.getStringExtra("gbc"));
        // 商品品牌
        bundle.putString("brandData", intentFilter.getStringExtra("brandData"));
        // 商品分类
        bundle.putString("categoryData", intentFilter.getStringExtra("categoryData"));
        // 商品子分类
        bundle.putString("secondCategory", intentFilter.getStringExtra("secondCategory"));
        // 易损件类型
        bundle.putString("wearingCategory", intentFilter.getStringExtra("wearingCategory"));
        // 子易损件类型
        bundle.putString("secondWearingCategory", intentFilter.getStringExtra("secondWearingCategory"));
        // 商品属性
        bundle.putString("goodsAttribute", intentFilter.getStringExtra("goodsAttribute"));
        // 易损件类型等级
        bundle.putString("wearingCategoryLevel", intentFilter.getStringExtra("wearingCategoryLevel"));
        // 品牌信息
        String stringCarModel = bundle.getString("carModel");
        String stringCarlogBrand = bundle.getString("carLogoId");
        String stringCarSeriesBrand = bundle.getString("carSeriesId");
        // Each of these extras is a JSON string and only its id is kept; an absent or empty extra
        // leaves the earlier id in place.
        if (!TextUtils.isEmpty(stringCarModel)) {
            JSONObject jsonObject = new JSONObject(stringCarModel);
            strCarModelId = jsonObject.stringForKey(kResponse_id);
        }
        if (!TextUtils.isEmpty(stringCarlogBrand)) {
            JSONObject jsonObject = new JSONObject(stringCarlogBrand);
            strCarLogoId = jsonObject.stringForKey(kResponse_id);
        }
        if (!TextUtils.isEmpty(stringCarSeriesBrand)) {
            JSONObject jsonObject = new JSONObject(stringCarSeriesBrand);
            strCarSerialId = jsonObject.stringForKey(kResponse_id);
        }
        if (getArguments() != null) {
            bundle.putString("type", getArguments().getString("type"));
        }
        setArguments(bundle);
    }

    /*
        功能 - 主分类列表
     */
    public class FloatingAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
        private final Context mContext;
        private final LayoutInflater mInflater;

        /**
         * The adapter holds no data of its own: group keys come from arrayListPinyinKeyAsc and
         * children from jsonPinyin, so initCarlogo only has to replace those fields and call
         * notifyDataSetChanged.
         */
        public FloatingAdapter(final Context context) {
            super();
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return arrayListPinyinKeyAsc.size();
        }

        @Override
        public Object getGroup(final int groupPosition) {
            return arrayListPinyinKeyAsc.get(groupPosition);
        }

        @Override
        public long getGroupId(final int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
            TextView textView;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fitting_category_all_child_item, null);
                convertView.setOnClickListener(JyjSelectCarModelFragment.this);
                textView = (TextView) convertView.findViewById(R.id.textView_category_all_child);
                // The tag holds the label, so a reused header skips the findViewById lookup.
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            String title = (String) getGroup(groupPosition);
            // The hot group's one-character key is shown under its longer label.
            if ("热".equals(title)) {
                textView.setText("热门品牌");
            } else {
                textView.setText(title);
            }
            return convertView;
        }

        /**
         * Only the first element of the letter's array is read, and its carLogoList is the group's
         * brand list.
         */
        private JSONArray getChildrenArray(final int groupPosition) {
            String key = arrayListPinyinKeyAsc.get(groupPosition);
            YYLog.i(" --- key --- " + key);
            JSONArray array2 = jsonPinyin.arrayForKey(key);
            YYLog.i(" --- array2 --- " + array2.toString());
            JSONObject jsonObject = array2.getJSONObject(0);
            YYLog.i(" --- jsonObject --- " + jsonObject);

            JSONArray array1 = jsonObject.arrayForKey(kResponse_carLogoList);
            YYLog.i(" --- array1 --- " + array1);

            return array1;
        }

        @Override
        public int getChildrenCount(final int groupPosition) {
            int length = getChildrenArray(groupPosition).length();
            // The hot group is one grid row holding all its brands. Example: ten hot brands report
            // 1 child, while a letter group with 3 brands reports 3.
            if (groupPosition == 0 && type.equals(GOODS_LIST)) {// 热门品牌整组以一个网格显示
                length = 1;
            }
            return length;
        }

        @Override
        public Object getChild(final int groupPosition, final int childPosition) {
            return getChildrenArray(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(
                final int groupPosition,
                final int childPosition,
                final boolean isLastChild,
                View convertView,
                final ViewGroup parent) {

            View view;

            // In goods-list mode group 0 is the hot grid; every other row, and every row in other
            // modes, shows one brand.
            if (type.equals(GOODS_LIST)) {
                if (groupPosition == 0) {
                    view = mInflater.inflate(R.layout.jyj_seach_hot_car_item, null);
                    view.setBackgroundResource(R.color.white);
                    JSONArray json = getChildrenArray(groupPosition);
                    AppNoScrollGridView gridView = (AppNoScrollGridView) view.findViewById(R.id.gridview);
                    // Clicks on grid cells go to onItemClick below, not to onChildClick.
                    view.setTag(json);
                    JyjSeachHotCarAdapter gridAdapter = new JyjSeachHotCarAdapter(mContext, json, gridView);
                    gridView.setAdapter(gridAdapter);
                    gridView.setTag(groupPosition);
                    gridView.setOnItemClickListener(this);
                    gridAdapter.notifyDataSetChanged();
                } else {
                    view = mInflater.inflate(R.layout.common_category_pinyin_item, null);
                    view.setBackgroundResource(R.color.white);
                    JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
                    // onChildClick reads this tag to open the brand's page.
                    view.setTag(json);
                    ImageView imageView = (ImageView) view.findViewById(R.id.imageview_select);
                    TextView textView = (TextView) view.findViewById(R.id.textview_label);
                    json.stringForKey(kResponse_id);
                    String strImage = json.stringForKey(kResponse_imagePath);
                    textView.setText(json.stringForKey(kResponse_name));
                    textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2orange));
                    Drawable drawableSelected = ContextCompat.getDrawable(getActivity(), R.drawable.selector_cell_right_null_focus);
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum dimensions.
                    drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
                    textView.setCompoundDrawables(null, null, drawableSelected, null);
                    YYImageDownloader.downloadImage(strImage, imageView, R.drawable.image_default);
                }
            } else {
                // Same row build as the non-hot branch above, used when the hot group is absent.
                view = mInflater.inflate(R.layout.common_category_pinyin_item, null);
                view.setBackgroundResource(R.color.white);
                JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
                view.setTag(json);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview_select);
                TextView textView = (TextView) view.findViewById(R.id.textview_label);
                json.stringForKey(kResponse_id);
                String strImage = json.stringForKey(kResponse_imagePath);
                textView.setText(json.stringForKey(kResponse_name));
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2orange));
                Drawable drawableSelected = ContextCompat.getDrawable(getActivity(), R.drawable.selector_cell_right_null_focus);
                drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
                textView.setCompoundDrawables(null, null, drawableSelected, null);
                YYImageDownloader.downloadImage(strImage, imageView, R.drawable.image_default);
            }
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            return true;
        }

        /**
         * Records the picked hot brand on the host's intent as a FilterBean, reusing an existing
         * one so its other filter fields are kept, then closes the drawer.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            JSONObject json = (JSONObject) view.getTag();
            JyjGoodsListActivity activity = ((JyjGoodsListActivity)getActivity());
            // Null when the fragment is detached; the click is then ignored.
            if (activity != null) {
                FilterBean datas = (FilterBean) getActivity().getIntent().getSerializableExtra("datas");
                if (datas == null) {
                    datas = new FilterBean();
                }
                datas.carLogo = json.toString();
                datas.drawerType = "carLogo";
                getActivity().getIntent().putExtra("datas",datas);
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
            }
        }
    }
    /**
     * Posted on handler by the index listener to hide the letter overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            textViewChar.setVisibility(View.GONE);
        }

    }


}
