/*
 * Shows a brand picker: an expandable list of car brands grouped under sorted index keys with a
 * fixed hot-brand grid first, a side index bar that jumps to a group, and a right-hand drawer for
 * the picked brand's series. On view creation, checkUpdate reads a stored version record from
 * Realm and asks the server whether the page changed. An update fetches the full list through
 * loadAll; otherwise, when offline, or when that request fails, the JSON saved in shared
 * preferences is shown through loadCache. initCarlogo parses that JSON into jsonPinyin and
 * arrayListPinyinKeyAsc, which FloatingAdapter reads for every group and child row.
 */
package jyj.search.car;

import android.app.Activity;
import android.content.Context;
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
import com.yy.common.util.YYAppState;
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
import jyj.search.car.adapter.JyjSeachHotCarAdapter;
import jyj.search.car.slidingmenupage.JyjSeachCarOneFragment;

/**
 * 品牌选择页面
 */
public class JyjModelMainFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener {

    /**
     * The arguments bundle is empty; it is set so the fragment can be recreated by the framework
     * with the same arguments.
     */
    public static JyjModelMainFragment newInstance() {
        JyjModelMainFragment jyjModelMainFragment = new JyjModelMainFragment();
        Bundle args = new Bundle();
        jyjModelMainFragment.setArguments(args);
        return jyjModelMainFragment;
    }


    @InjectView(R.id.indexBarView)
    YYIndexBarView indexBarView;
    @InjectView(R.id.textview_char)
    TextView textViewChar;
    @InjectView(R.id.listView_all)
    ExpandableListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.layout_all)
    FrameLayout layoutAll;

    //All类型的数组
    public JSONArray arrayAll = new JSONArray();

    //categoryList 的排序后的key集合
    ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<String>();

    /**
     * Maps each index key to an array whose first element holds that key's carLogoList. It stays
     * null until initCarlogo runs, so the adapter only reads it once groups exist.
     */
    JSONObject jsonPinyin;
    private Handler handler;
    /**
     * Runnable posted through handler to hide the letter overlay after the index bar stops
     * changing.
     */
    private OverlayThread overlayThread;

    /**
     * Shared-preferences key under which the last full brand-list response is stored for
     * loadCache.
     */
    public static final String kSP_carLogo = "carLogo";

    //listadapter
    FloatingAdapter adapter;

    /**
     * Makes onResume send the type-0 broadcast only once until onStop resets it while the app is
     * in the background.
     */
    private boolean isActive;  //是否显示浮点按钮
    private Realm myRealm;

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Id of the single Realm Cache record that holds this page's version fields.
     */
    private static final String CACHE_ID = "cache_car";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application-wide Realm instance, used by checkUpdate and saveCacheVersion.
        myRealm = YYApplication.getmRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.jyj_seach_car_model_page, container, false);
        // Views must be injected before anything below touches indexBarView, listview or
        // drawerLayout.
        ButterKnife.inject(this, view);

        handler = new Handler();
        overlayThread = new OverlayThread();
        indexBarView.setOnTouchLetterChangeListenner(new YYIndexBarView.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String str, int position) {
                // Turns a group index into a flat list position by counting each earlier group's
                // header plus its children. Example: if group 0 (hot) reports 1 child and group 1
                // has 3, then position 2 gives (1+1)+(3+1)=6. This only matches the list because
                // every group is kept expanded.
                int lastSectionNum = 0;
                for (int i = 0; i < position; i++) {
                    lastSectionNum += adapter.getChildrenCount(i) + 1;
                }
                listview.setSelection(lastSectionNum);
                textViewChar.setText(str);
                textViewChar.setVisibility(View.VISIBLE);
                // Removing the pending hide first restarts the delay on each touch, so the overlay
                // stays visible while the finger keeps moving.
                handler.removeCallbacks(overlayThread);
                //延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        });


        // The adapter must exist before checkUpdate, since its responses call
        // adapter.notifyDataSetChanged.
        initView();
        checkUpdate();
        return view;
    }

    /**
     * Renders the last saved full response; when nothing has been saved yet, the list is left
     * unchanged.
     */
    private void loadCache() {
        String userInfo = YYApplication.getAppPreferences().getString(kSP_carLogo, null);

        if (!TextUtils.isEmpty(userInfo)) {
            initCarlogo(userInfo);
        }

    }

    String stringEmptyNormal = "还没有数据!";
    String stringEmptyFail = "数据加载失败,点击重新加载.";
    String stringEmptyLoading = "数据加载中...";

    /**
     * Used only when the full-list request fails; it shows the reload text in viewEmpty and a
     * toast.
     */
    private void showEmpty() {
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText(stringEmptyFail);
        showToast(getString(R.string.data_load_fail));
    }

    @Override
    public void responseJsonFail(String string, int type) {
        super.responseJsonFail(string, type);
        // Only the index-page request type falls back to cached data; other types get just the
        // base handling.
        switch (type) {
            case kHttp_indexPage:
                loadCache();
                break;
        }
    }

    private void initView() {
        // Unlocks the right-hand drawer so it can be opened by onChildClick or a swipe.
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        adapter = new FloatingAdapter(getActivity());
        AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);
        listview.setAdapter(wrapperAdapter);
        // Clears any scroll listener previously set on the list.
        listview.setOnScrollListener(null);
        listview.setOnChildClickListener(this);
        // Expands every group so the flat positions used by the index bar line up with group
        // headers.
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }
    }


    JSONArray categoryArray;
    private JSONObject categorylist = new JSONObject();
    String brandId;
    String brandName;
    private JSONObject map;

    /**
     * Only plain brand rows reach here: their view tag is the brand JSONObject set in
     * getChildView.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        drawerLayout.openDrawer(Gravity.RIGHT);
        categorylist = (JSONObject) view.getTag();
        // The brand's series array is handed to the drawer fragment together with a small id/name
        // map.
        categoryArray = categorylist.arrayForKey(kResponse_carBrandList);
        brandId = categorylist.stringForKey(kResponse_id);
        brandName = categorylist.stringForKey(kResponse_name);
        map = new JSONObject();
        map.put(kResponse_id, brandId);
        map.put(kResponse_name, brandName);
        JyjSeachCarOneFragment modelListFragment = JyjSeachCarOneFragment.newInstance();
        modelListFragment.setData(categoryArray, map);
        modelListFragment.setDrawerLayout(drawerLayout, null);
        // Each click adds a new series fragment into R.id.menu_content and puts it on the back
        // stack, so back returns to the previous drawer content. commitAllowingStateLoss avoids an
        // exception if the state has already been saved.
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.add(R.id.menu_content, modelListFragment);
        tx.addToBackStack(null).
                commitAllowingStateLoss();

        System.out.print(categoryArray.length());
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }

    public void loadAll() {
        // Empty strings are sent for all three parameters of the full brand-list request.
        HttpRequest.listCarLogo(HttpParams.listCarLogo("", "", ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {

                    @Override
                    public void onNext(String s) {
                        // The raw response is saved under kSP_carLogo after it is rendered, so
                        // loadCache can show it offline or when the server reports no update.
                        // apply() writes asynchronously.
                        initCarlogo(s);
                        SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                        editor.putString(kSP_carLogo, s);
                        editor.apply();
                        // The pending versions are written only after the list has rendered and
                        // been saved, so a failed fetch leaves the old version in Realm and the
                        // next checkUpdate asks for the update again.
                        if (hasPendingVersion) {
                            hasPendingVersion = false;
                            saveCacheVersion(pendingVersion, pendingPageVersionId, pendingAreaStoreId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed full fetch shows the reload message rather than the cached
                        // list.
                        super.onError(e);
                        showEmpty();
                    }
                });
    }

    public static final String kResponse_letterList = "letterList";
    public static final String kResponse_letter = "letter";

    public static final String kResponse_list = "list";

    public static final String kResponse_carBrandList = "carBrandList";
    public static final String kResponse_carLogoList = "carLogoList";

    public static final String kResponse_carSeriesList = "carSeriesList";

    public static final String kResponse_id = "id";
    public static final String kResponse_name = "name";
    public static final String kResponse_imagePath = "imagePath";

    /**
     * {
     * "letter": "A",
     * "carLogoList": [
     * {
     * "name": "...",
     * "id": "...",
     * "imagePath": "..."
     * }]}
     */

    private void initCarlogo(String s) {
        // Cleared first so a later empty result can show its own message.
        viewEmpty.setVisibility(View.GONE);
        JSONObject jsonObject = new JSONObject(s);

        // A missing letterList is read through arrayForKey; an empty array takes the no-data
        // branch.
        arrayAll = jsonObject.arrayForKey(kResponse_letterList);

        if (arrayAll.length() == 0) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        } else {
            // Groups the entries by their letter field into a key-to-array object, which
            // getChildrenArray later reads.
            final JSONObject pinyin = YYAdditions.jsonObject.pinyinSortFrom(arrayAll, kResponse_letter);
            YYLog.e("排序分组：" + pinyin.toString(2));
            // Keys are copied before the hot entry is added to pinyin, so the sort only orders the
            // letter keys and the hot key is not duplicated.
            arrayListPinyinKeyAsc = new ArrayList<String>(pinyin.keySet());
            Collections.sort(arrayListPinyinKeyAsc);
            // Same object as pinyin, so the hot entry put below is visible through jsonPinyin.
            jsonPinyin = pinyin;
            YYLog.e("拼音 : " + jsonPinyin);

            {
                // Ten fixed hot brands, each built by putHotCar with a name, id and image path.
                JSONArray carLogoList = new JSONArray();
                carLogoList.put(putHotCar("大众", "78", "http://images.shop.example/carlogo/20140421135050-78.png"));
                carLogoList.put(putHotCar("现代", "55", "http://images.shop.example/carlogo/20140421134754-55.png"));
                carLogoList.put(putHotCar("丰田", "37", "http://images.shop.example/carlogo/20140421135658-37.png"));
                carLogoList.put(putHotCar("本田", "76", "http://images.shop.example/carlogo/20140421135938-76.png"));
                carLogoList.put(putHotCar("别克", "72", "http://images.shop.example/carlogo/20140421134648-72.png"));
                carLogoList.put(putHotCar("奥迪", "64", "http://images.shop.example/carlogo/20140421140757-64.png"));
                carLogoList.put(putHotCar("福特", "9", "http://images.shop.example/carlogo/20140421140334-9.png"));
                carLogoList.put(putHotCar("起亚", "33", "http://images.shop.example/carlogo/20140421134529-33.png"));
                carLogoList.put(putHotCar("日产", "54", "http://images.shop.example/carlogo/20140421134545-54.png"));
                carLogoList.put(putHotCar("长城", "18", "http://images.shop.example/carlogo/20140421141045-18.png"));
                JSONObject tempJsonHot = new JSONObject();
                tempJsonHot.put(kResponse_carLogoList, carLogoList);
                tempJsonHot.put(kResponse_letter, "热");

                JSONArray tempArrayHot = new JSONArray();
                tempArrayHot.put(tempJsonHot);
                // Stored in the same shape as a letter group, an array whose first object holds
                // carLogoList, so getChildrenArray reads it like any other key.
                pinyin.put("热", tempArrayHot);
                YYLog.e("排序后的拼音 : " + arrayListPinyinKeyAsc);
                // Inserted at index 0 after sorting, so the hot group is always group 0;
                // getChildrenCount and getChildView depend on that to render it as a grid.
                arrayListPinyinKeyAsc.add(0, "热");
                indexBarView.setLetters(arrayListPinyinKeyAsc);
                indexBarView.setVisibility(View.VISIBLE);
            }


            // Groups added by this load are collapsed by default, so they are expanded again to
            // keep the index-bar position math valid.
            adapter.notifyDataSetChanged();
            for (int i = 0; i < this.adapter.getGroupCount(); i++) {
                this.listview.expandGroup(i);
            }
        }
    }

    /**
     * 拼装热门品牌Json数据
     *
     * @param name
     * @param id
     * @param imgPath
     */
    private JSONObject putHotCar(String name, String id, String imgPath) {
        // Builds one hot-brand entry with the same id, name and imagePath keys the server entries
        // use, so grid and list rows read them alike.
        JSONObject jsonCar = new JSONObject();

        jsonCar.put(kResponse_name, name);
        jsonCar.put(kResponse_id, id);
        jsonCar.put(kResponse_imagePath, imgPath);

        return jsonCar;
    }

    //indexbar线程
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            // Runs on the main thread through handler, 1500 ms after the last index-bar change.
            textViewChar.setVisibility(View.GONE);
        }
    }

    /****
     * fragment钩子函数区域
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    public static final int kFroResult_login = 4;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except RESULT_OK calls onResume; with RESULT_OK, only the login
        // request code does.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case kFroResult_login:
                    this.onResume();
                    break;
            }
        } else {
            this.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The type-0 broadcast goes out once per active period, not on every resume.
        if (!isActive) {
            isActive = true;
            sendBroadCast(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving for another screen of the same app keeps isActive true; only moving the app to
        // the background sends type 1 and resets the flag.
        if (!YYAppState.isAppOnForeground()) {
            isActive = false;
            sendBroadCast(1);
        }
    }

    public void sendBroadCast(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setAction("com.obdator.floatbutton");
        // Needs the fragment to be attached, since getActivity() is dereferenced.
        getActivity().sendBroadcast(intent);
    }

    /***
     *检查更新
     */
    private Cache mCache;

    private void checkUpdate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // The record found here is kept in mCache so saveCacheVersion updates it instead of
        // creating a second one.
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        if (mCache != null) {
            // Offline, the saved JSON is shown whether or not a version record exists.
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                // The stored version and pageVersionId let the server answer whether the page
                // changed since the last save.
                loadIndexPage(areaId, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                // With no record yet, empty versions are sent, which lets the server treat it as a
                // first load.
                loadIndexPage(areaId, "", "");
            }
        }
    }

    public static final int kHttp_indexPage = 0x07;

    // Versions reported with an update, stored only once the full brand list has been saved.
    private boolean hasPendingVersion;
    private String pendingVersion;
    private String pendingPageVersionId;
    private String pendingAreaStoreId;

    /**
     * Runs inside one Realm transaction. When mCache is null, a new record with CACHE_ID is
     * created; copyToRealmOrUpdate then inserts or overwrites by that id.
     */
    private void saveCacheVersion(String version, String pageVersionId, String areaStoreId) {
        myRealm.beginTransaction();
        if (mCache == null) {
            mCache = new Cache();
            mCache.setCache_id(CACHE_ID);
        }
        mCache.setPageVersionId(pageVersionId);
        mCache.setAreaStoreId(areaStoreId);
        mCache.setVersion(version);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();
    }

    /****
     * 品牌页初始化
     * @param areaId
     * @param version
     * @param pageVersionId
     */
    private void loadIndexPage(String areaId, String version, String pageVersionId) {
        // The page type is sent as "6", together with the stored versions and the user's area
        // store id.
        HttpRequest.indexPage(HttpParams.indexPage("6", version, pageVersionId, areaId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        // An empty body is handled like no change, and the saved list is shown.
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

    private void updatePage(String responseString) {
        JSONObject object = new JSONObject(responseString);
        String updateVersion = object.stringForKey("version");
        String pageVersionId = object.stringForKey("pageVersionId");
        String areaStoreId = object.stringForKey("areaStoreId");
        // Only updateflag 1 means the list changed; any other value keeps the cached list.
        int updateflag = object.getInt("updateflag");
        boolean isUpdate = updateflag == 1 ? true : false;
        // Overwrites the single CACHE_ID record, or creates it on first run. On an update the
        // versions are stored only after the full list fetch succeeds.
        if (isUpdate) {
            pendingVersion = updateVersion;
            pendingPageVersionId = pageVersionId;
            pendingAreaStoreId = areaStoreId;
            hasPendingVersion = true;
            loadAll();
        } else {
            saveCacheVersion(updateVersion, pageVersionId, areaStoreId);
            loadCache();
        }
    }

    /**
     * Exposes arrayListPinyinKeyAsc as the groups and each key's carLogoList as the children,
     * reading both live from the fragment, so a notifyDataSetChanged after initCarlogo is enough
     * to refresh. It also handles clicks inside the hot-brand grid.
     */
    public class FloatingAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {

        private final LayoutInflater mInflater;
        private final Context mContext;

        public FloatingAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            // Zero until initCarlogo has loaded a non-empty list, so no child methods run before
            // jsonPinyin exists.
            return arrayListPinyinKeyAsc.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return arrayListPinyinKeyAsc.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, which hasStableIds then reports as stable.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            TextView textViewTitle;
            // The title TextView is kept as the row's tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fitting_category_all_child_item, null);
                textViewTitle = (TextView) convertView.findViewById(R.id.textView_category_all_child);
                convertView.setTag(textViewTitle);
            } else {
                textViewTitle = (TextView) convertView.getTag();
            }
            String key = (String) getGroup(groupPosition);
            // The hot key gets a fixed heading instead of showing the key itself.
            if ("热".equals(key)) {
                textViewTitle.setText("热门品牌");
            } else {
                textViewTitle.setText(key);
            }
            return convertView;
        }

        /**
         * Follows key, then the first object under that key, then its carLogoList; all groups,
         * including the hot one, share this shape.
         */
        private JSONArray getChildrenArray(int groupPosition) {

            String key = arrayListPinyinKeyAsc.get(groupPosition);
            YYLog.i(" --- key --- " + key + " --- position --- " + groupPosition);
            JSONArray array2 = jsonPinyin.arrayForKey(key);
            YYLog.i(" --- array2 --- " + array2.toString());
            JSONObject jsonObject = array2.getJSONObject(0);
            YYLog.i(" --- jsonObject --- " + jsonObject);
            JSONArray array1 = jsonObject.arrayForKey(kResponse_carLogoList);

            YYLog.i(" --- array1 --- " + array1);
            return array1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int countChildren = getChildrenArray(groupPosition).length();
            // Group 0 is the hot group, shown as one row that holds a grid of all its entries.
            // Example: ten hot entries still count as 1 child, which the index bar's position math
            // uses.
            if (groupPosition == 0) {
                //替换成Gridview ，所以这里只需展示1个listviewitem
                countChildren = 1;
            }
            return countChildren;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            JSONArray array = getChildrenArray(groupPosition);
            return array.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are inflated fresh on each call without reusing convertView, so a grid row
            // never gets a plain row's views and the other way round.
            if (groupPosition == 0) {

                convertView = mInflater.inflate(R.layout.jyj_seach_hot_car_item, null);
                convertView.setBackgroundResource(R.color.white);
                JSONArray json = getChildrenArray(groupPosition);
                AppNoScrollGridView gridView = (AppNoScrollGridView) convertView.findViewById(R.id.gridview);
                // The grid row is tagged with the whole hot array, while a plain row is tagged
                // with its single brand object.
                convertView.setTag(json);
                final JyjSeachHotCarAdapter gridAdapter = new JyjSeachHotCarAdapter(mContext, json, gridView);
                gridView.setAdapter(gridAdapter);
                gridView.setTag(Integer.valueOf(groupPosition));
                // Clicks on grid items go to onItemClick below instead of the list's child-click
                // listener.
                gridView.setOnItemClickListener(this);
                gridAdapter.notifyDataSetChanged();
            } else {
                convertView = mInflater.inflate(R.layout.common_category_pinyin_item, null);
                convertView.setBackgroundResource(R.color.white);
                // The brand object tagged here is what onChildClick reads to open the drawer.
                JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
                convertView.setTag(json);
                ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageview_select);
                TextView textView1 = (TextView) convertView.findViewById(R.id.textview_label);
                String strImage = json.stringForKey(kResponse_imagePath);
                String strName = json.stringForKey(kResponse_name);
                textView1.setText(strName);
                // R.drawable.image_default is passed as the fallback image for the download.
                YYImageDownloader.downloadImage(strImage, imageView1, R.drawable.image_default);
            }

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

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Expects each grid item's tag to be a brand JSONObject with id and name; the goods
            // list opens filtered by that brand, with drawerType "carModel".
            JSONObject json = (JSONObject) view.getTag();
            FilterBean datas = new FilterBean();
            String strId = json.stringForKey(JyjModelMainFragment.kResponse_id);
            String strName = json.stringForKey(JyjModelMainFragment.kResponse_name);
            datas.carLogoId = strId;
            datas.carName = strName;
            datas.drawerType = "carModel";
            JyjGoodsListActivity.start(getContext(), datas);
        }


    }


}
