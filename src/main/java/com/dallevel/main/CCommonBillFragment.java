/*
 * Fragment that shows the user's saved list of goods in a pull-to-refresh expandable list, with an
 * empty view in its place when the server sends no data. Each resume and each pull in either
 * direction calls loadList, which refills the shared carList and hands it to the adapter. The
 * public methods send add-to-cart, add-to-list and remove-from-list requests. Add-to-cart writes
 * the new totals into one item, and the other two reload the whole list on success.
 */
package com.dallevel.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import com.dallevel.main.adapter.CBillAdapter;
import com.dallevel.main.bean.CAddCartBean;
import com.dallevel.main.bean.FavoriteBean;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Both click handlers return false, so the list keeps its default click handling, such as
 * expanding or collapsing a group.
 */
public class CCommonBillFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    @InjectView(R.id.yy_navigation_bar_left_button)
    Button mBtnBack;
    @InjectView(R.id.yy_navigation_bar_right_button)
    Button mBtnEditOrFinished;
    @InjectView(R.id.ptr_expandable_listview)
    PullToRefreshExpandableListView mPtrExListView;
    @InjectView(R.id.ll_view_empty)
    View mViewEmpty;

    private CBillAdapter mAdapter;
    /**
     * The same list instance is cleared and refilled in place. loadAddCart indexes into it by
     * group position, so positions must match what the adapter shows.
     */
    private List<FavoriteBean.DataBean> carList = new ArrayList<>();
    private View viewContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used; initView inflates the layout itself and returns
        // its root.
        initView();
        return viewContent;
    }

    private void initView() {
        // Inflating with a null parent means the root's layout params are not taken from the
        // container.
        viewContent = View.inflate(getActivity(), R.layout.fragment_ccom_bill_page, null);
        // This must run before any of the injected fields below are touched, since it is what
        // assigns them.
        ButterKnife.inject(this, viewContent);

        TextView yy_navigation_bar_title = (TextView) viewContent.findViewById(R.id.yy_navigation_bar_title);
        yy_navigation_bar_title.setText("常用清单");

        mBtnBack.setVisibility(View.GONE);
        mBtnEditOrFinished.setVisibility(View.GONE);
        // The adapter survives view re-creation, so a new view reuses the old adapter and its
        // data.
        if (mAdapter == null)
            mAdapter = new CBillAdapter(this);
        // A null indicator removes the default expand arrow beside each group.
        mPtrExListView.getRefreshableView().setGroupIndicator(null);
        mPtrExListView.getRefreshableView().setAdapter(mAdapter);
        mPtrExListView.getRefreshableView().setOnChildClickListener(this);
        mPtrExListView.getRefreshableView().setOnGroupClickListener(this);
        // Both pull directions do the same full reload; there is no paging.
        mPtrExListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadList();
            }
        });
    }

    /**
     * Called from both success and error paths so the refresh indicator never stays spinning.
     */
    public void refreshComplete() {
        mPtrExListView.onRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes changes made on other screens appear when the user
        // returns.
        loadList();
    }

    private void loadList() {
        HttpRequest.getfavoritoslist(HttpParams.getfavoritoslist()).subscribe(new ProgressSubscriber<FavoriteBean>(getActivity()) {
            @Override
            public void onError(Throwable e) {
                refreshComplete();
                super.onError(e);
            }

            @Override
            public void onNext(FavoriteBean favoriteBean) {
                refreshComplete();
                // Only ret equal to 1 counts as success; any other value shows the server's error
                // text and leaves the list unchanged.
                if (favoriteBean.ret == 1) {
                    if (favoriteBean.data != null) {
                        // A null data field switches to the empty view and allows only pull-down,
                        // while a non-null list, even an empty one, keeps the list visible with
                        // both directions enabled.
                        mPtrExListView.setMode(PullToRefreshBase.Mode.BOTH);
                        carList.clear();
                        carList.addAll(favoriteBean.data);
                        showEmptyView(false);
                        if (mAdapter != null) {
                            mAdapter.setData(carList);
                        }
                    } else {
                        showEmptyView(true);
                        carList.clear();
                        mAdapter.setData(carList);
                        mPtrExListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } else {
                    showToast(favoriteBean.error);
                }
            }
        });
    }

    /**
     * Exactly one of the empty view and the list is visible at a time.
     */
    private void showEmptyView(boolean isShow) {
        mViewEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mPtrExListView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * groupPosition picks the item when the request is made; the response updates that same item.
     */
    public void loadAddCart(String goods_id, String count, final int groupPosition) {
        // The item is looked up before the request, so a groupPosition outside carList throws here
        // and no request is sent.
        final FavoriteBean.DataBean bean = carList.get(groupPosition);
        HttpRequest.addcart(HttpParams.addcart(goods_id, count)).subscribe(new ProgressSubscriber<CAddCartBean>(getActivity()) {
            @Override
            public void onNext(CAddCartBean httpResult) {
                // The server's cart count and amount replace the item's values, then the same list
                // is passed back to the adapter so the row redraws.
                bean.cart_count = httpResult.num;
                bean.cart_amount = httpResult.cart_amount;
                CCommonBillFragment.this.mAdapter.setData(CCommonBillFragment.this.carList);
            }
        });
    }

    public void loadAddBill(String goods_id) {
        HttpRequest.goodsAddBill(HttpParams.goodsAddBill(goods_id)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.isSuccess()) {
                    // A full reload follows a successful add so the new item appears; a failed
                    // result changes nothing.
                    loadList();
                }
            }
        });
    }
    public void loadRemoveBill(String goods_id) {
        // the delete request takes the same goods id parameters as the add request
        HttpRequest.deletemyfavorites(HttpParams.goodsAddBill(goods_id)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                // On success the list is reloaded so the removed item disappears.
                if (httpResult.isSuccess()) {
                    loadList();
                }
            }
        });
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to the list's own handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
