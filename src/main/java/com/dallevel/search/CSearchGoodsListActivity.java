/*
 * Shows one paged list of goods, either matching a keyword or belonging to a topic, as chosen by
 * the launching intent. onCreate reads the extras, starts the first request and wires the list,
 * its adapter and pull-to-refresh to shared paging state. Pulling down reloads page 1 and pulling
 * up asks for the next page. Each response either replaces or extends mGoodsList, which the
 * adapter also shows. The adapter calls back into the public cart and favorites methods when row
 * controls are tapped. A successful favorites change reloads the list from page 1.
 */
package com.dallevel.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.CustomNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.DividerLinearItemDecoration;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.main.bean.CAddCartBean;
import com.dallevel.search.adapter.SearchGoodsListViewAdapter;
import com.dallevel.search.bean.KeywordGoodListBean;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

public class CSearchGoodsListActivity extends YYNavActivity {

    @InjectView(R.id.yy_navigation_cbar)
    LinearLayout navBar;
    @InjectView(R.id.spinner_layout)
    LinearLayout llTitle;
    @InjectView(R.id.yy_navigation_bar_text)
    TextView tvBarText;
    @InjectView(R.id.right_button)
    Button btBarRight;
    @InjectView(R.id.pull_refresh_scrollview)
    PullToRefreshNestedScrollView pullToRefreshNestedScrollView;
    @InjectView(R.id.rcview_goods)
    RecyclerView rlvGoods;

    /**
     * Intent extra keys a caller sets. The keywords extra is used for keyword search, and the
     * bannerId and flag extras are used to list a topic's goods instead.
     */
    public static final class Extra {
        public static final String kIn_keywords = "keywords";
        public static final String kIn_bannerId = "bannerId";
        public static final String kIn_flag = "flag";
    }

    private String keyword = "";
    /**
     * Page number of the most recent request, starting at 1. Pull-up raises it before loading, and
     * a failed load lowers it again, but never below 1.
     */
    private int pageNo = 1;
    private SearchGoodsListViewAdapter goodsAdpter;
    /**
     * This same list instance is handed to the adapter and also given back to it after each load.
     * Row positions from the adapter therefore index straight into it.
     */
    private List<KeywordGoodListBean.DataBean> mGoodsList = new ArrayList<KeywordGoodListBean.DataBean>();
    /**
     * When true, loadList requests the topic list for topicid and ignores keyword.
     */
    private Boolean bannerFlag = false;
    private String topicid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.c_search_goodslist_page);
        showNavBar(false);
        keyword = getIntent().getStringExtra(Extra.kIn_keywords);
        topicid = getIntent().getStringExtra(Extra.kIn_bannerId);
        bannerFlag = getIntent().getBooleanExtra(Extra.kIn_flag, false);
        loadList();
        // The keyword is shown as the title, and tapping the title reopens the search screen
        // through onClick.
        tvBarText.setText(keyword);
        //加载列表
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        rlvGoods.setLayoutManager(mLayoutManager2);
        rlvGoods.setHasFixedSize(true);

        goodsAdpter = new SearchGoodsListViewAdapter(getContext(), CSearchGoodsListActivity.this, mGoodsList);
        rlvGoods.setAdapter(goodsAdpter);
        rlvGoods.addItemDecoration(new DividerLinearItemDecoration(this.getContext(), 0, R.drawable.divider_h));

        // Sends taps on the title and the right button to onClick below.
        setOnclickListener(tvBarText, btBarRight);
        pullToRefreshNestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<CustomNestedScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                // Resetting to 1 makes the response handler clear the list before adding results,
                // so the refresh replaces what was shown.
                pageNo = 1;
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView) {
                // If this load fails, loadListFailed undoes the increment. For example, a failed
                // request for page 3 sets pageNo back to 2, so the next pull-up asks for page 3
                // again.
                pageNo += 1;
                loadList();
            }
        });
        goodsAdpter.setOnItemClickListener(new SearchGoodsListViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击跳转也事件
                YYLog.e(position + "");
                Intent intent = new Intent(getContext(), GoodsDetailsActivity.class);
                // The position comes from the row's tag and indexes mGoodsList, the list the
                // adapter was last given.
                intent.putExtra("goodsId", mGoodsList.get(position).id);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Finishing after starting the search screen keeps this result screen out of the back
            // stack.
            case R.id.yy_navigation_bar_text:
                Intent intent = new Intent(this, CSearchActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.right_button:
                finish();
                break;
        }
    }

    /**
     * Both branches handle responses in the same way and differ only in the endpoint and its
     * filter, topicid or keyword. pageNo is sent as a decimal string.
     */
    private void loadList() {
        if (bannerFlag) {
            HttpRequest.goodslistfortopic(HttpParams.goodslistfortopic(pageNo + "", topicid)).subscribe(new ProgressSubscriber<KeywordGoodListBean>(this) {
                @Override
                public void onNext(KeywordGoodListBean keywordGoodListBean) {
                    // The refresh indicator is stopped before the result is checked, so it stops
                    // on both success and server-reported failure.
                    refreshComplete();
                    if (keywordGoodListBean.ret == 1) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (pageNo == 1) {
                            mGoodsList.clear();
                        }
                        // An empty page turns off pull-up, leaving only pull-down, so no further
                        // pages are requested. Any non-empty page turns pull-up back on.
                        if (keywordGoodListBean.data.isEmpty()) {
                            pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mGoodsList.addAll(keywordGoodListBean.data);
                            pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (mGoodsList != null) {
                            goodsAdpter.setList(mGoodsList);
                        }
                    } else {
                        // A non-success code shows the server's message and rolls back the page
                        // number.
                        showToast(keywordGoodListBean.error);
                        loadListFailed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Network or parsing failures roll back the page the same way as a
                    // server-reported failure.
                    loadListFailed();
                }
            });
        } else {
            HttpRequest.goodslistkeyword(HttpParams.goodslistkeyword(pageNo + "", keyword)).subscribe(new ProgressSubscriber<KeywordGoodListBean>(this) {
                @Override
                public void onNext(KeywordGoodListBean keywordGoodListBean) {
                    refreshComplete();
                    if (keywordGoodListBean.ret == 1) {
                        if (pageNo == 1) {
                            mGoodsList.clear();
                        }
                        if (keywordGoodListBean.data.isEmpty()) {
                            pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mGoodsList.addAll(keywordGoodListBean.data);
                            pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (mGoodsList != null) {
                            goodsAdpter.setList(mGoodsList);
                        }
                    } else {
                        showToast(keywordGoodListBean.error);
                        loadListFailed();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    loadListFailed();
                }
            });
        }

    }

    /**
     * Stops the refresh indicator and undoes a pull-up page increment. On page 1 there is nothing
     * to undo.
     */
    private void loadListFailed() {
        refreshComplete();
        if (pageNo > 1) {
            pageNo -= 1;
        }
    }


    public void refreshComplete() {
        pullToRefreshNestedScrollView.onRefreshComplete();
    }

    /**
     * The adapter's quantity picker calls this with "1" or "-1". The list is not reloaded, so the
     * row keeps the cart_count it was bound with until the next load.
     */
    public void loadAddCart(String goodsId, String num) {
        HttpRequest.addcart(HttpParams.addcart(goodsId, num)).subscribe(new ProgressSubscriber<CAddCartBean>(this) {
            @Override
            public void onNext(CAddCartBean httpResult) {
                showToast("添加购物车成功");
            }
        });
    }

    /**
     * On success the list reloads from page 1, so the row's favorited state updates. Any pages
     * loaded beyond the first are dropped.
     */
    public void loadAddBill(String goodsId) {
        HttpRequest.goodsAddBill(HttpParams.goodsAddBill(goodsId)).subscribe(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult hr) {
                if (hr.isSuccess()) {
                    pageNo = 1;
                    loadList();
                }
            }
        });
    }

    public void loadRemoveBill(String goodsId) {
        // Parameters are built with the same goodsAddBill helper as adding, and only the endpoint
        // differs.
        HttpRequest.deletemyfavorites(HttpParams.goodsAddBill(goodsId)).subscribe(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult hr) {
                if (hr.isSuccess()) {
                    pageNo = 1;
                    loadList();
                }
            }
        });
    }
}
