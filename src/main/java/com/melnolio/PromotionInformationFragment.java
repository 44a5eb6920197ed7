/*
 * Shows a paged, pull-to-refresh list of either promotions or information articles, chosen by the
 * find type stored in the fragment arguments. On view creation it starts a first page load and
 * also asks the server whether data changed since the version recorded in a Realm Cache row. It
 * saves the returned version fields and, when the update flag is set, loads from the network
 * again; otherwise it reads page 1 from the preferences cache. Page 1 replaces arrayData and later
 * pages append to it. The section adapter renders each array element as one section with a single
 * cell, and tapping a cell opens a web view with a detail URL built from that element's id.
 */
package com.melnolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.common.fragment.BaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.common.util.URLApi;
import com.melnolio.model.InformationBean;
import com.melnolio.model.PromotionBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.utils.Utils;
import com.lanlafen.DailySpecialsWebViewActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.YYCacheHttpJsonDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import io.realm.Realm;

/**
 * 正在促销和资讯
 */
public class PromotionInformationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Values of EXTRA_FIND_TYPE; the code only tests for 0, so any other value selects the
     * information list.
     */
    public static final int FIND_TYPE_PROMOTION = 0;//正在促销
    public static final int FIND_TYPE_INFOMATION = 1;//资讯
    /**
     * Argument key written by newInstance; several methods call getArguments().getInt with no null
     * check, so the fragment needs an arguments Bundle, and a missing key reads as 0, the
     * promotion list.
     */
    public static final String EXTRA_FIND_TYPE = "findType";//查找类型
    /**
     * All loaded items in display order, one JSON object per adapter section; replaced when a page
     * 1 response arrives and appended to for later pages.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Primary key of the promotion Cache row; cacheId() gives the row for this fragment's type,
     * which it writes and reads back in checkUpate.
     */
    private static final String CACHE_ID = "cache_promotion";
    /**
     * Application Realm taken in onCreate; checkUpate reads the Cache row through it and
     * handleRespones writes that row.
     */
    private Realm myRealm;
    /**
     * Request tags passed to the base HTTP helpers and switched on in handleRespones and
     * responseJsonFail to tell list data apart from the version check.
     */
    public static final int kHttp_promotionList = 1;//列表
    public static final int kHttp_indexPage = 2;//状态

    /**
     * Found by id in onCreateView rather than injected, so ButterKnife.reset does not clear it.
     */
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    private YYSectionAdapter adapter;

    /**
     * Current and total page counts; onPullUpToRefresh advances pageNo before the request and
     * handleListError steps it back on failure.
     */
    private YYPageInfo pageInfo = new YYPageInfo();

    /**
     * "7" marks promotion and "8" marks information; loadHttpList, getYYURL and checkUpate assign
     * it, and checkUpate sends it with the version check.
     */
    private String type = "7";//标记请求首页
    /**
     * JSON keys of the list item objects that getCellView and onItemClickCell read.
     */
    public static final String kResponse_pageNo = "pageNo";
    public static final String kResponse_totalPages = "totalPages";
    public static final String kResponse_list = "list";
    public static final String kResponse_activityName = "activityName";
    public static final String kResponse_beginTime = "beginTime";
    public static final String kResponse_endTime = "endTime";
    public static final String kResponse_autoInfoName = "autoInfoName";
    public static final String kResponse_depoyTime = "depoyTime";
    public static final String kResponse_headerImage = "headerImage";//大图品牌logo
    public static final String kResponse_activityId = "activityId";
    public static final String kResponse_autoInfoId = "autoInfoId";

    /**
     * Row for cacheId(), looked up in checkUpate; handleRespones creates it when absent and stores
     * the version fields the server returns.
     */
    private Cache mCache;//切换版本号缓存

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, whose checkUpate call queries this Realm.
        myRealm = YYApplication.getmRealm();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.common_list_refresh_page, container, false);
        ButterKnife.inject(this, contentView);

        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);

        // Clicks on the empty view come to onClick, which reloads; the list shows viewEmpty while
        // the adapter has no sections.
        viewEmpty.setOnClickListener(this);
        listView.getRefreshableView().setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        listView.setOnRefreshListener(this);
        // Both requests start together; the version check may later start another loadHttpList or
        // a cache load from handleRespones.
        checkUpate();
        loadHttpList();
        return contentView;
    }

    /**
     * Creates the fragment with findType in its arguments; FIND_TYPE_PROMOTION (0) gives
     * promotions, any other value gives information.
     */
    public static PromotionInformationFragment newInstance(int findType) {

        PromotionInformationFragment fragment = new PromotionInformationFragment();
        Bundle args = new Bundle();

        args.putInt(EXTRA_FIND_TYPE, findType);


        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取http列表信息
     */
    private void loadHttpList() {

        // Captured before the asynchronous call so the error handler knows which page was
        // requested even if pageInfo changes meanwhile.
        final int pageNo = pageInfo.pageNo;
        String areaStoreId = YYUser.getInstance().getAreaShoppingStoreId();

        // Both branches treat their response the same way; only the request, its parameters and
        // the bean type differ.
        if (getArguments().getInt(EXTRA_FIND_TYPE) == 0) {
            type = "7";
            HttpRequest.MObdatorPromotionListActivity(HttpParams
                    .paramMObdatorPromotionListActivity(areaStoreId, "" + pageNo))
                    .subscribe(new ProgressSubscriber<PromotionBean>(getActivity()) {
                        @Override
                        public void onNext(PromotionBean promotionBean) {
                            listView.onRefreshComplete();
                            // A null list shows the failure state on the empty view; an empty but
                            // non-null list still counts as success.
                            if (promotionBean.list != null) {

                                pageInfo.pageNo = promotionBean.curPageNo; //当前 页码
                                pageInfo.totalPages = promotionBean.totalPages; //总页数
                                // When pageInfo reports the last page, only pulling from the start
                                // stays enabled, which stops further pull-up page requests.
                                listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                                setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);

                                JSONArray array = Utils.convertToJSONArray(promotionBean.list);
                                // Goes by the page number in the response: for example, pages 1
                                // then 2 leave the items of both, while a later page 1 response,
                                // as after a pull-down, keeps only its own.
                                if (pageInfo.pageNo == 1) {
                                    arrayData = new JSONArray();
                                }

                                arrayData.append(array);
                                adapter.notifyDataSetChanged();
                            } else {
                                setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // ProgressSubscriber's own error handling runs first, then the refresh
                            // indicator and page counter are restored.
                            handleListError(pageNo);
                        }
                    });
        } else {
            type = "8";
            HttpRequest.MObdatorIndexListAutoInfo(HttpParams
                    .paramMObdatorIndexListAutoInfo("" + pageNo))
                    .subscribe(new ProgressSubscriber<InformationBean>(getActivity()) {
                        @Override
                        public void onNext(InformationBean informationBean) {
                            listView.onRefreshComplete();
                            if (informationBean.list != null) {

                                pageInfo.pageNo = informationBean.curPageNo; //当前 页码
                                pageInfo.totalPages = informationBean.totalPages; //总页数
                                listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                                setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);

                                JSONArray array = Utils.convertToJSONArray(informationBean.list);
                                if (pageInfo.pageNo == 1) {
                                    arrayData = new JSONArray();
                                }

                                arrayData.append(array);
                                adapter.notifyDataSetChanged();
                            } else {
                                setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                            }

                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            handleListError(pageNo);
                        }
                    });
        }

    }

    /**
     * Ends the refresh animation and undoes a failed pull-up increment. Example: on page 2,
     * pull-up sets pageNo to 3; if that request fails while pageNo is still 3, it goes back to 2,
     * so the next pull-up asks for page 3 again. A failed page 1 leaves the counter alone, as does
     * a case where another response already changed pageNo.
     */
    private void handleListError(int requestedPageNo) {
        listView.onRefreshComplete();
        if (pageInfo.pageNo == requestedPageNo && requestedPageNo > 1) {
            pageInfo.pageNo = requestedPageNo - 1;
        }
    }

    /**
     * Builds the list URL for one page of the current find type and also sets type; loadCache uses
     * it to key the preferences cache for page 1.
     */
    private YYURL getYYURL(int pageNo) {
        String areaStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        YYURL url ;
        if (getArguments().getInt(EXTRA_FIND_TYPE) == 0) {
            type = "7";
            url = URLApi.urlB2cMobilePromotionListActivity("" + pageNo, areaStoreId);//正在促销
        } else {
            type = "8";
            url = URLApi.urlMObdatorIndexListAutoInfo("" + pageNo);//资讯
        }
        return url;
    }

    private void loadCache() {
        YYURL url = getYYURL(1);
        // Cached JSON comes back through handleRespones with tag kHttp_promotionList, the same
        // path a live list response takes.
        baseCacheHttpJson.getPreferencesCacheData(getActivity(), url, new YYCacheHttpJsonDelegate() {
            @Override
            public void responseJsonCache(YYResponse response, int tag) {
                handleRespones(response, tag);
            }
        }, kHttp_promotionList);

    }

    /**
     * 处理响应值,加载缓存和http均需要使用
     *
     * @param response
     * @param tag
     */

    final void handleRespones(YYResponse response, int tag) {
        // Shared by live and cached responses. With no list view, the empty view shows failure and
        // the status message appears in a dialog, which requires the host activity to be a
        // YYNavActivity.
        if (listView != null) {
            switch (tag) {
                case kHttp_promotionList:
                    listView.onRefreshComplete();
                    if (response.isSuccess()) {
                        // The response's page info replaces the field object outright, whereas the
                        // Rx path copies values into the existing one; a failed response here only
                        // ends the refresh.
                        pageInfo = response.pageInfo;
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        JSONArray array = response.data.arrayForKey(YYResponse.kResponse_list);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                        }
                        arrayData.append(array);
                        adapter.notifyDataSetChanged();

                    }
                    break;
                case kHttp_indexPage://检查是否更新数据
                    String updateVersion = response.data.stringForKey("version");
                    String pageVersionId = response.data.stringForKey("pageVersionId");
                    String areaStoreId = response.data.stringForKey("areaStoreId");
                    // Only an updateflag of exactly 1 means the server has newer data.
                    boolean isUpdate = response.data.getInt("updateflag") == 1 ? true : false;
                    // Realm writes must sit inside a transaction; copyToRealmOrUpdate keyed on
                    // cacheId() keeps a single row per type.
                    myRealm.beginTransaction();
                    // Created only when checkUpate found no stored row; after that the same object
                    // is updated on each version response.
                    if (mCache == null) {
                        mCache = new Cache();
                        mCache.setCache_id(cacheId());
                    }
                    mCache.setPageVersionId(pageVersionId);
                    mCache.setAreaStoreId(areaStoreId);
                    mCache.setVersion(updateVersion);
                    myRealm.copyToRealmOrUpdate(mCache);
                    myRealm.commitTransaction();
                    // Newer data reloads from the network at the current pageInfo.pageNo;
                    // otherwise page 1 is read from the preferences cache.
                    if (isUpdate) {
                        loadHttpList();
                    } else {
                        loadCache();
                    }
                    break;
                default:
                    break;
            }
        } else {
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
            ((YYNavActivity) getActivity()).baseShowDialog(response.statusMsg);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the empty view is registered with this listener, so a tap on it retries the current
        // page.
        switch (v.getId()) {
            case R.id.view_empty:
                loadHttpList();
                break;
        }
    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        // The views may be null after onDestroyView; in that case only the cache fallback below
        // runs.
        if (listView != null && viewEmpty != null) {
            listView.onRefreshComplete();
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
        }
        switch (tag) {
            // A failed version check falls back to whatever the preferences cache holds.
            case kHttp_indexPage:
                loadCache();
                break;
        }
    }


    @Override
    public void responseJsonStart(int tag) {
    }


    @Override
    public void responseJsonFinished(int tag) {
    }

    /**
     * Successful responses from baseHttpJson, for both the version check and the list, go to the
     * shared handler.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        handleRespones(response, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears viewEmpty through the injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes the list handler discard old items once the response reports
        // page 1.
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request; handleListError steps it back if the request fails.
        pageInfo.pageNo++;
        loadHttpList();
    }

    /**
     * Opens DailySpecialsWebViewActivity for the tapped item, passing a detail URL, a type code
     * and a title that depend on the find type.
     */
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        /**
         * 正在促销详情 / 资讯详情
         * @param section
         * @param row
         */
        @Override
        public void onItemClickCell(int section, int row) {
            // The section is the index into arrayData, because every section holds exactly one
            // cell.
            JSONObject jsonObject = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            Intent intent = new Intent();
            intent.setClass(getActivity(), DailySpecialsWebViewActivity.class);
            if (getArguments().getInt(EXTRA_FIND_TYPE) == 0) {
                String activityId = jsonObject.stringForKey(kResponse_activityId);
                YYURL url = URLApi.urlMObdatorPromotionActivityPage(activityId);
                String strInsureInfo = url.joinActionAndParams();
                intent.putExtra("url", strInsureInfo);
                // The web view gets "3" for a promotion page here and "4" for an information page
                // below.
                intent.putExtra("type", "3");
                YYLog.i("========promotion url " + strInsureInfo);
                intent.putExtra("title", "活动详情");

            } else {
                String infoId = jsonObject.stringForKey(kResponse_autoInfoId);
                YYURL url = URLApi.urlMObdatorIndexAutoInfo(infoId);
                String strInsureInfo = url.joinActionAndParams();
                intent.putExtra("url", strInsureInfo);
                YYLog.i("========information url " + strInsureInfo);
                intent.putExtra("type","4");
                intent.putExtra("title", "资讯详情");
            }
            startActivity(intent);
        }
    };

    /**
     * Maps arrayData onto the adapter: one section per element, each with one cell whose item is
     * that element.
     */
    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Returns 0 when arrayData is null and its length otherwise.
            return (arrayData == null || arrayData.length() == 0) ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            final String IdentTag_message = "message";

            // Inflates and styles a new cell only when convertView can't be reused for the
            // "message" identifier; reused views keep the style applied when they were created.
            if (YYAdditions.cell.needCreateCellPlain(convertView, IdentTag_message)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.fitting_find_item, convertView, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(convertView, row, 1, true);
            }
            ImageView imageViewPromotion = (ImageView) convertView.findViewById(R.id.imageview_advertisement);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_title);
            TextView textViewTime = (TextView) convertView.findViewById(R.id.textview_time);

            JSONObject json = (JSONObject) getCellItem(section, row);
            YYLog.i("json---------------------------" + json);
            final String stringHeaderImage = json.stringForKey(kResponse_headerImage);
            imageViewPromotion.setVisibility(View.VISIBLE);
            // Loads the header image on every bind; if loading fails, the default drawable is
            // shown.
            Glide.with(getActivity())
                    .load(stringHeaderImage)
                    .error(R.drawable.image_default)
                    .into(imageViewPromotion);
            // Promotions show their name and activity period; information items show their name
            // and publish time.
            if (getArguments().getInt(EXTRA_FIND_TYPE) == 0) {
                String stringActivityName = json.stringForKey(kResponse_activityName);
                String stringBeginTime = json.stringForKey(kResponse_beginTime);
                String stringEndTime = json.stringForKey(kResponse_endTime);
                textViewTitle.setText(stringActivityName);
                textViewTime.setText("活动时间: " + stringBeginTime + " 至 " + stringEndTime);
            } else {
                String infoName = json.stringForKey(kResponse_autoInfoName);
                String deployTime = json.stringForKey(kResponse_depoyTime);
                textViewTitle.setText(infoName);
                textViewTime.setText("发布时间：" + deployTime);
            }
            return convertView;
        }
    };

    /**检查是否更新
     *
     */
    private void checkUpate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // Set here because the version URL below sends it.
        type = getArguments().getInt(EXTRA_FIND_TYPE) == 0 ? "7" : "8";
        // Reads the stored version row for this find type; it is null on first run, and then the
        // request sends empty version and page version ids.
        mCache = myRealm.where(Cache.class).equalTo("cache_id", cacheId()).findFirst();
        YYURL url;
        // Without a network, both branches fall back to the preferences cache instead of checking
        // the version.
        if (mCache != null) {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                url = URLApi.urlMObdatorIndexPage(type, mCache.getVersion(), mCache.getPageVersionId(), areaId);
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                url = URLApi.urlMObdatorIndexPage(type, "", "", areaId);
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        }
    }

    /**
     * Keeps one row key per find type: 0 gives "cache_promotion", any other value gives
     * "cache_promotion_1".
     */
    private String cacheId() {
        return getArguments().getInt(EXTRA_FIND_TYPE) == 0 ? CACHE_ID : CACHE_ID + "_" + FIND_TYPE_INFOMATION;
    }

}
