/*
 * Shows brands grouped under index letters, with a side index bar, and fetches the full list only
 * when a version check reports a change. On view creation, checkUpate reads a single Realm cache
 * row and, when online, sends its stored versions to indexPage; when offline it falls back to the
 * brand JSON saved in shared preferences. updatePage stores the returned ids; when the update flag
 * is 1 it blanks the versions, and loadAll fetches the list. loadBrand then renders and saves that
 * list, and only after that does savePendingVersion write the versions. initBrand builds the group
 * keys and jsonPinyin, which FloatingAdapter reads directly for its groups and children.
 */
package com.talnorex.brand;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.Floating.AppFloatingExpandableListView;
import com.obdator.commonwidget.Floating.AppWrapperExpandableListAdapter;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYBaseActivity;
import com.yy.common.util.YYAdditions;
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

public class BrandMainFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener {

    /**
     * Primary key of the single Cache row that checkUpate reads and updatePage upserts.
     */
    private static final String CACHE_ID = "cache_brand";

    /**
     * Key in the index-page response; a value of 1 means the full brand list must be fetched
     * again.
     */
    private static final String UPDATE_FLAG = "updateflag";


    private static final String PAGE_VERSION_ID = "pageVersionId";

    private static final String AREA_STORE_ID = "areaStoreId";

    private static final String VERSION = "version";

    /**
     * Taken from the application in onCreate; checkUpate in onCreateView queries it, so onCreate
     * must run before any view is created.
     */
    private Realm myRealm;


    /**
     * Shown when a load succeeds with no brands; stringEmptyFail is shown by errorLoad after a
     * failure.
     */
    private static final String stringEmptyNormal = "还没有数据!";
    private static final String stringEmptyFail = "数据加载失败,点击重新加载.";

    /**
     * Shared-preferences key for the raw brand-list response, written by loadBrand and read back
     * by loadCache.
     */
    public static final String kSP_brand = "brand";

    public static BrandMainFragment newInstance() {
        BrandMainFragment fragment = new BrandMainFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.indexBarView)
    YYIndexBarView indexBarView;
    @InjectView(R.id.textview_char)
    TextView textViewChar;
    @InjectView(R.id.listview_all_cate)
    AppFloatingExpandableListView listviewAll;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    /**
     * Hides the letter overlay when it runs; the index bar reposts it on each touch, and onDestroy
     * removes it.
     */
    private OverlayThread overlayThread;
    private Handler handler;

    FloatingAdapter adapter;

    /**
     * jsonArray holds the letterList of the last parsed response; jsonPinyin maps each group key
     * to an array whose first object carries that group's BrandList.
     */
    JSONArray jsonArray;
    JSONObject jsonPinyin;

    /**
     * Sorted group keys. Both the adapter's group count and the index bar's letters come from this
     * list, so a letter's index equals its group position. It starts empty, so the adapter reports
     * zero groups until data arrives.
     */
    ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<>();

    /**
     * Request codes that responseJsonSuccess passes on to handleRespones as the tag.
     */
    public static final int kHttp_all = 1;
    public static final int kHttp_indexPage = 2;

    public JSONArray arrayData = new JSONArray();

    public static final String kResponse_list = "list";
    public static final String kResponse_letter = "letter";
    public static final String kResponse_letterList = "letterList";
    public static final String kResponse_BrandList = "BrandList";
    public static final String kResponse_name = "name";
    public static final String kResponse_id = "id";

    public static final String kResponse_imagePath = "imagePath";

    /**
     * Values from the latest index-page response, kept so savePendingVersion can store them after
     * the full list is saved.
     */
    private String updateVersion;
    private String pageVersionId;
    private String areaStoreId;

    /**
     * Null when checkUpate finds no stored row; updatePage then creates it.
     */
    private Cache mCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myRealm = YYApplication.getmRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.mall_brand_all_page, container, false);
        ButterKnife.inject(this, view);


        handler = new Handler();
        overlayThread = new OverlayThread();


        // The flat list position of group index is the sum of (children + 1 header) over all
        // earlier groups. This holds because every group is expanded. Example: with 3 and 2
        // children in the first two groups, touching index 2 gives 0+3+1=4, then 4+2+1=7, so row
        // 7, the third header, is selected.
        indexBarView.setOnTouchLetterChangeListenner(new YYIndexBarView.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String letter, int index) {

                int position = 0;
                for (int i = 0; i < index; i++) {
                    position = position + adapter.getChildrenCount(i) + 1;
                }
                listviewAll.setSelection(position);

                textViewChar.setText(letter);
                textViewChar.setVisibility(View.VISIBLE);
                // Removing any pending hide before posting restarts the timer, so the letter stays
                // visible while the finger keeps moving.
                handler.removeCallbacks(overlayThread);
                //延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        });


        // The key list is normally empty at this point, so this loop may expand nothing; initBrand
        // expands the groups once data is parsed.
        adapter = new FloatingAdapter(getActivity());
        AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);
        listviewAll.setAdapter(wrapperAdapter);
        listviewAll.setOnChildClickListener(this);
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            listviewAll.expandGroup(i);
        }


        // Runs last because its offline path renders at once and needs the adapter and views set
        // up.
        checkUpate();

        return view;
    }

    /**
     * Does nothing when no list has been saved, so the page stays as it is with no empty-state
     * text.
     */
    private void loadCache(){
        String userInfo = YYApplication.getAppPreferences().getString(kSP_brand, null);
        if (!TextUtils.isEmpty(userInfo)) {
            initBrand(userInfo);
        }
    }

    /**
     * 根据http请求返回的值对页面进行初始化的方法
     */
    private void handleRespones(YYResponse response, int httpTag) {
        // Any unsuccessful response goes to errorLoad, whatever the request code; successful ones
        // branch on httpTag.
        if (response.isSuccess()) {

            viewEmpty.setVisibility(View.GONE);
            switch (httpTag) {
                case kHttp_all:

                    jsonArray = response.data.arrayForKey(kResponse_letterList);

                    YYLog.i("jsonArray==" + jsonArray.toString());

                    if (jsonArray.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                    } else {
                        // Groups the entries by their letter field into one object keyed by group.
                        JSONObject jsObjec = YYAdditions.jsonObject.pinyinSortFrom(jsonArray, kResponse_letter);
                        YYLog.i("排序分组：" + jsObjec.toString(2));

                        arrayListPinyinKeyAsc = new ArrayList<>(jsObjec.keySet());
                        // String natural order compares UTF-16 code units, so a key such as "#"
                        // sorts before "A".
                        Collections.sort(arrayListPinyinKeyAsc);

                        jsonPinyin = jsObjec;

                        indexBarView.setLetters(arrayListPinyinKeyAsc);

                        indexBarView.setVisibility(View.VISIBLE);

                        adapter.notifyDataSetChanged();
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listviewAll.expandGroup(i);
                        }

                    }

                    break;
                case kHttp_indexPage:

                    updateVersion = response.data.stringForKey(VERSION);
                    pageVersionId = response.data.stringForKey(PAGE_VERSION_ID);
                    areaStoreId = response.data.stringForKey(AREA_STORE_ID);

                    // A blank version means the next start runs a fresh check if this update never
                    // finishes; the area store id is stored immediately.
                    boolean isUpdate = response.data.getInt(UPDATE_FLAG) == 1;


                    myRealm.beginTransaction();
                    if (mCache == null) {
                        mCache = new Cache();
                        mCache.setCache_id(CACHE_ID);
                    }
                    mCache.setPageVersionId(isUpdate ? "" : pageVersionId);
                    mCache.setAreaStoreId(areaStoreId);
                    mCache.setVersion(isUpdate ? "" : updateVersion);
                    // Upserts the single record under CACHE_ID. checkUpate reads its version and
                    // page version id on the next start; on an update they stay blank until the
                    // full list has been saved.
                    myRealm.copyToRealmOrUpdate(mCache);
                    myRealm.commitTransaction();


                    // Only an update fetches from the network; otherwise the page is rebuilt from
                    // the saved response.
                    if (isUpdate) {
                        hasPendingVersion = true;
                        loadAll();
                    } else {
                        loadCache();
                    }


                    break;
            }
        } else {
            errorLoad(response.statusMsg);
        }
    }

    /**
     * Casts the host activity to YYBaseActivity, so the fragment must be hosted by one. Shows the
     * reason in a dialog, then the failure text.
     */
    private void errorLoad(String reason) {
        ((YYBaseActivity) getActivity()).baseShowDialog(reason);
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText(stringEmptyFail);
    }

    @Override
    public void responseJsonFail(String errmsg, int requestCode) {
        super.responseJsonFail(errmsg, requestCode);
        if (requestCode == kHttp_indexPage){
            loadCache();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int scrollState, int firstVisibleItem, long l) {

        JSONObject jsonObject = (JSONObject) view.getTag();


        Intent intent = new Intent();
        intent.putExtra("brandData", jsonObject.toString());
        intent.setClass(getActivity(), MallGoodsListActivity.class);
        startActivity(intent);
        return false;
    }

    /**
     * Reads the fragment's key list and jsonPinyin directly, so each time these are replaced,
     * notifyDataSetChanged must follow.
     */
    public class FloatingAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
        private final Context mContext;
        private final LayoutInflater mInflater;

        public FloatingAdapter(Context context) {
            mContext = context;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return arrayListPinyinKeyAsc.size();
        }

        @Override
        public Object getGroup(int i) {
            return arrayListPinyinKeyAsc.get(i);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            TextView tvCarBrand;
            // A new header view stores its TextView as the tag, so a recycled view can skip
            // findViewById.
            if (view == null) {
                view = mInflater.inflate(R.layout.my_car_addbrand_item, null);
                view.setOnClickListener(this);
                tvCarBrand = (TextView) view.findViewById(R.id.textView_car_addbrand);
                view.setTag(tvCarBrand);
            } else {
                tvCarBrand = (TextView) view.getTag();
            }

            String pinyinKey = (String) getGroup(i);

            tvCarBrand.setText(pinyinKey);


            return view;
        }

        @Override
        public void onClick(View view) {
        }

        /**
         * Looks up the group's key in jsonPinyin, takes the first object of that array, and
         * returns its BrandList. Each getChildrenCount and getChild call repeats this lookup and
         * its logging, so the index bar's loop pays it once per earlier group.
         */
        private JSONArray getChildrenArray(int i) {
            String pinyinKey = arrayListPinyinKeyAsc.get(i);
            YYLog.i(" --- key --- " + pinyinKey);

            JSONArray array2 = jsonPinyin.arrayForKey(pinyinKey);
            YYLog.i(" --- array2 --- " + array2.toString());

            JSONObject jsonObject = array2.getJSONObject(0);
            YYLog.i(" --- jsonObject --- " + jsonObject);

            JSONArray array = jsonObject.arrayForKey(kResponse_BrandList);
            YYLog.i(" --- array1 --- " + array);

            return array;
        }

        @Override
        public int getChildrenCount(int groupIndex) {
            // The child count is the length of BrandList; the index bar adds 1 to it for each
            // group header.
            int length = getChildrenArray(groupIndex).length();
            return length;
        }

        @Override
        public Object getChild(int i, int i2) {
            JSONArray array = getChildrenArray(i);
            return array.get(i2);
        }

        @Override
        public long getChildId(int i, int i2) {
            // The id is the child's position within its group.
            return i2;
        }

        @Override
        public View getChildView(int i, int i2, boolean b, View convertView, ViewGroup viewGroup) {

            // Recycled rows are reused, but the tag is rewritten with the current brand below, so
            // clicks always read this row's data.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.common_mall_brand_cell_item, null);
            }


            JSONObject jsonObject = (JSONObject) getChild(i, i2);
            convertView.setTag(jsonObject);
            ImageView imageViewSelect = (ImageView) convertView.findViewById(R.id.imageview_select);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.textview_label);

            String imagePath = jsonObject.stringForKey(kResponse_imagePath);


            tvTitle.setText(jsonObject.stringForKey(kResponse_name));
            // Uses image_default as the fallback image for this row.
            YYImageDownloader.downloadImage(imagePath, imageViewSelect, R.drawable.image_default);

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int i, int i2) {
            return true;
        }
    }


    /**
     * Only onNext is overridden, so request errors get ProgressSubscriber's default handling and
     * no cache fallback.
     */
    public void loadAll() {
        HttpRequest.listBrand(HttpParams.listBrand())
                .subscribe(new ProgressSubscriber<String>(getActivity()){
                    @Override
                    public void onNext(String s) {
                        loadBrand(s);
                    }
                });
    }

    private void loadBrand(String response){


        // On an empty body nothing is saved and hasPendingVersion stays set, so the stored
        // versions stay blank.
        if (!TextUtils.isEmpty(response)) {

            initBrand(response);

            // The raw response is stored after it is parsed so loadCache can rebuild the page
            // offline or when no update is flagged.
            SharedPreferences.Editor sp = YYApplication.getAppPreferences().edit();
            sp.putString(kSP_brand, response);
            sp.apply();
            // Called only after the list is written, so the stored versions never point at a list
            // that was not saved.
            savePendingVersion();
        } else {
            errorLoad("数据加载失败");
        }



    }
    /**
     * Used both for fresh responses and for the saved copy, so both paths render the same way.
     */
    private void initBrand(String response){
        viewEmpty.setVisibility(View.GONE);

        jsonArray = new JSONObject(response).arrayForKey(kResponse_letterList);

        YYLog.i("jsonArray==" + jsonArray.toString());

        // Clearing the keys and notifying removes groups from an earlier load before the empty
        // text is shown.
        if (jsonArray.length() == 0) {
            arrayListPinyinKeyAsc = new ArrayList<>();
            indexBarView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        } else {
            JSONObject jsObjec = YYAdditions.jsonObject.pinyinSortFrom(jsonArray, kResponse_letter);
            YYLog.i("排序分组：" + jsObjec.toString(2));

            arrayListPinyinKeyAsc = new ArrayList<>(jsObjec.keySet());
            Collections.sort(arrayListPinyinKeyAsc);

            jsonPinyin = jsObjec;

            indexBarView.setLetters(arrayListPinyinKeyAsc);

            indexBarView.setVisibility(View.VISIBLE);

            adapter.notifyDataSetChanged();
            // The expand loop runs after notifyDataSetChanged, so the group count is already the
            // new one.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listviewAll.expandGroup(i);
            }

        }
    }


    /**
     * When offline, both branches read the saved list. When online, the stored versions are sent,
     * or empty strings when no cache row exists yet.
     */
    private void checkUpate() {
        String areaShoppingStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        if (mCache != null) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                indexPage(areaShoppingStoreId, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                indexPage(areaShoppingStoreId, "", "");
            }
        }

    }

    private void indexPage(String storeID, String version, String pageVersionId) {

        // An empty body or an error falls back to the saved list, so the page still renders
        // whatever was last stored.
        HttpRequest.indexPage(HttpParams.indexPage("5", version, pageVersionId, storeID))
                .subscribe(new ProgressSubscriber<String>(getActivity()){
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)){
                            updatePage(s);
                        }else{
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

    // Set by an update; the versions are stored only once the full brand list has been saved.
    private boolean hasPendingVersion;

    /**
     * Does nothing unless an update is pending and the row exists. The flag is cleared first, so a
     * later loadBrand does not write the versions again.
     */
    private void savePendingVersion() {
        if (!hasPendingVersion || mCache == null) {
            return;
        }
        hasPendingVersion = false;
        myRealm.beginTransaction();
        mCache.setPageVersionId(pageVersionId);
        mCache.setVersion(updateVersion);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();
    }

    /**
     * Same steps as the index-page branch of handleRespones, but parsed from the raw response
     * string.
     */
    private void updatePage(String response) {

        JSONObject responseJsonObject = new JSONObject(response);

        updateVersion = responseJsonObject.stringForKey(VERSION);
        pageVersionId = responseJsonObject.stringForKey(PAGE_VERSION_ID);
        areaStoreId = responseJsonObject.stringForKey(AREA_STORE_ID);

        boolean isUpdate = responseJsonObject.getInt(UPDATE_FLAG) == 1;


        myRealm.beginTransaction();
        if (mCache == null) {
            mCache = new Cache();
            mCache.setCache_id(CACHE_ID);
        }
        // While an update is pending, the version and page id are stored blank; savePendingVersion
        // fills them in once the list is saved.
        mCache.setPageVersionId(isUpdate ? "" : pageVersionId);
        mCache.setAreaStoreId(areaStoreId);
        mCache.setVersion(isUpdate ? "" : updateVersion);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();


        if (isUpdate) {
            hasPendingVersion = true;
            loadAll();
        } else {
            loadCache();
        }

    }
    @Override
    public void responseJsonSuccess(YYResponse response, int requestCode) {
        // Routes every successful callback to handleRespones, using the request code as the tag.
        super.responseJsonSuccess(response, requestCode);
        handleRespones(response, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending overlay hide, so it cannot run after teardown.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A Runnable posted to the handler made in onCreateView, so it runs on that handler's thread
     * and not on a thread of its own.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            textViewChar.setVisibility(View.GONE);
        }

    }

}
