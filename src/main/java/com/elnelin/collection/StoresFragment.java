/*
 * Shows the user's favorited stores as a paged pull-to-refresh list inside
 * UserFavoriteMainActivity. Every load goes through pageInfo.pageNo. onResume, pull-down, the
 * radio listener and a successful delete set it to 1, so the next response clears storeData before
 * appending. Pull-up increments it, so the next response is appended. The section adapter reads
 * storeData through an anonymous data source and reports taps and long presses to a delegate. A
 * tap opens the store's page in a web view. A long press, or the activity's clear-all button,
 * leads through a confirmation dialog to a delete request.
 */
package com.elnelin.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.fragment.BaseFragment;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.collection.model.FavoriteStoreBean;
import com.lanlafen.CommonWebViewNoTitleActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.common.util.YYURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoresFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, RadioGroup.OnCheckedChangeListener, UserFavoriteMainActivity.DeleteCleanAll, AbsListView.OnScrollListener {
    /**
     * The one inflated layout. It is built in onCreate and handed out again by every onCreateView
     * call.
     */
    private View viewContent;

    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.imageview_to_top)
    FloatingActionButton viewToTop;
    /**
     * 店铺
     */
    private YYSectionAdapter storeAdapter;
    /**
     * Backing rows for storeAdapter, read by row index. Page 1 replaces them and later pages are
     * appended.
     */
    private List<FavoriteStoreBean.FavoriteStore> storeData = new ArrayList<FavoriteStoreBean.FavoriteStore>();
    /**
     * Shared paging state: loadHttpStore reads pageNo, the refresh callbacks and the delete paths
     * set it, and onError can roll it back.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    MallController cart = MallController.getInstances((YYNavActivity) getActivity());
    /**
     * Set by a cast in onAttach, so this fragment can only be attached to UserFavoriteMainActivity
     * without a ClassCastException.
     */
    private UserFavoriteMainActivity activity;

    public static StoresFragment newInstance() {
        StoresFragment fragment = new StoresFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view is inflated and bound in onCreate, so the view fields exist before
        // initView runs and the same view is kept, and bound again in onCreateView, when the
        // fragment's view is recreated.
        viewContent = View.inflate(getActivity(), R.layout.fragment_goods, null);
        ButterKnife.inject(this, viewContent);

        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the reused view is detached from its previous
        // container before it is returned.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null)
            parent.removeView(viewContent);

        // Rebinds the fields that onDestroyView nulled, pointing them at the same views again.
        ButterKnife.inject(this, viewContent);
        return viewContent;
    }


    /**
     * Runs once from onCreate, after the fields are bound. It wires the button, the empty view,
     * the adapter and the listeners, then starts the first load.
     */
    private void initView() {
        //回到顶部按钮
        viewToTop.setOnClickListener(this);
        viewToTop.setType(0);
        viewToTop.attachToListView(listView.getRefreshableView(), null, this);
        viewToTop
                .setColorRipple(ContextCompat.getColor(getContext(), R.color.clear));
        viewToTop.setColorNormal(ContextCompat.getColor(getContext(),
                R.color.clear));
        viewToTop.setColorPressed(ContextCompat.getColor(getContext(),
                R.color.clear));
        viewToTop.setShadow(false);

        //空页面
        viewEmpty.setOnClickListener(this);
        listView.setEmptyView(viewEmpty);

        storeAdapter = new YYSectionAdapter(getActivity(), storeSectionAdapterDataSource, storeSectionAdapterDelegate);
        //顶部加一个空view
        listView.getRefreshableView().addHeaderView(View.inflate(getActivity(), R.layout.common_gap_item,null));
        listView.setAdapter(storeAdapter);

        // The adapter is built with the delegate below and also serves as the list's click
        // listener; the long-click listener is set on the inner list further down.
        listView.setOnItemClickListener(storeAdapter);
        listView.setOnRefreshListener(this);


        listView.getRefreshableView().setOnItemLongClickListener(storeAdapter);
        // First load; onResume then requests page 1 again.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pageNo is reset here, so the reload replaces the list. The activity also calls this
        // directly when the stores page is selected.
        pageInfo.pageNo = 1;
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (UserFavoriteMainActivity) context;
    }

    /**
     * Does nothing while listView is unbound after onDestroyView. Otherwise it reattaches the
     * adapter if the list has none and fetches the current page.
     */
    private void loadData() {
        if (listView != null) {
            if (listView.getRefreshableView().getAdapter() == null) {
                listView.setAdapter(storeAdapter);
                listView.setOnItemClickListener(storeAdapter);
            }
            loadHttpStore();
        }
    }

    private void loadHttpStore() {
        // The requested page is captured so onError can tell whether pageInfo still points at this
        // request when it fails.
        final int pageNo = pageInfo.pageNo;

        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);

        // The page number is sent as a string, so page 2 goes out as "2".
        Map<String, String> params = HttpParams.paramMObdatorFavoriteStore(pageNo + "");

        HttpRequest.favoriteStores(params)
                .subscribe(new ProgressSubscriber<FavoriteStoreBean>(getActivity()) {


                    @Override
                    public void onNext(FavoriteStoreBean favoriteStoreBean) {
                        // The response can arrive after onDestroyView has nulled the views; in
                        // that case it is dropped.
                        if (listView == null) return;
                        listView.onRefreshComplete();
                        // On the last page only pull-from-start stays on, which turns off pull-up
                        // loading. Otherwise both directions are enabled.
                        listView.setMode(favoriteStoreBean.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

                        viewEmpty.setText("您还没有添加收藏！");

                        // Reads pageInfo.pageNo when the response arrives, not the captured value.
                        // So a reset to 1 made in the meantime clears the list before this page is
                        // appended.
                        if (pageInfo.pageNo == 1) {
                            storeData.clear();
                        }

                        storeData.addAll(favoriteStoreBean.list);
                        // The header's clear-all control is shown only while at least one store is
                        // listed. An empty page 1, for example, hides it and the back-to-top
                        // button.
                        if (storeData.size() == 0) {
                            viewToTop.hide();
                            activity.getRightButton().setVisibility(View.GONE);
                        } else {
                            activity.getRightButton().setVisibility(View.VISIBLE);
                        }

                        ((UserFavoriteMainActivity) StoresFragment.this.getActivity()).setOnDeleteCleanAll(StoresFragment.this);
                        YYLog.i("=========storeFragment========");
                        // The line above registers this fragment as the activity's clear-all
                        // listener on every successful load; the rows are then redrawn.
                        storeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the refresh spinner stops and a failed later page is rolled
                        // back; storeData keeps its old rows.
                        super.onError(e);
                        // For example, a failed page 3 resets pageNo to 2, so the next pull-up
                        // asks for page 3 again. If pageNo has moved since the request, it is left
                        // alone.
                        if (pageNo > 1 && pageInfo.pageNo == pageNo) {
                            pageInfo.pageNo = pageNo - 1;
                        }
                        if (listView == null) return;
                        listView.onRefreshComplete();
                    }
                });
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadData();
    }

    //上拉加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances one page. Because pageNo is no longer 1, the response is appended to storeData.
        pageInfo.pageNo += 1;
        loadData();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reattaches the adapter and fetches page 1 directly, without loadData's adapter check.
        pageInfo.pageNo = 1;
        if (listView == null) return;
        listView.setAdapter(storeAdapter);
        listView.setOnItemClickListener(storeAdapter);
        loadHttpStore();
    }

    /**
     * Receives a store's storeId from the confirm dialog. On success it reloads page 1, so the
     * removed store drops out of the list.
     */
    private void loadCancelFavoritesStore(String goodsId) {
        Map<String, String> params = HttpParams.paramMAutozicancelFavoriteStore(goodsId);
        HttpRequest.cancelFavoriteStore(params).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                showToast("删除成功");
                pageInfo.pageNo = 1;

                loadHttpStore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. loadData and the response callbacks check listView for null
        // afterwards.
        ButterKnife.reset(this);
    }

    /**
     * Presents storeData as one section, or none when it is empty, with one cell per store.
     */
    private YYSectionAdapterDataSource storeSectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            return storeData == null || storeData.size() == 0 ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            int count = storeData.size();
            return count;
        }

        @Override
        public FavoriteStoreBean.FavoriteStore getCellItem(int section, int row) {
            return storeData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            // Rows are recycled: an item view is inflated only when the list offers none to reuse,
            // and every field is rewritten either way.
            if (convertView == null) {
                convertView = View.inflate(StoresFragment.this.getActivity(), R.layout.user_favorite_store_item, null);
            }

            FavoriteStoreBean.FavoriteStore json = getCellItem(section, row);

            //获取控件
            ImageView imageViewService = (ImageView) convertView.findViewById(R.id.imageView_service);
            TextView textViewName = (TextView) convertView.findViewById(R.id.textview_servie_name);
            TextView textViewPrice = (TextView) convertView.findViewById(R.id.textview_service_hint);

            //获取数据
            String strStoreName = json.storeName;
            String imagePath = json.logoImage;
            String favorCount = json.favorCount;
            //赋值
            textViewName.setText(strStoreName);
            // Wraps the count in parentheses; favorCount "12" shows as "(12人收藏)".
            textViewPrice.setText("(" + favorCount + "人收藏)");

            // Glide shows the default image until the logo loads, and ties the request to the
            // activity's lifecycle.
            Glide.with(StoresFragment.this.getActivity()).load(imagePath).placeholder(R.drawable.image_default).into(imageViewService);

            return convertView;
        }
    };
    /**
     * Cell picked by the last long press, kept until the delete dialog's confirm button reads it.
     */
    private int clickSection;
    private int clickRow;

    private YYSectionAdapterDelegate storeSectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {

            // Goes through the data source, so section and row map to the same store that the cell
            // shows.
            FavoriteStoreBean.FavoriteStore json = (FavoriteStoreBean.FavoriteStore) storeSectionAdapterDataSource.getCellItem(section, row);

            //获取数据
            String strId = json.storeId;
            String strName = json.storeName;

            // Builds the store's page URL from its id and opens it in the title-less web view
            // activity, with name and id as extras.
            YYURL url = URLApi.urlMObdatorFlagShipStoreStoreIndex(strId);
            String strUrl = url.joinActionAndParams().toString();
            YYLog.i("======" + strUrl);

            Intent intent = new Intent(StoresFragment.this.getActivity(), CommonWebViewNoTitleActivity.class);
            intent.putExtra("url", strUrl);
            intent.putExtra("title", strName);
            intent.putExtra("id",strId);
            startActivity(intent);
        }

        @Override
        public void onItemLongClickCell(int section, int row) {
            // Remembers the cell, then asks for confirmation with tag 6. The deletion itself
            // happens in baseDialog2ClickOkButton.
            clickRow = row;
            clickSection = section;
            baseShowDialog2("确认删除吗？", "取消", "确认", 6, null);
        }
    };

    @Override
    public void baseDialog2ClickOkButton(int tag, Object userInfo) {
        super.baseDialog2ClickOkButton(tag, userInfo);

        // Tag 6 deletes the one store chosen by long press. Tag 7 comes from the header's
        // clear-all and empties every favorite store.
        switch (tag) {
            case 6:

                FavoriteStoreBean.FavoriteStore json = (FavoriteStoreBean.FavoriteStore) storeSectionAdapterDataSource.getCellItem(clickSection, clickRow);
                String strId = json.storeId;
                loadCancelFavoritesStore(strId);
                break;

            //清空收藏的店铺
            case 7:
                // Clear-all sends an empty parameter map. On success the list is emptied locally
                // without a reload and the clear-all control is hidden.
                Map<String, String> params = new HashMap<>();
                HttpRequest.clearFavoriteStore(params).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        pageInfo.pageNo = 1;
                        storeData.clear();
                        storeAdapter.notifyDataSetChanged();
                        activity.getRightButton().setVisibility(View.GONE);
                    }
                });
                break;
        }

    }

    @Override
    public void onDeleteAllGoods() {

    }

    @Override
    public void onDeleteAllStores() {

        // Confirmation tag 7 leads to the clear-all request in baseDialog2ClickOkButton.
        baseShowDialog2("确认清空吗?", "取消", "确认", 7, null);

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断列表是否在顶部
        ListView refreshableView = (ListView) view;

        // The list is at the top when its first visible position is 0, the gap header row. The
        // button is hidden there and shown anywhere further down.
        boolean isTop = refreshableView.getFirstVisiblePosition() == 0;
        YYLog.d(isTop + "");
        if (isTop) {
            viewToTop.hide();
        }
        viewToTop.setVisibility(isTop ? View.GONE : View.VISIBLE);
    }
}
