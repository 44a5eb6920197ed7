/*
 * Shows a recommendation page of three sections (hot categories, brands and car models), each a
 * grid of items that opens the goods list. Creating the view runs checkUpate, which sends the
 * cached version to the index-page request; the reply decides between fetching fresh page content
 * and rebuilding from the JSON kept in shared preferences under findInfo. Version state lives in a
 * Realm Cache row, and a new version is held in pending fields until its content has been stored.
 * Both content paths fill arrayData with three section objects, which the section data source and
 * GridViewAdpter render.
 */
package com.talnorex.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.talnorex.SearchMainFragment;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

/**
 * @Description: 页面推荐
 */
public class RecommendFragment extends YYBaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    private View viewContent;
    private Realm myRealm;
    private final static String CACHE_ID = "cache_recommend";
    /**
     * Version and page version id from an index reply that asked for new content; held here until
     * loadInfoHttp has stored that content, then written by savePendingVersion.
     */
    private String pendingVersion;
    private String pendingPageVersionId;

    /**
     * Commits the pending version pair into the cached Realm row inside one transaction and then
     * clears it, so each index reply advances the stored version at most once. Does nothing when
     * no reply is pending or no Cache row is loaded.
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

    public static final String kSP_findInfo = "findInfo";
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.listview_hot)
    PullToRefreshListView listViewHot;
    /**
     * Holds the section objects, each with hotName and hotList; the puts at indexes 0 to 2 replace
     * earlier entries, so refreshing never grows it beyond three.
     */
    JSONArray arrayData = new JSONArray();
    String stringEmptyNormal = "还没有数据!";
    String stringEmptyFail = "数据加载失败,点击重新加载.";


    public RecommendFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Realm instance used by checkUpate, initPage and savePendingVersion; onCreate runs before
        // onCreateView, so it is set before initView calls checkUpate.
        myRealm = YYApplication.getmRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return viewContent;
    }


    /**
     * Tapping the empty view shows a reload toast and repeats the whole version check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_empty:
                showToast(getString(R.string.load_repeat));
                checkUpate();
                break;

            default:
                break;
        }
    }

    /**
     * Binds the injected views, makes viewEmpty both the list's empty view and a tap-to-retry
     * target, attaches the section adapter and starts the first load. The adapter is created
     * before checkUpate, so later notifyDataSetChanged calls have a target.
     */
    private void initView() {
        viewContent = View.inflate(getActivity(), R.layout.search_fragment_page, null);
        ButterKnife.inject(this, viewContent);
        setOnclickListener(viewEmpty);
        viewEmpty.setText(stringEmptyNormal);
        listViewHot.setEmptyView(viewEmpty);
        // 设置Adapter
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listViewHot.setAdapter(adapter);
        listViewHot.setOnItemClickListener(adapter);
        // 设置刷新和加载更多事件监听器
        listViewHot.setOnRefreshListener(this);
        checkUpate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the page from the last content string saved by loadInfoHttp; with nothing saved,
     * for example on a first launch without network, the list stays empty.
     */
    private void loadCache() {
        String info = YYApplication.getAppPreferences().getString(kSP_findInfo, null);
        if (!TextUtils.isEmpty(info)) {
            initSeekPage(info);
        }
    }

    /**
     * Fetches page content for the user's area store. A non-empty reply is saved to preferences
     * first, then the pending version is committed, then the page is rebuilt, so the stored
     * version never points past content that was not saved. An empty reply only ends the refresh
     * animation and keeps the current list.
     */
    private void loadInfoHttp() {
        String areaShoppingStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        HttpRequest.seekPage(HttpParams.seekPage(areaShoppingStoreId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            SharedPreferences.Editor editor = YYApplication.getAppPreferences().edit();
                            editor.putString(kSP_findInfo, s);
                            editor.apply();
                            savePendingVersion();
                            initSeekPage(s);
                        } else {
                            if (listViewHot != null) {
                                listViewHot.onRefreshComplete();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listViewHot != null) {
                            listViewHot.onRefreshComplete();
                        }
                        // Views are null after onDestroyView resets them, hence the checks before
                        // touching them.
                        if (viewEmpty != null) viewEmpty.setText(stringEmptyFail);
                    }
                });
    }

    /**
     * Turns a saved or freshly fetched content string into the three sections. It runs only while
     * the list view exists, and the refresh animation is ended through the handler 10 ms later
     * rather than at once.
     */
    private void initSeekPage(String info) {
        if (listViewHot != null) {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listViewHot != null) {
                        listViewHot.onRefreshComplete();
                    }
                }
            }, 10);
            JSONObject categoryData = new JSONObject(info);
            YYLog.i(" --- json --- " + categoryData);
            // Each list becomes the hotList of one section in the fixed order categories, brands,
            // car models; that order is what the row-based logic in getCellView depends on.
            JSONArray categoryList = categoryData.arrayForKey(kResponse_categoryList);
            JSONArray brandList = categoryData.arrayForKey(kResponse_brandList);
            JSONArray carList = categoryData.arrayForKey(kResponse_carList);
            JSONObject category1 = new JSONObject();
            category1.put("hotName", "热门分类");
            category1.put("hotList", categoryList);
            JSONObject category2 = new JSONObject();
            category2.put("hotName", "热门品牌");
            category2.put("hotList", brandList);
            JSONObject category3 = new JSONObject();
            category3.put("hotName", "热门车型");
            category3.put("hotList", carList);
            // Pull-from-end is enabled unless pageInfo reports the last page; onPullUpToRefresh
            // does nothing either way.
            listViewHot.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
            arrayData.put(0, category1);
            arrayData.put(1, category2);
            arrayData.put(2, category3);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int pageId) {
        super.responseJsonSuccess(response, pageId);
        handleRespones(response, pageId);
    }

    /**
     * Handles replies that arrive through responseJsonSuccess. A failed response shows its status
     * message and the retry text. kHttp_FindInfo builds the same three sections as initSeekPage
     * with titles from string resources; kHttp_indexPage stores the reply's version straight away
     * and then either fetches content or loads the saved copy.
     */
    private void handleRespones(YYResponse response, int pageId) {
        if (listViewHot != null) {
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listViewHot != null) {
                        listViewHot.onRefreshComplete();
                    }
                }
            }, 10);
            if (!response.isSuccess()) {
                showDialog(response.statusMsg);
                viewEmpty.setText(stringEmptyFail);
            } else {
                switch (pageId) {
                    case kHttp_FindInfo: {
                        JSONObject categoryData = response.data;
                        YYLog.i(" --- json --- " + categoryData);
                        JSONArray categoryList = categoryData.arrayForKey(kResponse_categoryList);
                        JSONArray brandList = categoryData.arrayForKey(kResponse_brandList);
                        JSONArray carList = categoryData.arrayForKey(kResponse_carList);
                        JSONObject category1 = new JSONObject();
                        category1.put("hotName", getString(R.string.hot_category));
                        category1.put("hotList", categoryList);
                        JSONObject category2 = new JSONObject();
                        category2.put("hotName", getString(R.string.hot_brand));
                        category2.put("hotList", brandList);
                        JSONObject category3 = new JSONObject();
                        category3.put("hotName", getString(R.string.hot_model));
                        category3.put("hotList", carList);
                        listViewHot.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        arrayData.put(0, category1);
                        arrayData.put(1, category2);
                        arrayData.put(2, category3);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                    case kHttp_indexPage: {
                        String version = response.data.stringForKey(getString(R.string.version));
                        String pageVersionId = response.data.stringForKey(getString(R.string.pageVersionId));
                        String areaStoreId = response.data.stringForKey(getString(R.string.areaStoreId));
                        // An updateflag of 1 means new content must be fetched; any other value
                        // reuses the saved copy.
                        boolean updateFlag = response.data.getInt(getString(R.string.updateflag)) == 1;
                        myRealm.beginTransaction();
                        // The first reply creates the single Cache row keyed by CACHE_ID; later
                        // replies update that same row.
                        if (mCache == null) {
                            mCache = new Cache();
                            mCache.setCache_id(CACHE_ID);
                        }
                        mCache.setPageVersionId(pageVersionId);
                        mCache.setAreaStoreId(areaStoreId);
                        mCache.setVersion(version);
                        myRealm.copyToRealmOrUpdate(mCache);
                        myRealm.commitTransaction();
                        if (updateFlag) {
                            loadInfoHttp();
                        } else {
                            loadCache();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Ends the refresh and shows the retry text; a failed index-page request still shows whatever
     * content was saved earlier.
     */
    @Override
    public void responseJsonFail(String errorMsg, int pageId) {
        super.responseJsonFail(errorMsg, pageId);
        if (listViewHot != null) {
            listViewHot.onRefreshComplete();
            viewEmpty.setText(stringEmptyFail);
        }
        if (pageId == kHttp_indexPage) {
            loadCache();
        }
    }

    /**
     * Resets paging to the first page and repeats the full version check, not only the content
     * fetch.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        checkUpate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the outstanding baseHttpJson request so its reply is not handled while the
        // fragment is paused.
        baseHttpJson.cancelRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears viewEmpty and listViewHot; callbacks that arrive afterwards find them null and
        // skip their view updates.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the three picker request codes, the returned Intent keeps its extras and is
        // redirected to MallGoodsListActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case kRequest_carModel:
                case kRequest_brand:
                case kRequest_category:
                    YYLog.i("-----------------------------");
                    data.setClass(getActivity(), MallGoodsListActivity.class);
                    startActivity(data);
                    break;
            }
        }
    }

    @Override
    public void responseJsonStart(int pageId) {

    }

    @Override
    public void responseJsonFinished(int pageId) {

    }

    public static final String kResponse_id = "id";
    public static final String kResponse_name = "name";
    /**
     * Page ids compared in handleRespones and responseJsonFail.
     */
    private final static int kHttp_FindInfo = 1;
    public final static int kHttp_indexPage = 3;

    public static final String kResponse_imagePath = "imagePath";
    public static final String kResponse_brandList = "brandList";
    public static final String kResponse_carList = "carList";
    public static final String kResponse_categoryList = "categoryList";
    /**
     * Request codes handled in onActivityResult.
     */
    public static final int kRequest_carModel = 0;
    public static final int kRequest_brand = 1;
    public static final int kRequest_category = 2;
    /**
     * Realm row holding version, pageVersionId and areaStoreId; re-queried on every checkUpate and
     * null until the first index reply has been stored.
     */
    private Cache mCache;

    YYPageInfo pageInfo = new YYPageInfo();
    YYSectionAdapter adapter;
    /**
     * Ends the pull-to-refresh animation 10 ms after content is applied.
     */
    private Handler myHandler = new Handler();
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
        }
    };
    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // All rows sit in one section; zero sections while arrayData is empty means nothing is
            // drawn before the first load.
            return arrayData == null || arrayData.length() == 0 ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            // One row per section object, which is three once content has loaded.
            int count = arrayData.length();
            return count;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(row);
        }

        // Binds one section row: its title, a more link and a grid of its items. The row index
        // doubles as the section kind (0 categories, 1 brands, 2 car models) and drives column
        // count, grid cell layout and the extras sent on a click. A new grid adapter is created on
        // every bind, and gridAdapter keeps only the latest one.
        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            String IdentTag_message = "message";
            View view = convertView;
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.search_fragment_child_item, view, IdentTag_message);
                YYAdditions.cell.sectionCellShowBottomGap(view, false);
            }

            JSONObject info = (JSONObject) getCellItem(section, row);
            TextView parentTextView = (TextView) view.findViewById(R.id.parentitem3);
            TextView textViewMore = (TextView) view.findViewById(R.id.text_more);
            final AppNoScrollGridView gridView = (AppNoScrollGridView) view.findViewById(R.id.gridview);
            if (row == 0) {
                gridView.setNumColumns(4);
            } else {
                gridView.setNumColumns(5);
            }
            parentTextView.setText(info.stringForKey("hotName"));
            // The more link carries its row so the parent can switch to the matching child
            // fragment; the cast requires this fragment to be hosted by a SearchMainFragment.
            textViewMore.setTag(row);
            textViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    ((SearchMainFragment) getParentFragment()).setChildFragment(tag);
                }
            });
            gridAdapter = new GridViewAdpter(getActivity(), info.arrayForKey("hotList"), gridView);
            gridView.setAdapter(gridAdapter);
            gridAdapter.setTag(row);
            gridView.setTag(row);
            // The clicked cell's tag is the item JSONObject stored by GridViewAdpter.getView; its
            // text form is parsed again for its fields and also passed whole as the extra.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (adapterView.getAdapter().getItem(position) != null) {
                        int tag = (int) gridView.getTag();
                        YYLog.i(" --- onItemClick --- " + gridView.getTag() + " --- " + view.getTag().toString());
                        String string = view.getTag().toString();
                        JSONObject jsonObject = new JSONObject(string);
                        String categoryLevel = jsonObject.stringForKey("categoryLevel");
                        int type = jsonObject.getInt("type");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MallGoodsListActivity.class);
                        // Example: a brand cell in row 1 sends its JSON under brandData; a
                        // category in row 0 with type 0 and categoryLevel "1" goes under
                        // categoryData, any other level under secondCategory, and a nonzero type
                        // uses the wearing keys instead.
                        switch (tag) {
                            case 0:
                                if (type == 0) {
                                    String key = "1".equals(categoryLevel) ? "categoryData" : "secondCategory";
                                    intent.putExtra(key, view.getTag().toString());
                                } else {
                                    String key = "1".equals(categoryLevel) ? "wearingCategory" : "secondWearingCategory";
                                    intent.putExtra(key, view.getTag().toString());
                                }
                                startActivity(intent);
                                break;
                            case 1:
                                intent.putExtra("brandData", view.getTag().toString());
                                startActivity(intent);
                                break;
                            case 2:
                                intent.putExtra("carLogoId", view.getTag().toString());
                                startActivity(intent);
                                break;
                        }
                    }
                }
            });
            gridAdapter.notifyDataSetChanged();
            return view;
        }
    };
    GridViewAdpter gridAdapter;

    /**
     * Grid adapter over one section's hotList. Its tag is the section row and must be set before
     * the grid draws, since getView picks the cell layout from it.
     */
    class GridViewAdpter extends BaseAdapter {
        protected LayoutInflater mInflater;
        private JSONArray list;
        public int tag;

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public GridViewAdpter(Context context, JSONArray list, GridView mGridView) {
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns null past the end of the list instead of throwing; the grid click handler
            // checks for that null.
            return list.length() > position ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            // Layout by section: categories use the plain cell, brands cell_item1 and car models
            // cell_item2. A recycled view is reused as it is, which holds because each grid has
            // its own adapter with a fixed tag.
            if (getTag() == 0) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.search_fragment_gridview_cell_item, null);
                }
            } else if (getTag() == 1) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.search_fragment_gridview_cell_item1, null);
                }
            } else {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.search_fragment_gridview_cell_item2, null);
                }
            }
            YYLog.i(" --- getTag() = " + getTag());
            ImageView mImageview1 = (ImageView) convertView
                    .findViewById(R.id.image_search_logo);
            TextView mTextViewCounts = (TextView) convertView
                    .findViewById(R.id.textview_search_name);
            mTextViewCounts.setMaxLines(1);
            // Stores the item on the cell so the click handler can read it back; brands and car
            // models also show the back logo image.
            if (position < list.length()) {
                JSONObject info = (JSONObject) getItem(position);
                convertView.setTag(info);
                mTextViewCounts.setText(info.stringForKey(kResponse_name));
                YYImageDownloader.downloadImage(info.stringForKey(kResponse_imagePath), mImageview1);
                if (getTag() != 0) {
                    ImageView imageView2 = (ImageView) convertView.findViewById(R.id.image_search_logo_back);
                    imageView2.setVisibility(View.VISIBLE);
                }
            } else {
                if (getTag() != 0) {
                    ImageView imageView2 = (ImageView) convertView.findViewById(R.id.image_search_logo_back);
                    imageView2.setVisibility(View.GONE);
                }
                mTextViewCounts.setText("");
            }

            return convertView;
        }
    }

    /**
     * Chooses how to load. Without network the saved content is shown; with network the stored
     * version and page version id are sent, or blank strings when no Cache row exists yet, for
     * example on a first launch.
     */
    private void checkUpate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        mCache = myRealm.where(Cache.class).equalTo("cache_id", CACHE_ID).findFirst();
        //非第一次加载
        if (null != mCache) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                updatePage(areaId, mCache.getVersion(), mCache.getPageVersionId());
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                updatePage(areaId, "", "");
            }
        }
    }

    /**
     * Sends the index-page request with the fixed first argument "2". A non-empty reply hides the
     * empty view and goes to initPage, while an empty reply or an error falls back to loadCache.
     */
    private void updatePage(String areaId, String version, String versionId) {
        HttpRequest.indexPage(HttpParams.indexPage("2", version, versionId, areaId))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String strJson) {
                        if (!TextUtils.isEmpty(strJson)) {
                            if (viewEmpty != null) viewEmpty.setVisibility(View.GONE);
                            initPage(strJson);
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
     * Stores the index reply in the Cache row. When updateflag is 1, the stored version and page
     * version id are blanked and the real ones are kept as pending. If loadInfoHttp then fails,
     * the next checkUpate sends blank strings as on a first launch; savePendingVersion writes the
     * real values once the content is saved. Otherwise the saved content is shown.
     */
    private void initPage(String strJson) {
        JSONObject data = new JSONObject(strJson);
        String version = data.stringForKey(getString(R.string.version));
        String pageVersionId = data.stringForKey(getString(R.string.pageVersionId));
        String areaStoreId = data.stringForKey(getString(R.string.areaStoreId));
        boolean updateFlag = data.getInt(getString(R.string.updateflag)) == 1;
        myRealm.beginTransaction();
        if (null == mCache) {
            mCache = new Cache();
            mCache.setCache_id(CACHE_ID);
        }
        mCache.setPageVersionId(updateFlag ? "" : pageVersionId);
        mCache.setAreaStoreId(areaStoreId);
        mCache.setVersion(updateFlag ? "" : version);
        myRealm.copyToRealmOrUpdate(mCache);
        myRealm.commitTransaction();
        if (updateFlag) {
            pendingVersion = version;
            pendingPageVersionId = pageVersionId;
            loadInfoHttp();
        } else {
            loadCache();
        }
    }
}
