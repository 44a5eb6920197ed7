/*
 * Shows the shopping cart as a pull-to-refresh expandable list and keeps it in step with the
 * server. onCreateView inflates and binds the layout through initView, and onResume and every pull
 * call loadCartList, which replaces carList and pushes it to the shared adapter. The public load
 * methods change an item's checked state, quantity or bill membership on the server, then either
 * patch carList in place or reload the whole cart. The select-all view and the total and deposit
 * labels are recomputed from each reply. initView must run before any load, because every reply
 * handler writes to the bound views and to mAdapter.
 */
package com.dallevel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import com.dallevel.main.adapter.CCartAdapter;
import com.dallevel.main.bean.CAddCartBean;
import com.dallevel.main.bean.CCartListBean;
import com.dallevel.main.bean.CUpdateCartBean;
import com.dallevel.order.COrderConfirmActivity;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own group and child click listener for the list, and its onClick receives
 * the clicks wired up in initView.
 */
public class CCartFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    @InjectView(R.id.yy_navigation_bar_left_button)
    Button mBtnBack;
    @InjectView(R.id.yy_navigation_bar_right_button)
    Button mBtnEditOrFinished;
    @InjectView(R.id.tv_cart_pay)
    TextView mTvCartPay;
    @InjectView(R.id.tv_cart_del)
    TextView mTvCartDel;
    @InjectView(R.id.tv_jumpto_goodslist)
    TextView mTvJumpto;
    @InjectView(R.id.tv_cart_total_money)
    TextView mTvPayMoney;
    @InjectView(R.id.tv_cart_yajin_money)
    TextView mTvYaJinMoney;
    @InjectView(R.id.ptr_expandable_listview)
    PullToRefreshExpandableListView mPtrExListView;

    @InjectView(R.id.ll_view_empty)
    View mViewEmpty;

    @InjectView(R.id.rl_cart_operate)
    View mRlCartOperate;

    @InjectView(R.id.llayout_bottom_item)
    View mBottomItem;

    @InjectView(R.id.tv_select_all)
    TextView mTvSelectAll;

    /**
     * Root of the inflated cart layout; each initView call replaces it, and onCreateView returns
     * it.
     */
    private View viewContent;

    /**
     * The items currently shown. loadCartList replaces this list, the update and add callbacks
     * edit it in place, and every change is handed to the adapter with setData.
     */
    private List<CCartListBean.DataBean.CarListBean> carList = new ArrayList<>();
    private CCartAdapter mAdapter;
    /**
     * The ids the server last reported as checked; only loadUpdateCart writes to it.
     */
    private List<String> checkedGoodsId = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // The layout is inflated without a parent, and ButterKnife binds against this detached
        // root before onCreateView hands it to the framework.
        viewContent = View.inflate(getActivity(), R.layout.fragment_ccart_page, null);
        ButterKnife.inject(this, viewContent);
        // Routes clicks on these six views to onClick; mBtnEditOrFinished, mTvCartDel and
        // mTvJumpto have no case of their own there.
        setOnclickListener(this, mBtnEditOrFinished, mBtnBack, mTvSelectAll, mTvCartPay, mTvJumpto, mTvCartDel);

        TextView commonTitle = (TextView) viewContent.findViewById(R.id.yy_navigation_bar_title);
        commonTitle.setText("购物车");


        // Inside MainActivity the back button is hidden; in any other host it is shown and
        // finishes that activity.
        if (getActivity() instanceof MainActivity) {
            mBtnBack.setVisibility(View.GONE);
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }
        // The adapter outlives view recreation: it is built only once and is attached to each
        // newly inflated list.
        if (mAdapter == null) {
            mAdapter = new CCartAdapter(this);
        }
        // A null group indicator removes the default expand arrow from each group.
        mPtrExListView.getRefreshableView().setGroupIndicator(null);
        mPtrExListView.getRefreshableView().setAdapter(mAdapter);
        mPtrExListView.getRefreshableView().setOnChildClickListener(this);
        mPtrExListView.getRefreshableView().setOnGroupClickListener(this);

        // Pulling in either direction reloads the whole cart; there is no paging.
        mPtrExListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadCartList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                loadCartList();
            }
        });

    }

    /**
     * Ends the pull-to-refresh animation. loadCartList calls it first in both onNext and onError,
     * so the spinner stops whatever the outcome.
     */
    public void refreshComplete() {
        mPtrExListView.onRefreshComplete();

    }

    /**
     * Each call inflates and binds a fresh view; its content is filled when onResume reloads the
     * cart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();

        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched again every time the fragment returns to the foreground.
        loadCartList();
    }

    /**
     * 获取购物车数据
     */
    private void loadCartList() {

        mAdapter.setBoolAdd(false);
        HttpRequest.loadCartList(HttpParams.loadCartList("0"))
                .subscribe(new ProgressSubscriber<CCartListBean>(getActivity()) {
                    @Override
                    public void onNext(CCartListBean cCartListBean) {
                        refreshComplete();
                        // A ret of 1 is treated as success; any other value shows the server's
                        // error text and leaves the current list and totals untouched.
                        if (cCartListBean.ret == 1) {
                            if (cCartListBean.data != null) {
                                // Any non-null list, including an empty one, takes this branch: it
                                // hides the empty view and enables both pull directions.
                                if (cCartListBean.data.carList != null) {
                                    mPtrExListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    // carList now refers to the response's own list object, so
                                    // later in-place edits change that object.
                                    carList = cCartListBean.data.carList;
                                    showEmptyView(false);
                                    if (mAdapter != null) {
                                        mAdapter.setData(carList);
                                    }
                                    // Select-all is lit only when every item's ischecked is "1".
                                    // For example, flags "1","0","1" leave it off, while an empty
                                    // list leaves it on.
                                    Boolean boolAll = true;
                                    for (CCartListBean.DataBean.CarListBean bean : carList) {
                                        if (!"1".equals(bean.ischecked)) {
                                            boolAll = false;
                                        }
                                    }
                                    mTvSelectAll.setSelected(boolAll);
                                    mTvPayMoney.setText("合计: ￥" + cCartListBean.data.priceInfo.totalAmount);
                                    mTvYaJinMoney.setText("押金: ￥" + cCartListBean.data.priceInfo.depositAmount);

                                } else {
                                    // A missing list, like missing data in the branch below,
                                    // resets the screen to the empty state with zero totals and
                                    // allows only pull-down.
                                    showEmptyView(true);
                                    mTvSelectAll.setSelected(false);
                                    // This empties, in place, the list last shown, which may be an
                                    // earlier response's list, and hands that now-empty list to
                                    // the adapter.
                                    carList.clear();
                                    mAdapter.setData(carList);
                                    mTvPayMoney.setText("合计: ￥0.00");
                                    mTvYaJinMoney.setText("押金: ￥0.00");
                                    mPtrExListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                showEmptyView(true);
                                carList.clear();
                                mAdapter.setData(carList);
                                mTvPayMoney.setText("合计: ￥0.00");
                                mTvYaJinMoney.setText("押金: ￥0.00");
                                mPtrExListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }

                        } else {
                            showToast(cCartListBean.error);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshComplete();
                        // Passes the error on to ProgressSubscriber's own handling after the
                        // spinner has been stopped.
                        super.onError(e);
                    }
                });
    }

    /**
     * 修改购物车选中商品
     */
    public void loadUpdateCart(String goodsId, String isChecked) {
        // goodsId is either one id or the comma-joined ids built in onClick. isChecked is "1" to
        // check the items and "0" to uncheck them, matching the select-all toggle.
        HttpRequest.loadupdatecheckedCartListUrl(HttpParams.loadupdatecheckedCartList(goodsId, isChecked))
                .subscribe(new ProgressSubscriber<CUpdateCartBean>(getActivity()) {

                    @Override
                    public void onNext(CUpdateCartBean cUpdateCartBean) {
                        if (cUpdateCartBean.ret == 1) {
                            mTvPayMoney.setText("合计:  ￥" + cUpdateCartBean.data.amount);
                            mTvYaJinMoney.setText("押金: ￥" + cUpdateCartBean.data.allcart.priceInfo.depositAmount);
                            // checkedGoodsIds is taken as the full checked set: each local item is
                            // first reset to "0" and set to "1" only if its id appears in the set.
                            // With ids [a, c] and items a, b, c, the flags become 1, 0, 1.
                            checkedGoodsId.clear();
                            checkedGoodsId.addAll(cUpdateCartBean.data.checkedGoodsIds);
                            if (!checkedGoodsId.isEmpty()) {
                                for (CCartListBean.DataBean.CarListBean cartBean : carList) {
                                    cartBean.ischecked = "0";
                                    for (String strId : checkedGoodsId) {
                                        if (strId.equals(cartBean.id)) {
                                            cartBean.ischecked = "1";
                                        }
                                    }
                                }
                            } else {
                                for (CCartListBean.DataBean.CarListBean cartBean : carList) {
                                    cartBean.ischecked = "0";
                                }
                            }
                            // Recomputing select-all from the new flags overrides the value
                            // onClick set before sending the request. If ret is not 1, the value
                            // set in onClick stays.
                            Boolean boolAll = true;
                            for (CCartListBean.DataBean.CarListBean bean : carList) {
                                if (!"1".equals(bean.ischecked)) {
                                    boolAll = false;
                                }
                            }
                            mTvSelectAll.setSelected(boolAll);
                            mAdapter.setData(carList);
                        } else {
                            showToast(cUpdateCartBean.error);
                        }
                    }

                });
    }


    /**
     * 添加，减少购物车商品
     */
    public void loadAddCart(String goodsId, String num, final int groupPosition) {
        // groupPosition picks the item when the request is made. The response is matched to that
        // same item, wherever it now sits in carList.
        final CCartListBean.DataBean.CarListBean cartBean = carList.get(groupPosition);
        HttpRequest.addcart(HttpParams.addcart(goodsId, num))
                .subscribe(new ProgressSubscriber<CAddCartBean>(getActivity()) {


                    @Override
                    public void onNext(CAddCartBean cAddCartBean) {
                        // indexOf relies on equals. If a reload replaced carList in the meantime,
                        // it returns -1 unless the new list holds an item equal to cartBean, and
                        // then only the totals below are updated.
                        int index = carList.indexOf(cartBean);
                        if (index >= 0) {
                            cartBean.num = cAddCartBean.num;
                            cartBean.cart_count = cAddCartBean.num + "";
                            cartBean.cart_amount = cAddCartBean.cart_amount;
                            // The item's fields are updated first, then a quantity below 1 removes
                            // it from the list; for example, decrementing from 1 to 0 drops the
                            // item.
                            if (cAddCartBean.num < 1) {
                                carList.remove(index);
                            }
                        }
                        // The totals come from the allcart summary in the response and are shown
                        // whether or not the item was found.
                        mTvPayMoney.setText("合计:  ￥" + cAddCartBean.allcart.priceInfo.totalAmount);
                        mTvYaJinMoney.setText("押金: ￥" + cAddCartBean.allcart.priceInfo.depositAmount);
                        mAdapter.setData(carList);

                    }


                });


    }


    //添加清单
    public void loadAddBill(String goodsId) {
        // On success the whole cart is reloaded; a failed result leaves the screen unchanged.
        HttpRequest.goodsAddBill(HttpParams.goodsAddBill(goodsId))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult data) {
                        if (data.isSuccess()) {
                            loadCartList();
                        }
                    }
                });

    }

    //删除清单
    public void loadRemoveBill(String goodsId) {
        // Builds its parameters with the same helper as loadAddBill, sends them to the remove
        // request, and also reloads the cart on success.
        HttpRequest.deletemyfavorites(HttpParams.goodsAddBill(goodsId))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult data) {
                        if (data.isSuccess()) {
                            loadCartList();
                        }
                    }
                });
    }

    /**
     * One flag drives four views: the empty view is visible exactly when the edit button, the
     * operate bar and the list are hidden.
     */
    private void showEmptyView(boolean isShow) {
        mViewEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mBtnEditOrFinished.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mRlCartOperate.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mPtrExListView.setVisibility(isShow ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cart_pay:
                // Starts order confirmation with an intent that carries no extras.
                Intent intent = new Intent(getContext(), COrderConfirmActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_select_all:
                String goodsId = "";
                if (carList.isEmpty()) {
                    showToast("你还没有选商品哦~");
                } else {
                    // Each id is prepended followed by a space, then the string is trimmed and the
                    // spaces are turned into commas. Items a, b, c give "c b a " and then "c,b,a".
                    for (CCartListBean.DataBean.CarListBean list : carList) {
                        goodsId = list.id + " " + goodsId;
                    }
                    goodsId = goodsId.trim().replace(" ", ",");
                    YYLog.e(" --- goodsId --- " + goodsId + "---");
                    // The select-all view flips at once, and the request asks the server to set
                    // every item to the opposite of the current state. loadUpdateCart later
                    // recomputes the view from the reply.
                    if (mTvSelectAll.isSelected()) {
                        loadUpdateCart(goodsId, "0");
                        mTvSelectAll.setSelected(false);
                    } else {
                        loadUpdateCart(goodsId, "1");
                        mTvSelectAll.setSelected(true);
                    }
                }
                break;
            case R.id.yy_navigation_bar_left_button:
                // Back finishes the host activity; initView shows this button only outside
                // MainActivity.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returning false leaves child clicks unconsumed, so the list's default child handling still
     * runs.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        return false;
    }

    /**
     * Returning true consumes group clicks, so tapping a group does not expand or collapse it.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
