/*
 * Shows a goods screen with three lists: a category column with a leading promotion entry, a
 * three-column grid of hot sub-categories, and a paged goods list inside a pull-to-refresh scroll
 * view. onCreateView runs initView, which binds the views, wires adapters and listeners, then
 * requests the categories and the first goods page. Clicking a category or hot category resets the
 * page to 1, updates the shared id and mBool fields, and reloads goods; pulling down or up resets
 * or advances pageno. mBool picks the promotion or non-promotion endpoint, and each reply is
 * dropped if id or mBool changed while it was in flight.
 */
package com.dallevel.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.CustomNestedScrollView;
import com.obdator.commonwidget.pull2refresh.extras.DividerLinearItemDecoration;
import com.dallevel.goods.GoodsDetailsActivity;
import com.dallevel.main.adapter.MainGoodsCategoryAdapter;
import com.dallevel.main.adapter.MainGoodsHotCateAdapter;
import com.dallevel.main.adapter.MainGoodsListViewAdapter;
import com.dallevel.main.bean.CAddCartBean;
import com.dallevel.main.bean.GoodsCategoryBean;
import com.dallevel.main.bean.MainGoodsListBean;
import com.dallevel.search.CSearchActivity;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CGoodsListFragment extends YYBaseFragment
{
    @InjectView(R.id.yy_navigation_cbar)
    LinearLayout navBar;//头
    @InjectView(R.id.spinner_layout)
    LinearLayout llTitle;//大分类头部

    @InjectView(R.id.yy_navigation_bar_text)
    TextView tvBarText;//搜索
    @InjectView(R.id.right_button)
    Button btBarRight;

    @InjectView(R.id.pull_refresh_scrollview)
    PullToRefreshNestedScrollView pullToRefreshNestedScrollView;
    @InjectView(R.id.rv_category)
    RecyclerView rlvCategory;//大分类列表

    @InjectView(R.id.llayout_hot_category)
    LinearLayout llHotCategory;//热门分类头部
    @InjectView(R.id.gridview_hot_category)
    RecyclerView rlvHotCategory;//分类cate 网格列表

    @InjectView(R.id.gridview_like_goods)
    RecyclerView rlvLikeGoods;//酷炫商品列表

    private MainGoodsListViewAdapter goodsAdpter;
    private MainGoodsCategoryAdapter goodsCateAdpter;
    private MainGoodsHotCateAdapter goodsHotCateAdpter;

    private View viewContent;

    /**
     * Parent id sent to goodsclasslist when the category column loads; it stays "0" until
     * setmSCateId changes it.
     */
    private String mSCateId = "0";
    /**
     * Server categories, with a synthetic promotion entry (id "0") kept at index 0 after each
     * successful load, so click positions map straight onto this list.
     */
    private List<GoodsCategoryBean.DataBean> mGoodsCateList = new ArrayList<>();
    /**
     * Replaced wholesale by each hot-category reply rather than refilled, so the new list is
     * handed to the adapter through setList.
     */
    private List<GoodsCategoryBean.DataBean> mHotGoodsCateList = new ArrayList<>();
    private List<MainGoodsListBean.DataBean> mGoodsList = new ArrayList<>();
    /**
     * 1-based page number sent with goods requests; a reply for page 1 replaces the list, and
     * later pages append to it.
     */
    private int pageno = 1;
    /**
     * Category filter for goods requests; empty means no category (the promotion entry). Each
     * request captures it so that outdated replies can be discarded.
     */
    private String id = "";
    /**
     * Set true by the category column and false by the hot grid; it decides which endpoint
     * loadLikeGoods calls.
     */
    private Boolean mBool = true;//促销true，非促销false
    /**
     * Category to preselect once the category list arrives, read from the hosting MainActivity;
     * "0" matches the promotion entry.
     */
    private String mCategoryId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    private void initView()
    {
        // The view is rebuilt on every onCreateView, so the fields and adapters below are
        // recreated each time.
        viewContent = View.inflate(getActivity(), R.layout.fragment_cgoodslist_page, null);
        ButterKnife.inject(this, viewContent);

        // The cast requires the host activity to be MainActivity; otherwise it throws
        // ClassCastException.
        mCategoryId = ((MainActivity) getActivity()).getCategoryId();
        //搜索
        setOnclickListener(tvBarText);

        //大分类cate
        goodsCateAdpter = new MainGoodsCategoryAdapter(getContext(), mGoodsCateList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rlvCategory.setLayoutManager(mLayoutManager);
        rlvCategory.setHasFixedSize(true);
        rlvCategory.setAdapter(goodsCateAdpter);
        rlvCategory.addItemDecoration(new DividerLinearItemDecoration(getContext(), 0, R.drawable.divider_h));

        //分类cate
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 3);
        rlvHotCategory.setLayoutManager(mLayoutManager1);
        rlvHotCategory.setHasFixedSize(true);
        goodsHotCateAdpter = new MainGoodsHotCateAdapter(getContext(), mHotGoodsCateList);
        rlvHotCategory.setAdapter(goodsHotCateAdpter);

        // The hot grid stays hidden until the sub-categories of a non-promotion category load
        // successfully.
        llHotCategory.setVisibility(View.GONE);

        //酷炫商品列表
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
        rlvLikeGoods.setLayoutManager(mLayoutManager2);
        rlvLikeGoods.setHasFixedSize(true);
        goodsAdpter = new MainGoodsListViewAdapter(getContext(), this, mGoodsList);
        rlvLikeGoods.setAdapter(goodsAdpter);
        rlvLikeGoods.addItemDecoration(new DividerLinearItemDecoration(getContext(), 0, R.drawable.divider_h));

        goodsCateAdpter.setOnItemClickListener(new MainGoodsCategoryAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Selecting a category always returns to promotion goods. Position 0 is the
                // synthetic promotion entry, which clears the filter and hides the hot grid. Any
                // other position requests that category's hot sub-categories and its first goods
                // page at the same time.
                goodsCateAdpter.setSelectTag(position);
                mBool = true;
                if (position != 0)
                {
                    pageno = 1;
                    id = mGoodsCateList.get(position).id;
                    loadHotCategory(mGoodsCateList.get(position).id);//热门分类
                    loadLikeGoods();//商品列表
                } else
                {
                    //无分类
                    llHotCategory.setVisibility(View.GONE);
                    pageno = 1;
                    id = "";
                    loadLikeGoods();
                }
            }
        });
        goodsHotCateAdpter.setOnItemClickListener(new MainGoodsHotCateAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // A hot sub-category switches to the non-promotion endpoint; flipping mBool also
                // makes any promotion reply still in flight be discarded.
                mBool = false;
                goodsHotCateAdpter.setSelectTag(position);
                pageno = 1;
                id = mHotGoodsCateList.get(position).id;
                loadLikeGoods();//商品列表
            }
        });
        goodsAdpter.setOnItemClickListener(new MainGoodsListViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("goodsId", mGoodsList.get(position).id);
                startActivity(intent);
            }
        });
        pullToRefreshNestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<CustomNestedScrollView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView)
            {
                // Pull-down reloads from page 1, and the reply for page 1 clears the old items.
                pageno = 1;
                loadLikeGoods();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<CustomNestedScrollView> refreshView)
            {
                // Pull-up asks for the next page; for example, pageno 2 becomes 3 and the results
                // are appended.
                pageno++;
                loadLikeGoods();
            }
        });
        // Both requests start together; loadCategory may issue its own goods request once it finds
        // mCategoryId in the list, restarting from page 1.
        loadCategory(mSCateId);//大分类列表
        loadLikeGoods();
    }

    /*设置首页所选的大分类ID*/
    public void setmSCateId(String mSCateId)
    {
        // Only stored here: it takes effect at the next loadCategory, which runs from initView.
        this.mSCateId = mSCateId;

        // Needs initView to have run first, since the adapter is created there; position 1 is the
        // first server category after the promotion entry.
        goodsCateAdpter.setSelectTag(1);
        mBool = true;
    }

    //加载商品列表
    private void loadLikeGoods()
    {
        goodsAdpter.setBoolAdd(false);
        // Snapshot of the filter at request time; onNext compares it with the current id so that a
        // reply for a category the user has since left is ignored.
        final String reqId = id;
        if (mBool)
        {
            //促销商品
            HttpRequest.goodslistforpromotion(HttpParams.goodslistforpromotion(id, pageno + ""))
                    .subscribe(new ProgressSubscriber<MainGoodsListBean>(getActivity())
                    {
                        @Override
                        public void onNext(MainGoodsListBean mainGoodsListBean)
                        {

                            // The refresh indicator is stopped before the staleness check, so even
                            // a discarded reply ends the pull animation.
                            refreshComplete();
                            if (!TextUtils.equals(reqId, id) || !mBool)
                                return;

                            if (1 == mainGoodsListBean.ret)
                            {
                                // pageno is read when the reply arrives; on page 1 the old items
                                // are cleared before the new ones are added.
                                if (pageno == 1)
                                    mGoodsList.clear();
                                // An empty page means no more data: pull-up is disabled by
                                // allowing only pull from start, until a non-empty page restores
                                // BOTH.
                                if (mainGoodsListBean.data.isEmpty())
                                {
                                    pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else
                                {
                                    mGoodsList.addAll(mainGoodsListBean.data);
                                    pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                if (mGoodsList != null)
                                    goodsAdpter.setList(mGoodsList);
                            } else
                            {
                                // A ret other than 1 is a server failure; the list is left
                                // unchanged and the error text is shown.
                                showToast(mainGoodsListBean.error);
                            }
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            // Stops the pull indicator, then defers to ProgressSubscriber's own
                            // error handling.
                            refreshComplete();
                            super.onError(e);
                        }
                    });
        } else
        {
            //非促销商品
            loadLikeNoGoods();
        }
    }

    //非促销商品
    private void loadLikeNoGoods()
    {
        // Mirrors the promotion branch, except that replies are kept only while mBool is still
        // false.
        final String reqId = id;
        HttpRequest.goodslistfornopromotion(HttpParams.goodslistforpromotion(id, pageno + ""))
                .subscribe(new ProgressSubscriber<MainGoodsListBean>(getActivity())
                {
                    @Override
                    public void onNext(MainGoodsListBean mainGoodsListBean)
                    {

                        refreshComplete();
                        if (!TextUtils.equals(reqId, id) || mBool)
                            return;

                        if (1 == mainGoodsListBean.ret)
                        {
                            if (pageno == 1)
                                mGoodsList.clear();
                            if (mainGoodsListBean.data.isEmpty())
                            {
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else
                            {
                                mGoodsList.addAll(mainGoodsListBean.data);
                                pullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            if (mGoodsList != null)
                                goodsAdpter.setList(mGoodsList);
                        } else
                        {
                            showToast(mainGoodsListBean.error);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        refreshComplete();
                        super.onError(e);
                    }
                });
    }

    //加载大分类列表
    private void loadCategory(String sCateId)
    {
        // Requests the categories under sCateId; loadHotCategory uses the same endpoint for the
        // hot grid.
        HttpRequest.goodsclasslist(HttpParams.goodsclasslist(sCateId))
                .subscribe(new ProgressSubscriber<GoodsCategoryBean>(getActivity())
                {
                    @Override
                    public void onNext(GoodsCategoryBean goodsCategoryBean)
                    {
                        if (1 == goodsCategoryBean.ret)
                        {
                            mGoodsCateList.clear();
                            mGoodsCateList.addAll(goodsCategoryBean.data);
                            // Synthetic first entry with id "0"; position 0 in the column is
                            // therefore always this promotion entry, not server data.
                            GoodsCategoryBean.DataBean classListBean = new GoodsCategoryBean.DataBean();
                            classListBean.id = "0";
                            classListBean.name = "促销";
                            classListBean.img_url = "";
                            mGoodsCateList.add(0, classListBean);
                            goodsCateAdpter.setList(mGoodsCateList);

                            // Preselects the entry whose id equals mCategoryId and repeats the
                            // click handler's logic for it. With the default "0" it selects the
                            // promotion entry, clears id and loads promotion goods. If no id
                            // matches, nothing is selected here.
                            for (GoodsCategoryBean.DataBean dataBean : mGoodsCateList)
                            {
                                if (mCategoryId.equals(dataBean.id))
                                {
                                    int position = mGoodsCateList.indexOf(dataBean);
                                    goodsCateAdpter.setSelectTag(position);
                                    mBool = true;
                                    if (position != 0)//刚开始是无热门分类，需要先加载热门分类再加载猜你喜欢
                                    {
                                        pageno = 1;
                                        id = mGoodsCateList.get(position).id;
                                        loadHotCategory(mGoodsCateList.get(position).id);
                                        loadLikeGoods();
                                    } else
                                    {
                                        //无分类
                                        llHotCategory.setVisibility(View.GONE);
                                        pageno = 1;
                                        id = "";
                                        loadLikeGoods();
                                    }
                                }
                            }
                        } else
                        {
                            showToast(goodsCategoryBean.error);
                        }
                    }
                });
    }

    //加载热门分类列表
    private void loadHotCategory(String sCateId)
    {
        HttpRequest.goodsclasslist(HttpParams.goodsclasslist(sCateId))
                .subscribe(new ProgressSubscriber<GoodsCategoryBean>(getActivity())
                {
                    @Override
                    public void onNext(GoodsCategoryBean goodsCategoryBean)
                    {
                        if (1 == goodsCategoryBean.ret)
                        {
                            // The grid is shown only after a successful reply; a failed reply
                            // leaves its visibility as it was.
                            llHotCategory.setVisibility(View.VISIBLE);
                            mHotGoodsCateList = goodsCategoryBean.data;
                            goodsHotCateAdpter.setList(mHotGoodsCateList);
                        } else
                        {
                            showToast(goodsCategoryBean.error);
                        }
                    }
                });
    }

    //添加到购物车
    public void loadAddCart(String goodsId, String num)
    {
        // Only success is handled here: a toast is shown without checking a result code, and
        // errors fall to ProgressSubscriber's default onError.
        HttpRequest.addcart(HttpParams.addcart(goodsId, num))
                .subscribe(new ProgressSubscriber<CAddCartBean>(getActivity())
                {
                    @Override
                    public void onNext(CAddCartBean httpResult)
                    {
                        //添加购物车成功
                        showToast("添加购物车成功");
                    }
                });
    }

    public void refreshComplete()
    {
        // Ends the pull-to-refresh animation; every goods reply and error from either endpoint
        // calls it.
        pullToRefreshNestedScrollView.onRefreshComplete();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Each view creation re-inflates, re-binds and requests all data again.
        initView();
        return viewContent;
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // Only the search text, registered in initView, has a case here; it opens CSearchActivity.
        switch (view.getId())
        {
            case R.id.yy_navigation_bar_text://搜索
            {
                Intent intent = new Intent(getActivity(), CSearchActivity.class);
                startActivity(intent);
            }
            break;

            default:
                break;
        }
    }
}
