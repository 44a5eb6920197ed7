/*
 * Shows product categories under two tabs, a popular ("fiery") list and a full list, as an
 * expandable list whose second-level rows are fetched when a group is first opened. Opening the
 * view or clicking a tab runs checkUpdate, which reads the tab's Realm Cache row and asks the
 * index-page endpoint whether that tab's list changed. If it changed, loadFiery or loadAll
 * downloads the list, shows it, saves the raw JSON in app preferences and only then stores the new
 * version through the pending fields. Otherwise, or when offline or on error, loadCache redraws
 * from the saved JSON. listAllImage is the single array that the adapter, the click handlers and
 * the second-level loader all read. httpRequestTag records which tab's data it holds.
 */
package com.talnorex.category;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

public class CategoryMainFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Request tags passed with base-class responses; handleRespones switches on them, and the two
     * second-level tags share one branch.
     */
    public static final int kHttp_all = 1;
    public static final int kHttp_fiery = 2;
    private static final int kHttp_fiery_second = 3;
    private static final int kHttp_all_second = 4;
    public static final int kHttp_indexPage = 5;

    /**
     * Says which list listAllImage holds: kHttp_fiery or kHttp_all. It picks the second-level
     * endpoint in onGroupClick and the intent extra keys in onChildClick. It is set only when a
     * list is installed, not when a tab is clicked.
     */
    private int httpRequestTag = kHttp_fiery;

    public static final String kResponse_list = "list";
    public static final String kResponse_wearing_list = "wearingCategoryList";
    public static final String kResponse_id = "id";
    public static final String kResponse_name = "name";
    public static final String kResponse_second_list = "secondList";
    public static final String kResponse_imagePath = "imagePath";
    public static final String kSP_fieryCategory = "fieryCategory";
    public static final String kSP_category = "Category";

    /**
     * Group array for the adapter. Loads replace the reference instead of filling it in place, and
     * onGroupClick relies on that to spot stale replies by identity.
     */
    private JSONArray listAllImage = new JSONArray();
    private JSONObject categorylist = new JSONObject();
    private CategoryExpandableAdapter expandableAdapter;

    private String stringEmptyNormal = "还没有数据!";
    private String stringEmptyFail = "数据加载失败,点击重新加载.";

    @InjectView(R.id.radio_order_fiery)
    RadioButton radioOrderFiery;
    @InjectView(R.id.radio_order_all)
    RadioButton radioOrderAll;
    @InjectView(R.id.radiogroup_sos_status)
    RadioGroup rgStatus;
    @InjectView(R.id.listview_maintain)
    ExpandableListView listviewMaintain;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Group whose second-level list is being installed; initSecondCategory and the second-level
     * response branch write into this index.
     */
    private int latestGroupPosition;

    JSONArray jsonArray;
    @InjectView(R.id.menu_content)
    FrameLayout menuContent;
    @InjectView(R.id.id_menu)
    LinearLayout idMenu;

    /**
     * Per instance, set by the last tab click on this fragment. It must stay in
     * step with tabIndex and type, which onClick changes together with it.
     */
    private String CACHE_ID = "cache_category_1";
    /**
     * Type values sent to the index-page request for the popular tab and the full tab; onClick
     * switches type between them along with tabIndex.
     */
    public static final String CACHE_TYPE_CATE = "3";
    public static final String ORDER_ALL = "4";
    /**
     * Realm row for the current CACHE_ID, reloaded by every checkUpdate and created on first write
     * if none exists.
     */
    private Cache mCache;
    private Realm myRealm;

    /**
     * 1 selects the popular tab and anything else the full tab, both in loadData and in loadCache.
     */
    private int tabIndex = 1;
    private String type = CACHE_TYPE_CATE;


    public CategoryMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Attaches an empty argument bundle; nothing in this class reads any arguments.
     */
    public static CategoryMainFragment newInstance() {
        CategoryMainFragment fragment = new CategoryMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: views are injected before the adapter and listeners are attached, and myRealm
     * is fetched before checkUpdate because checkUpdate queries it right away. The popular tab is
     * checked to match the default tabIndex of 1.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_category_main, container, false);
        ButterKnife.inject(this, contentView);

        expandableAdapter = new CategoryExpandableAdapter();
        listviewMaintain.setAdapter(expandableAdapter);
        listviewMaintain.setOnChildClickListener(this);
        listviewMaintain.setOnGroupClickListener(this);
        radioOrderFiery.setChecked(true);

        // Hands both tab buttons to the base class; their clicks are handled by onClick below.
        setOnclickListener(radioOrderFiery, radioOrderAll);
        radioOrderFiery.setChecked(true);

        myRealm = YYApplication.getmRealm();
        checkUpdate();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views. The async callbacks below may still run afterwards, so they
        // null-check viewEmpty and listviewMaintain.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        Intent intent = new Intent();
        if (httpRequestTag == kHttp_all) {
            if (childPosition == 0) //数据集合中第一个数据是全部
            {
                intent.putExtra("categoryData", listAllImage.getJSONObject(groupPosition).toString());
            } else {
                intent.putExtra("secondCategory", listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list).getJSONObject(childPosition - 1).toString());
            }
        } else {
            if (childPosition == 0) //数据集合中第一个数据是全部
            {
                intent.putExtra("wearingCategory", listAllImage.getJSONObject(groupPosition).toString());
            } else {
                intent.putExtra("secondWearingCategory", listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list).getJSONObject(childPosition - 1).toString());
            }
        }
        intent.setClass(getActivity(), MallGoodsListActivity.class);
        startActivity(intent);
        return false;
    }

    /**
     * Reads listAllImage live on every call, so it is enough to replace the array and call
     * notifyDataSetChanged, or set a new adapter, for changes to show.
     */
    class CategoryExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return listAllImage.length();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list).length() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            CategoryGroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_group_item, null);
                viewHolder = new CategoryGroupViewHolder();
                viewHolder.ivCategoryIcon = (ImageView) convertView.findViewById(R.id.imageview_select);
                viewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.textview_label);
                viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryGroupViewHolder) convertView.getTag();
            }

            JSONObject cellData = (JSONObject) listAllImage.get(groupPosition);
            viewHolder.ivArrow.setSelected(isExpanded);
            String imagePath = cellData.stringForKey(kResponse_imagePath);
            viewHolder.tvCategoryName.setText(cellData.stringForKey(kResponse_name));
            YYImageDownloader.downloadImage(imagePath, viewHolder.ivCategoryIcon, R.drawable.image_default);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            CategoryChildViewHolder childViewHolder;
            JSONArray secondArray = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list);
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_child_item, null);
                childViewHolder = new CategoryChildViewHolder();
                childViewHolder.tvCategoryChild = (TextView) convertView.findViewById(R.id.tv_category_child);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (CategoryChildViewHolder) convertView.getTag();
            }
            if (childPosition == 0) {
                childViewHolder.tvCategoryChild.setText(R.string.all);
            } else {
                childViewHolder.tvCategoryChild.setText(secondArray.getJSONObject(childPosition - 1).stringForKey(kResponse_name));
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        latestGroupPosition = groupPosition;
        JSONArray secondList = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list);
        if (secondList.length() == 0) {
            String cateId = ((JSONObject) listAllImage.get(groupPosition)).stringForKey(kResponse_id);
            final int requestPosition = groupPosition;
            final JSONArray requestList = listAllImage;
            // With any other tag no request is made and the group just toggles.
            if (httpRequestTag == kHttp_fiery) {
                HttpRequest.listSecondWearingCategory(HttpParams.listSecondWearingCategory(cateId))
                        .subscribe(new ProgressSubscriber<String>(getActivity()) {
                            @Override
                            public void onNext(String s) {

                                if (!TextUtils.isEmpty(s) && listAllImage == requestList) {
                                    latestGroupPosition = requestPosition;
                                    initSecondCategory(s);
                                }
                            }
                        });
            } else if (httpRequestTag == kHttp_all) {
                HttpRequest.listSecondCategory(HttpParams.listSecondCategory(cateId))
                        .subscribe(new ProgressSubscriber<String>(getActivity()) {
                            @Override
                            public void onNext(String s) {

                                if (!TextUtils.isEmpty(s) && listAllImage == requestList) {
                                    latestGroupPosition = requestPosition;
                                    initSecondCategory(s);
                                }
                            }

                        });
            }
        }
        return false;
    }

    /**
     * Writes the reply's list into the group at latestGroupPosition, then expands it if the view
     * still exists. Callers must set latestGroupPosition first.
     */
    private void initSecondCategory(String s) {

        JSONArray jsonArray = new JSONObject(s).arrayForKey(kResponse_list);
        listAllImage.getJSONObject(latestGroupPosition).put(kResponse_second_list, jsonArray);
        expandableAdapter.notifyDataSetChanged();
        if (listviewMaintain != null) {
            listviewMaintain.expandGroup(latestGroupPosition);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (radioOrderAll.isChecked()) {
            loadAll();
        } else if (radioOrderFiery.isChecked()) {
            loadFiery();
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        handleRespones(response, tag);
    }

    /**
     * Redraws the current tab from the JSON saved by loadFiery or loadAll. With nothing saved, the
     * list and empty view stay as they are.
     */
    private void loadCache() {
        if (tabIndex == 1) {//热门
            String userInfo = YYApplication.getAppPreferences().getString(kSP_fieryCategory, null);
            if (!TextUtils.isEmpty(userInfo)) {
                initWearingCategory(userInfo);
            }
        } else {//全部
            String userInfo = YYApplication.getAppPreferences().getString(kSP_category, null);
            if (!TextUtils.isEmpty(userInfo)) {
                initCategory(userInfo);
            }
        }
    }

    /**
     * Nothing is done unless viewEmpty exists, meaning the view is still attached. On success the
     * empty view is hidden first and shown again only for an empty list. On failure the server
     * message is shown in a dialog, which requires the host activity to be a YYNavActivity.
     */
    private void handleRespones(YYResponse response, int tag) {

        if (response.isSuccess()) {
            if (viewEmpty != null) {
                viewEmpty.setVisibility(View.GONE);
                JSONObject jsonObject = response.data;
                switch (tag) {
                    case kHttp_all:
                        // Unlike the popular case, an empty full list still gets a new adapter and
                        // the tag kHttp_all.
                        jsonArray = jsonObject.arrayForKey(kResponse_list);
                        if (jsonArray.length() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                            viewEmpty.setText(stringEmptyNormal);
                        }
                        this.listAllImage = jsonArray;
                        expandableAdapter = new CategoryExpandableAdapter();
                        listviewMaintain.setAdapter(expandableAdapter);
                        httpRequestTag = tag;
                        break;
                    case kHttp_fiery:
                        this.listAllImage = jsonObject.arrayForKey(kResponse_wearing_list);
                        if (this.listAllImage.length() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                            viewEmpty.setText(stringEmptyNormal);
                        } else {
                            expandableAdapter = new CategoryExpandableAdapter();
                            listviewMaintain.setAdapter(expandableAdapter);
                            httpRequestTag = tag;
                        }
                        break;
                    case kHttp_all_second:
                    case kHttp_fiery_second:
                        JSONArray jsonArray = jsonObject.arrayForKey(kResponse_list);
                        listAllImage.getJSONObject(latestGroupPosition).put(kResponse_second_list, jsonArray);
                        expandableAdapter.notifyDataSetChanged();
                        listviewMaintain.expandGroup(latestGroupPosition);
                        break;
                    case kHttp_indexPage:
                        // Stores the received versions directly on the Cache row and then loads or
                        // redraws, much like initPage but without deferring the version until the
                        // list is saved.
                        String updateVersion = response.data.stringForKey(getString(R.string.version));
                        String pageVersionId = response.data.stringForKey(getString(R.string.pageVersionId));
                        String areaStoreId = response.data.stringForKey(getString(R.string.areaStoreId));
                        boolean isUpdate = response.data.getInt(getString(R.string.updateflag)) == 1;
                        // Realm writes must happen inside a transaction. copyToRealmOrUpdate
                        // inserts the row or overwrites it by its cache_id key.
                        myRealm.beginTransaction();
                        if (mCache == null) {
                            mCache = new Cache();
                            mCache.setCache_id(CACHE_ID);
                        }
                        mCache.setPageVersionId(pageVersionId);
                        mCache.setAreaStoreId(areaStoreId);
                        mCache.setVersion(updateVersion);
                        myRealm.copyToRealmOrUpdate(mCache);
                        myRealm.commitTransaction();
                        if (isUpdate) {
                            loadData();
                        } else {
                            loadCache();
                        }
                        break;
                }


            }


        } else {
            if (viewEmpty != null) {
                ((YYNavActivity) getActivity()).baseShowDialog(response.statusMsg);
                viewEmpty.setVisibility(View.VISIBLE);
                viewEmpty.setText(stringEmptyFail);
            }

        }

    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        // Only a failed index-page check falls back to the saved JSON; failures with other tags go
        // only to the base class.
        if (tag == CategoryMainFragment.kHttp_indexPage) {
            loadCache();
        }
    }

    private void loadData() {
        if (tabIndex == 1) {
            loadFiery();
        } else {
            loadAll();
        }
    }

    /**
     * On a non-empty reply the list is shown first, then saved under kSP_fieryCategory. Only after
     * that is the pending version committed for cache_category_1, so the version is recorded only
     * once the matching list is stored. An empty reply leaves the old list and shows the empty
     * text.
     */
    public void loadFiery() {

        HttpRequest
                .listWearingCategory(HttpParams.listWearingCategory())
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            initWearingCategory(s);
                            SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                            editor.putString(kSP_fieryCategory, s);
                            editor.apply();
                            savePendingVersion("cache_category_1");
                        } else {
                            showEmpty(stringEmptyNormal);
                        }
                    }

                });
    }

    /**
     * For an empty list the current adapter is notified rather than replaced, and httpRequestTag
     * keeps its previous value. For a non-empty list a fresh adapter is set, which also collapses
     * every group.
     */
    private void initWearingCategory(String s) {
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.GONE);
        }
        this.listAllImage = new JSONObject(s).arrayForKey(kResponse_wearing_list);
        if (this.listAllImage.length() == 0) {
            if (viewEmpty != null) {
                viewEmpty.setVisibility(View.VISIBLE);
                viewEmpty.setText(stringEmptyNormal);
            }
            expandableAdapter.notifyDataSetChanged();
        } else {
            expandableAdapter = new CategoryExpandableAdapter();
            if (listviewMaintain != null) {

                listviewMaintain.setAdapter(expandableAdapter);
            }
            httpRequestTag = kHttp_fiery;
        }
    }


    /**
     * Same sequence as loadFiery for the full tab: show, save under kSP_category, then commit the
     * version for cache_category_2.
     */
    public void loadAll() {
        HttpRequest.listCategory(HttpParams.listCategory())
                .subscribe(new ProgressSubscriber<String>(getActivity()) {

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            initCategory(s);
                            SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                            editor.putString(kSP_category, s);
                            editor.apply();
                            savePendingVersion("cache_category_2");
                        } else {
                            showEmpty(stringEmptyNormal);
                        }
                    }
                });
    }

    /**
     * An empty s falls back to the data_load_fail toast and the failure text; otherwise s is both
     * the toast and the empty-view text.
     */
    private void showEmpty(String s) {
        showToast(TextUtils.isEmpty(s) ? getString(R.string.data_load_fail) : s);
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(TextUtils.isEmpty(s) ? stringEmptyFail : s);
        }
    }

    /**
     * Replaces listAllImage and always installs a new adapter with the tag kHttp_all, even when
     * the list is empty.
     */
    private void initCategory(String s) {
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.GONE);
        }
        jsonArray = new JSONObject(s).arrayForKey(kResponse_list);
        if (jsonArray.length() == 0 && viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        }
        this.listAllImage = jsonArray;
        expandableAdapter = new CategoryExpandableAdapter();
        if (listviewMaintain != null) {
            listviewMaintain.setAdapter(expandableAdapter);
        }
        httpRequestTag = kHttp_all;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private static class CategoryGroupViewHolder {
        TextView tvCategoryName;
        ImageView ivCategoryIcon;
        ImageView ivArrow;
    }

    private static class CategoryChildViewHolder {
        TextView tvCategoryChild;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.radio_order_all:
                tabIndex = 2;
                type = ORDER_ALL;
                CACHE_ID = "cache_category_2";
                checkUpdate();
                break;
            case R.id.radio_order_fiery:
                tabIndex = 1;
                type = CACHE_TYPE_CATE;
                CACHE_ID = "cache_category_1";
                checkUpdate();
                break;
        }
    }

    /**
     * With no network the saved JSON is used whether or not a Cache row exists. When online, empty
     * version strings are sent if this tab has no row yet.
     */
    private void checkUpdate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        if (mCache != null) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                updatepage(areaId, type, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                updatepage(areaId, type, "", "");
            }
        }

    }

    /**
     * An empty body or an error falls back to the saved JSON, so the tab shows its last list when
     * the check fails.
     */
    private void updatepage(String areaId, String type, String version, String versionId) {
        HttpRequest
                .indexPage(HttpParams.indexPage(type, version, versionId, areaId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            if (viewEmpty != null) {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            initPage(s);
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

    /**
     * When updateflag is 1, the row is saved with empty version fields and the real values wait in
     * the pending fields until loadFiery or loadAll stores the list. If that download fails, the
     * row never claims the new version. With any other flag the stored versions are updated and
     * the saved JSON is shown.
     */
    private void initPage(String s) {
        JSONObject jsonObject = new JSONObject(s);
        String updateVersion = jsonObject.stringForKey(getString(R.string.version));
        String pageVersionId = jsonObject.stringForKey(getString(R.string.pageVersionId));
        String areaStoreId = jsonObject.stringForKey(getString(R.string.areaStoreId));
        boolean isUpdate = jsonObject.getInt(getString(R.string.updateflag)) == 1;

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
        if (isUpdate) {
            pendingCache = mCache;
            pendingVersion = updateVersion;
            pendingPageVersionId = pageVersionId;
            loadData();
        } else {
            loadCache();
        }
    }

    /**
     * Row and versions waiting for a list download; set in initPage and cleared by
     * savePendingVersion.
     */
    private Cache pendingCache;
    private String pendingVersion;
    private String pendingPageVersionId;

    /** Stores the version of an update once its list is saved; cacheId names the list's tab row. */
    private void savePendingVersion(String cacheId) {
        // A mismatch leaves the pending values in place. For example, a pending row for
        // cache_category_2 is not touched when a popular-tab list finishes.
        if (pendingCache == null || !cacheId.equals(pendingCache.getCache_id())) {
            return;
        }
        myRealm.beginTransaction();
        pendingCache.setPageVersionId(pendingPageVersionId);
        pendingCache.setVersion(pendingVersion);
        myRealm.copyToRealmOrUpdate(pendingCache);
        myRealm.commitTransaction();
        // Cleared so a later list save for the same tab cannot rewrite the version again.
        pendingCache = null;
    }
}
