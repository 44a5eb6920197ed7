/*
 * Shows a two-level product category list in an expandable list and opens the goods list for a
 * tapped category. When the view is created, checkUpdate reads the Realm version row and, if the
 * device is online, asks the index-page endpoint whether the categories changed. A set update flag
 * triggers a full category fetch. Otherwise, or when offline, the list is rebuilt from the JSON
 * copy kept in SharedPreferences. Second-level entries are fetched only when a group that has none
 * is tapped, and they are spliced into listAllImage, which the adapter reads directly.
 */
package jyj.search.category;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;

/**
 * Acts as its own child and group click listener; both are registered in onCreateView.
 */
public class JyjCategoryMainFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Request tag checked in responseJsonFail; a failure carrying this tag falls back to the saved
     * list.
     */
    public static final int kHttp_indexPage = 5;
    /**
     * Key of the single Realm Cache row holding this screen's version ids; it is looked up in
     * checkUpdate and written in saveVersion.
     */
    private static String CACHE_ID = "cache_category_2";

    public static final String kResponse_id = "id";
    public static final String kResponse_name = "name";
    public static final String kResponse_wearing_list = "wearingCategoryList";
    public static final String kResponse_list = "list";
    public static final String kResponse_imagePath = "imagePath";
    public static final String kResponse_second_list = "secondList";

    /**
     * SharedPreferences key where loadData stores the raw category-list response and loadCache
     * reads it back.
     */
    public static final String kSP_category = "Category";
    public static final String ORDER_ALL = "4";
    /**
     * Group that initSecondCategory fills and expands; set on every group click and set again when
     * that click's reply arrives.
     */
    private int latestGroupPosition;

    JSONArray jsonArray;
    /**
     * Backing data for the adapter, with one JSON object per group. Each object must hold a
     * secondList array, because getChildrenCount and the click handlers read its length and
     * entries directly. It starts empty, so the adapter reports zero groups until data is parsed.
     */
    private JSONArray listAllImage = new JSONArray();

    @InjectView(R.id.listview_maintain)
    ExpandableListView listviewMaintain;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Empty-view texts: the first for a list that loaded with no entries, the second used by
     * showEmpty when it is given an empty message.
     */
    private String stringEmptyNormal = "还没有数据!";
    private String stringEmptyFail = "数据加载失败,点击重新加载.";

    private CategoryExpandableAdapter expandableAdapter;
    private Realm myRealm;
    private Cache mCache;
    /**
     * Never reassigned, so ORDER_ALL is the type sent with every index-page request.
     */
    private String type = ORDER_ALL;
    /**
     * Version ids from an index-page reply that reported an update. They are held here until
     * loadData has stored the new list, then passed to saveVersion.
     */
    private String pendingVersion;
    private String pendingPageVersionId;
    private String pendingAreaStoreId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static JyjCategoryMainFragment newInstance() {
        JyjCategoryMainFragment fragment = new JyjCategoryMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Views must be injected before the adapter and listeners are attached to
        // listviewMaintain. checkUpdate runs last because it uses myRealm.
        View contentView = inflater.inflate(R.layout.jyj_fragment_category_main, container, false);
        ButterKnife.inject(this, contentView);
        expandableAdapter = new CategoryExpandableAdapter();
        listviewMaintain.setAdapter(expandableAdapter);
        listviewMaintain.setOnChildClickListener(this);
        listviewMaintain.setOnGroupClickListener(this);
        myRealm = YYApplication.getmRealm();
        checkUpdate();
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views; replies that arrive after this see null views, which is why
        // initSecondCategory, showEmpty and initCategory check for null.
        ButterKnife.reset(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String strId = "";
        String strName = "";
        FilterBean datas = new FilterBean();
        // Child 0 is the extra "all" row added by getChildrenCount, so it opens the group's own
        // category. Child n maps to secondList entry n-1; for example, childPosition 2 opens the
        // second entry.
        if (childPosition == 0) {
            strId = listAllImage.getJSONObject(groupPosition).stringForKey("id");
            strName = listAllImage.getJSONObject(groupPosition).stringForKey("name");
        } else {
            strId = listAllImage.getJSONObject(groupPosition).arrayForKey("secondList").getJSONObject(childPosition - 1).stringForKey("id");
            strName = listAllImage.getJSONObject(groupPosition).arrayForKey("secondList").getJSONObject(childPosition - 1).stringForKey("name");
        }

        // Builds the filter handed to the goods list screen from the chosen id and name, with
        // drawerType set to "category".
        datas.categoryId = strId;
        datas.categoryName = strName;
        datas.drawerType = "category";
        JyjGoodsListActivity.start(getContext(), datas);
        // Returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The reply is written into the group that was clicked when the request started.
        this.latestGroupPosition = groupPosition;
        final int clickedPosition = groupPosition;
        // Only a group whose secondList is empty sends a request. Because the method returns
        // false, the list still expands or collapses the group by default either way.
        JSONArray secondList = listAllImage.getJSONObject(groupPosition).arrayForKey("secondList");
        if (secondList.length() == 0) {
            String cateId = ((JSONObject) listAllImage.get(groupPosition)).stringForKey(kResponse_id);
            HttpRequest.listSecondCategory(HttpParams.listSecondCategory(cateId))
                    .subscribe(new ProgressSubscriber<String>(getActivity()) {
                        @Override
                        public void onNext(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                // Restores the position captured at click time, since another
                                // group click may have changed latestGroupPosition while this
                                // request was running.
                                latestGroupPosition = clickedPosition;
                                initSecondCategory(s);
                            }
                        }
                    });
        }
        return false;
    }

    /**
     * Parses a second-level reply and stores its list array as the secondList of group
     * latestGroupPosition. It then notifies the adapter, so getChildrenCount sees the new size,
     * and expands that group.
     */
    private void initSecondCategory(String s) {
        JSONObject jsonObject = new JSONObject(s);
        JSONArray jsonArray2 = jsonObject.arrayForKey(kResponse_list);
        listAllImage.getJSONObject(latestGroupPosition).put(kResponse_second_list, jsonArray2);
        expandableAdapter.notifyDataSetChanged();
        if (listviewMaintain != null) {
            listviewMaintain.expandGroup(latestGroupPosition);
        }
    }


    /**
     * Rebuilds the list from the last response saved by loadData; when nothing was saved it does
     * nothing and the current list stays as it is.
     */
    private void loadCache() {
        SharedPreferences sp = YYApplication.getAppPreferences();
        String userInfo = sp.getString(kSP_category, null);
        if (!TextUtils.isEmpty(userInfo)) {
            this.initCategory(userInfo);
        }
    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        // Only failures tagged as the index-page request fall back to the saved list.
        if (tag == kHttp_indexPage) {
            loadCache();
        }
    }

    private void loadData() {
        HttpRequest.listCategory(HttpParams.listCategory())
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        // Saved after parsing so an offline start can rebuild the list from this
                        // copy.
                        if (!TextUtils.isEmpty(s)) {
                            initCategory(s);
                            SharedPreferences sp = YYApplication.getAppPreferences();
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString(kSP_category, s);
                            edit.apply();
                            // Uses the ids that initPage parked in the pending fields before
                            // calling loadData.
                            saveVersion(pendingVersion, pendingPageVersionId, pendingAreaStoreId);
                        } else {
                            // An empty reply stores nothing and leaves the version unchanged, then
                            // shows the no-data text.
                            showEmpty(stringEmptyNormal);
                        }
                    }
                });
    }

    /**
     * Shows a toast and the empty view. An empty message falls back to the string resource for the
     * toast and to the failure text for the view.
     */
    private void showEmpty(String s) {
        showToast(TextUtils.isEmpty(s) ? getString(R.string.data_load_fail) : s);
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(TextUtils.isEmpty(s) ? stringEmptyFail : s);
        }
    }

    /**
     * Parses a category-list response and replaces the adapter's data. The empty view is hidden
     * first, then shown again with the no-data text when the list has zero entries.
     */
    private void initCategory(String s) {
        if (viewEmpty != null) {
            viewEmpty.setVisibility(View.GONE);
        }
        JSONObject obj = new JSONObject(s);
        jsonArray = obj.arrayForKey(kResponse_list);
        if (jsonArray.length() == 0 && viewEmpty != null) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyNormal);
        }

        // 初始化一级目录
        listAllImage = jsonArray;
        // listAllImage now points at the parsed array, and a fresh adapter reading it is attached
        // only if the view still exists.
        expandableAdapter = new CategoryExpandableAdapter();
        if (listviewMaintain != null) {
            listviewMaintain.setAdapter(expandableAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Offline, both branches load the SharedPreferences copy. Online, the stored version and page
     * version id are sent, or two empty strings when no Realm row exists yet. The reply's update
     * flag then decides between a fetch and the cache.
     */
    private void checkUpdate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // Kept in a field so saveVersion reuses this row and creates one only when none was found.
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
     * Asks the index-page endpoint whether the category data changed; an empty reply or an error
     * falls back to loadCache.
     */
    private void updatepage(String areaId, String type, String version, String versionId) {
        HttpRequest.indexPage(HttpParams.indexPage(type, version, versionId, areaId))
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
     * Version ids are stored once the matching list is saved, so a failed fetch is retried on the
     * next check.
     */
    private void initPage(String s) {
        // Key names come from string resources. An update flag of 1 parks the returned ids in the
        // pending fields and fetches the full list. Any other value, for example 0, writes the ids
        // to Realm at once and calls loadCache.
        boolean isUpdate = true;
        JSONObject jsonObject = new JSONObject(s);
        String updateVersion = jsonObject.stringForKey(getString(R.string.version));
        String pageVersionId = jsonObject.stringForKey(getString(R.string.pageVersionId));
        String areaStoreId = jsonObject.stringForKey(getString(R.string.areaStoreId));
        int flag = jsonObject.getInt(getString(R.string.updateflag));
        if (flag == 1) {
            isUpdate = true;
        } else {
            isUpdate = false;
        }
        if (isUpdate) {
            pendingVersion = updateVersion;
            pendingPageVersionId = pageVersionId;
            pendingAreaStoreId = areaStoreId;
            loadData();
        } else {
            saveVersion(updateVersion, pageVersionId, areaStoreId);
            loadCache();
        }
    }

    /**
     * Writes the three ids into the single Cache row inside one Realm transaction. The row is
     * created with CACHE_ID here only when checkUpdate found none.
     */
    private void saveVersion(String updateVersion, String pageVersionId, String areaStoreId) {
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
    }

    /**
     * Holds the child views of one group row; it is stored as the row's tag so that recycled rows
     * skip findViewById.
     */
    private static class CategoryGroupViewHolder {
        ImageView ivCategoryIcon;
        TextView tvCategoryName;
        ImageView ivArrow;
    }

    private static class CategoryChildViewHolder {
        TextView tvCategoryChild;
    }

    /**
     * Reads listAllImage on every call, so the data must be replaced or changed before the adapter
     * is notified or reattached.
     */
    class CategoryExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return listAllImage.length();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One extra child for the leading "all" row: a group with 3 second-level entries shows
            // 4 children.
            return listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list).length() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects are not used; the views read listAllImage by position
            // instead.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds reports false.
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

            CategoryGroupViewHolder viewHolder = null;

            if (null == convertView) {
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
            // The arrow's selected state mirrors whether the group is expanded.
            viewHolder.ivArrow.setSelected(isExpanded);
            String imagePath = cellData.stringForKey(kResponse_imagePath);
            viewHolder.tvCategoryName.setText(cellData.stringForKey(kResponse_name));
            YYImageDownloader.downloadImage(imagePath, viewHolder.ivCategoryIcon, R.drawable.image_default);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {

            CategoryChildViewHolder childViewHolder = null;
            JSONArray secondArray = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_second_list);

            if (null == convertView) {
                convertView = View.inflate(getActivity(), R.layout.category_child_item, null);
                childViewHolder = new CategoryChildViewHolder();
                childViewHolder.tvCategoryChild = (TextView) convertView.findViewById(R.id.tv_category_child);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (CategoryChildViewHolder) convertView.getTag();
            }

            // Position 0 is the "all" row, whose text comes from a string resource; later rows
            // shift by one into secondArray.
            if (childPosition == 0) {
                childViewHolder.tvCategoryChild.setText(R.string.all);
            } else {
                childViewHolder.tvCategoryChild.setText(secondArray.getJSONObject(childPosition - 1).stringForKey("name"));
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every child, including the "all" row, is selectable, so onChildClick fires for all
            // of them.
            return true;
        }
    }
}
