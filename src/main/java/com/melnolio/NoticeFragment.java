/*
 * Lists notices page by page with pull-to-refresh, one section of one row per notice, and opens a
 * web page when a notice is tapped. onCreateView calls checkUpate, which reads a single Realm
 * Cache row and, when online, requests the index page with the stored version fields.
 * handleRespones stores the returned versions, then either reloads the list from the network
 * (updateflag 1) or loads the cached list. The list can arrive by two paths: cached JSON through
 * loadCache and handleRespones, or Gson-parsed network data through loadHttpList. Both paths
 * replace arrayData on page 1 and append to it on later pages.
 */
package com.melnolio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.MainActivity;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.BaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.HttpUtil;
import com.common.util.URLApi;
import com.melnolio.model.NoticeBean;
import com.google.gson.Gson;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.utils.Utils;
import com.lanlafen.CommonWebViewRightButtonActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.YYCacheHttpJson;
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
 * Description: 公告
 */
public class NoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Request tags that handleRespones switches on to tell a list response from an index-page
     * check.
     */
    public static final int kHttp_promotionList = 1;
    public static final int kHttp_indexPage = 3;

    public static final int kFroResult_login = 4;

    public static final String kResponse_totalPages = "totalPages";
    public static final String kResponse_list = "list";
    public static final String kResponse_pageNo = "pageNo";
    public static final String kResponse_isLogin = "isLogin";
    public static final String kResponse_articleTitle = "articleTitle";
    public static final String kResponse_createTime = "createTime";
    public static final String kResponse_articleiId = "articleiId";
    public static final String kResponse_articleUrl = "articleUrl";
    public static final String kResponse_hasUrl = "hasUrl";
    /**
     * Key of the one Realm Cache row that holds this screen's version, pageVersionId and
     * areaStoreId.
     */
    private static final String CACHE_ID = "cache_notice";
    TextView viewEmpty;
    PullToRefreshListView listView;

    /**
     * Each element is one notice and one section in the adapter.
     */
    public JSONArray arrayData = new JSONArray();//公告列表
    YYPageInfo pageInfo = new YYPageInfo();

    private YYSectionAdapter adapter;
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // Each section has a single row, so the section index alone picks the notice.
            JSONObject jsonObject = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            Intent intent = new Intent();
            String stringId = jsonObject.stringForKey(kResponse_articleiId);
            String strHasUrl = jsonObject.stringForKey(kResponse_hasUrl);
            intent.setClass(getActivity(), CommonWebViewRightButtonActivity.class);
            intent.putExtra("title", "公告详情");
            intent.putExtra("right", "");
            intent.putExtra("right2url", 2);
            // A hasUrl of "0" builds the article page from the id, "1" uses the server's
            // articleUrl, and any other value starts the activity with no "url" extra.
            if ("0".equals(strHasUrl)) {
                YYURL url = URLApi.urlB2cMobileIndexArticle(stringId);
                String strUrl = url.joinActionAndParams();
                intent.putExtra("url", strUrl);
            } else if ("1".equals(strHasUrl)) {
                intent.putExtra("url", jsonObject.stringForKey(kResponse_articleUrl));
            }
            startActivity(intent);
        }
    };

    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {


        @Override
        public int getSectionCount() {
            // Returns 0 when the array is null or empty, which lets the list show viewEmpty.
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
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String IdentTag_message = "message";

            // Reuses a recycled view that carries the "message" tag and inflates a new one
            // otherwise, so styling runs only on creation.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.sectionCellIdentifier(getActivity(), R.layout.notice_find_item, view, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(view, row, 1, true);
            }
            TextView textViewTitle = view.findViewById(R.id.textview_title);
            TextView textViewTime = view.findViewById(R.id.textview_time);

            JSONObject json = (JSONObject) getCellItem(section, row);
            YYLog.i("json---------------------------"+json);
            String stringArticleTitle = json.stringForKey(kResponse_articleTitle);
            String stringCreateTime = json.stringForKey(kResponse_createTime);
            textViewTitle.setText(stringArticleTitle);
            textViewTime.setText("发布时间 : "+stringCreateTime);
            return view;
        }
    };

    private Cache mCache;
    private Realm myRealm;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checkUpate and handleRespones use this Realm, and onCreate runs before onCreateView
        // triggers them.
        myRealm = YYApplication.getmRealm();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.common_list_refresh_page1, container, false);
        viewEmpty = contentView.findViewById(R.id.view_empty);
        listView = contentView.findViewById(R.id.listview);
        viewEmpty.setOnClickListener(this);
        viewEmpty.setText("暂无公告");
        listView.getRefreshableView().setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        //检查版本
        checkUpate();
        return contentView;
    }



    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadCache() {
        String areaStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        YYURL yyurl = URLApi.urlB2cMobileIndexListArticle("1", areaStoreId);
        // Created lazily on first use and then reused.
        if (baseCacheHttpJson == null) {
            baseCacheHttpJson = new YYCacheHttpJson(getActivity(), this);
        }
        // Cached data for page "1" goes through the same handleRespones path as live JSON, with
        // tag kHttp_promotionList.
        baseCacheHttpJson.getPreferencesCacheData(getActivity(), yyurl, (response, tag) -> {
            handleRespones(response, tag);
        }, kHttp_promotionList);
    }

    final void handleRespones(YYResponse response, int tag) {
        // The refresh indicator stops first, whether the response succeeded or failed.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        if (response.isSuccess()) {
            switch (tag) {
                case kHttp_promotionList: {
                    pageInfo = response.pageInfo;
                    if (listView != null) {
                        // On the last page only pull-down is allowed; otherwise pull-up is enabled
                        // as well, to fetch the next page.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                    }
                    JSONArray array = response.data.arrayForKey(YYResponse.kResponse_list);
                    setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                    // Example: pages 1 and 2 of 10 notices each give 20 entries, and a later page
                    // 1 resets the list to 10.
                    if (pageInfo.pageNo == 1) {
                        arrayData = new JSONArray();
                    }
                    arrayData.append(array);
                    adapter.notifyDataSetChanged();
                }
                break;
            case kHttp_indexPage:
                String updateVersion = response.data.stringForKey("version");
                String pageVersionId = response.data.stringForKey("pageVersionId");
                String areaStoreId = response.data.stringForKey("areaStoreId");
                boolean isUpdate;
                // updateflag 1 means the list must be fetched again; any other value uses the
                // cached list.
                if (response.data.getInt("updateflag") == 1) {
                    isUpdate = true;
                } else {
                    isUpdate = false;
                }
                // mCache may be the managed object found in checkUpate, so its setters and the
                // upsert must run inside a Realm transaction. A new Cache is created only when no
                // row was found.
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
                    loadHttpList(true);
                } else {
                    loadCache();
                }
                break;

                default:
                    break;
            }

        } else {
            // A failed response shows the failure empty state and a dialog with the server's
            // statusMsg.
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
            ((YYNavActivity) getActivity()).baseShowDialog(response.statusMsg);
        }
    }

    private void loadHttpList(boolean isInit) {

        String areaStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        // A refresh resets pageInfo and requests its default page number. Loading more requests
        // the current page + 1, so page 2 leads to page 3.
        if (isInit)
            pageInfo = new YYPageInfo();
        int pageNo = pageInfo.pageNo;
        if (!isInit) pageNo += 1;
        HttpRequest.MObdatorIndexListArticle(HttpParams.paramMObdatorIndexListArticle(areaStoreId,""+pageNo))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        // Gson maps the raw response string onto NoticeBean.
                        NoticeBean noticeBean = new Gson().fromJson(s, NoticeBean.class);
                        listView.onRefreshComplete();
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        if (noticeBean.list != null) {
                            // The page state follows the server's curPageNo and totalPages. When
                            // list is null, only the refresh indicator and the empty state change.
                            pageInfo.pageNo = noticeBean.curPageNo;
                            pageInfo.totalPages = noticeBean.totalPages;
                            listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

                            NoticeFragment.this.onDestroyView();
                            JSONArray array = Utils.convertToJSONArray(noticeBean.list);
                            if (pageInfo.pageNo == 1) {
                                arrayData = new JSONArray();
                            }
                            arrayData.append(array);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request still ends the refresh animation.
                        listView.onRefreshComplete();
                    }
                });
        // This shows the refresh indicator while the request runs; onNext and onError stop it
        // with onRefreshComplete.
        listView.setRefreshing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the empty or failure view reloads from page 1.
            case R.id.view_empty:
                loadHttpList(true);
                break;
            // Switches the main screen to its first tab, then brings it up.
            case R.id.view_main:
                MainActivity.setTabIndex(0);
                startActivity(MainActivity.class);
                break;
            default:break;
        }

    }

    /**
     * Start and finish callbacks need no action, because the success and failure callbacks handle
     * the refresh state.
     */
    @Override
    public void responseJsonStart(int tag) {

    }

    @Override
    public void responseJsonFinished(int tag) {

    }

    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        // The views exist only after onCreateView, so they are guarded here.
        if (listView != null) {
            listView.onRefreshComplete();
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        // Index-page responses sent through baseHttpJson arrive here and go to the shared handler.
        handleRespones(response, tag);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down always restarts from page 1.
        loadHttpList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up loads the next page. This is possible only while the mode is BOTH, meaning
        // pages remain.
        loadHttpList(false);
    }

    //检查更新
    private void checkUpate() {
        String areaId = YYUser.getInstance().getAreaShoppingStoreId();
        // Null on first use, before handleRespones has saved any versions.
        mCache = myRealm.where(Cache.class).
                equalTo("cache_id", CACHE_ID).findFirst();
        if (mCache != null) {
            // When offline, the cached list is shown whether or not a Cache row exists.
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                // Sends the stored version and pageVersionId; the response's updateflag then
                // decides in handleRespones between reloading and using the cache.
                YYURL url = URLApi.urlMObdatorIndexPage("9", mCache.getVersion(), mCache.getPageVersionId(), areaId);
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        } else {
            if (!HttpUtil.isNetworkAvailable(getActivity())) {
                loadCache();
            } else {
                // With no stored row, both version fields go out as empty strings.
                YYURL url = URLApi.urlMObdatorIndexPage("9", "", "", areaId);
                baseHttpJson.sendGET(url, kHttp_indexPage);
            }
        }
    }

}
