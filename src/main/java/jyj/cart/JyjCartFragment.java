/*
 * Shows the shopping cart in a pull-to-refresh expandable list. Its content view is built once in
 * onCreate and handed back on every onCreateView. Cart data comes from loadCartList, which runs at
 * creation and on each resume; its answer fills JyjCartAdapter, expands every group and sets the
 * select-all state, the total and the checkout count. Edit mode turns the bottom button from
 * checkout into delete. Select-all and delete send requests whose answers refresh the totals;
 * select-all does this by reloading the whole cart. mSelectedCount caches the count so the
 * checkout label can be rebuilt after edit mode ends.
 */
package jyj.cart;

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

import com.obdator.commonwidget.pull2refresh.PullToRefreshExpandableListView;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.util.YYUser;

import jyj.cart.adapter.JyjCartAdapter;
import jyj.cart.beans.JyjCartBean;
import jyj.cart.beans.JyjCartDelBean;
import jyj.cart.beans.JyjCartUpdateBean;
import jyj.goods.info.JyjGoodsInfoAcrivity;
import jyj.home.JyjMainActivity;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.JyjOrderConfirmActivity;

/**
 * Clicks reach onClick through setOnclickListener in initView, and child clicks in the list open
 * the goods detail screen.
 */
public class JyjCartFragment extends YYBaseFragment implements ExpandableListView.OnChildClickListener  {
    @InjectView(R.id.tv_cart_pay)
    TextView mTvCartPay;
    @InjectView(R.id.tv_cart_total_money)
    TextView mTvPayMoney;
    @InjectView(R.id.ll_view_empty)
    View mViewEmpty;
    @InjectView(R.id.rl_cart_operate)
    View mRlCartOperate;
    @InjectView(R.id.tv_select_all)
    TextView mTvSelectAll;

    @InjectView(R.id.yy_navigation_bar_left_button)
    Button mBtnBack;
    @InjectView(R.id.yy_navigation_bar_right_button)
    Button mBtnEditOrFinished;

    @InjectView(R.id.ptr_expandable_listview)
    PullToRefreshExpandableListView mPtrExListView;

    private View viewContent;
    /**
     * Flips on each tap of the right navigation button. While it is true, the bottom button
     * deletes the selected goods instead of opening order confirmation, and the total is hidden.
     */
    public boolean mbIsEditStatus = false;
    /**
     * Last count received from the server, kept so that leaving edit mode can show, for example,
     * "去结算(3)" again without a request.
     */
    private int mSelectedCount = 0;
    private JyjCartAdapter mCartAdapter = null;

    private int mCountTest = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewContent outlives view recreation, and an Android view can have only one parent, so
        // it is detached from the old container before it is returned again.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, in addition to the load in initView, so the cart is fetched
        // again each time the fragment comes back to the foreground.
        this.loadCartList();
    }

    private void initView() {
        // Inflated with no parent; onCreateView later returns this same instance.
        viewContent = View.inflate(getActivity(), R.layout.jyj_cart_fragment, null);
        // The annotated fields must be bound here, before the lines below use them;
        // JyjCartFragment$$ViewInjector does the binding.
        ButterKnife.inject(this, viewContent);

        TextView tvJumptoGoodsList = (TextView) viewContent.findViewById(R.id.tv_jumpto_goodslist);
        setOnclickListener(this, mBtnEditOrFinished, mBtnBack, mTvSelectAll, mTvCartPay, tvJumptoGoodsList);

        ((TextView) viewContent.findViewById(R.id.yy_navigation_bar_title)).setText("购物车");

        mBtnEditOrFinished.setText("编辑  ");


        // Inside JyjMainActivity the cart is a tab and has no back button; on any other host the
        // back button finishes the activity.
        if (getActivity() instanceof JyjMainActivity ) {
            mBtnBack.setVisibility(View.GONE);
        } else {
            mBtnBack.setVisibility(View.VISIBLE);
        }

        // The request starts before the adapter is created below; onNext checks mCartAdapter for
        // null before filling it.
        loadCartList();

        if(mCartAdapter == null ) {
            mCartAdapter = new JyjCartAdapter(this);
        }
        mPtrExListView.getRefreshableView().setGroupIndicator(null);//不显示分组指示图标
        mPtrExListView.getRefreshableView().setAdapter(mCartAdapter);
        mPtrExListView.getRefreshableView().setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yy_navigation_bar_left_button:
                getActivity().finish();
                break;
            case R.id.yy_navigation_bar_right_button:
                // Example: one tap from false gives the label "完成", and a second tap gives "编辑"
                // again.
                mbIsEditStatus = mbIsEditStatus ? false : true;

                mBtnEditOrFinished.setText(mbIsEditStatus?"完成　":"编辑　");

                // Example: with mSelectedCount 3, entering edit mode shows " 删除 " and hides the
                // total, and leaving it shows "去结算(3)" from the cached count.
                mTvCartPay.setText(mbIsEditStatus?" 删除 ":"去结算(" + mSelectedCount + ")");
                mTvPayMoney.setVisibility(mbIsEditStatus? View.GONE: View.VISIBLE);

                break;

            case R.id.tv_cart_pay:
                if (mbIsEditStatus) {
                    //先删除选中的数据
                    String sIds = mCartAdapter.getSelectedGoodsIds();
                    // The ids are read before deleteSelectedGoods removes the rows locally; the
                    // server's answer then sets the total and count, or shows the empty view.
                    setCartDelete(sIds);

                    mCartAdapter.deleteSelectedGoods();


                } else {
                    Intent intent = new Intent(getContext(), JyjOrderConfirmActivity.class);
                    intent.putExtra("activityName", "1");
                    startActivity(intent);
                }
                break;

            case R.id.tv_select_all:
                // The select-all view's selected state is set by initSelectedAll from the server's
                // allCheck flag, so a tap requests the opposite of what the server last reported.
                boolean isSelected = v.isSelected();
                setSelectedAll(isSelected ? false : true);
                break;

            case R.id.tv_jumpto_goodslist:
                // As a tab it switches to the goods tab; on JyjCartActivity it goes back to the goods list.
                if (getActivity() instanceof JyjMainActivity) ((JyjMainActivity)this.getActivity()).setSelectedTab(0);
                else getActivity().finish();
                break;
        }
    }

    /**
     * With true, only the empty view is visible and the edit button, the bottom operate bar and
     * the list are hidden; false does the reverse.
     */
    public void showEmptyView(boolean isShow) {
        mViewEmpty.setVisibility(isShow?View.VISIBLE: View.GONE);
        mBtnEditOrFinished.setVisibility(isShow?View.GONE: View.VISIBLE);
        mRlCartOperate.setVisibility(isShow?View.GONE: View.VISIBLE);
        mPtrExListView.setVisibility(isShow?View.GONE: View.VISIBLE);
    }

    private boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }


    //-----------------------------------------------网络接口
    public void loadCartList() {
        JyjHttpRequest.loadCartData(JyjHttpParams.paramEmpty()).subscribe(new ProgressSubscriber<JyjCartBean>(getActivity()) {
            @Override
            public void onNext(JyjCartBean bean) {
                // A null bean or a null cart list is treated as an empty cart.
                if (bean!=null && bean.getShoppingCarts() != null) {
                    showEmptyView(false);
                    if (mCartAdapter != null) {
                        mCartAdapter.setData(bean.getShoppingCarts());

                        // Only the exact string "1" marks everything selected; null or any other
                        // value clears select-all.
                        if (bean.getAllCheck() != null && bean.getAllCheck().equals("1")) {
                            initSelectedAll(true);
                        } else {
                            initSelectedAll(false);
                        }

                        //非编辑的情况设置显示合计（编辑情况下显示选中数量，这里不用判断）而且合计跟数字需要同步
                        if (!mbIsEditStatus) {
                            if (bean.getSelectedCount() != null) {
                                // selectedCount must be a decimal string, because Integer.valueOf
                                // throws NumberFormatException otherwise.
                                setTotleGoodsCount(Integer.valueOf(bean.getSelectedCount()));
                            }

                            if (bean.getPayMoney() != null) {
                                // The amount is formatted through R.string.rmb; for example,
                                // payMoney "25.00" gives "合计：" followed by that format with 25.00
                                // filled in.
                                mTvPayMoney.setText("合计：" + getResources().getString(R.string.rmb, bean.getPayMoney()));
                            }

                        }

                        //expandableListView展开
                        groupExpand();
                    }
                } else {
                    showEmptyView(true);
                    mCartAdapter.setData(null);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public void groupExpand(){
        // Expands every group so all items are visible; the count comes from the adapter, so this
        // only covers what setData has loaded.
        for ( int i=0; i<mCartAdapter.getGroupCount(); i++ ){
            mPtrExListView.getRefreshableView().expandGroup(i);
        }
    }

    /**
     * The count is cached in both modes. While editing, the label stays "删除" and the cached
     * count is shown once edit mode is left.
     */
    public void setTotleGoodsCount(int count) {
        // Cached in both modes, so the label shown after edit mode ends uses the latest value.
        mSelectedCount = count;
        if (!mbIsEditStatus) {
            mTvCartPay.setText("去结算(" + count + ")");
            mSelectedCount = count;

        } else {
            mTvCartPay.setText("删除");
        }
    }

    public void initSelectedAll(Boolean isSelected) {
        mTvSelectAll.setSelected(isSelected);
    }


    public void setSelectedAll(Boolean isSelected) {
        String sIds;
        // Select: mark all items locally first so the ids read next cover every item, then send
        // "1" to the server.
        if (isSelected) {
            mCartAdapter.setAllSelected(isSelected);

            sIds = mCartAdapter.getSelectedGoodsIds();
            if (sIds != null && sIds.length() > 0) {
                // 网络请求
                setCartCheckedBuy(sIds, "1");
            }
        } else {
            // Deselect: read the ids while they are still selected, send "0", then clear them
            // locally; if nothing is selected, no request is made and nothing changes.
            sIds = mCartAdapter.getSelectedGoodsIds();
            if (sIds != null && sIds.length() > 0) {
                // 网络请求
                setCartCheckedBuy(sIds, "0");
                mCartAdapter.setAllSelected(isSelected);
            }
        }
    }




    /**
     * checked is "1" or "0". The answer carries no totals, so the cart is loaded again for them.
     */
    public void setCartCheckedBuy(String sIds, String checked) {
        // A successful answer calls loadCartList, which resets the totals, the count and the
        // select-all state from the server; errors go to ProgressSubscriber's default handling.
        JyjHttpRequest.setCartCheckBuyData( JyjHttpParams.paramCartCheckBuy(sIds, checked)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult bean) {
                loadCartList();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public void setCartDelete(String sIds) {
        JyjHttpRequest.setCartDelData( JyjHttpParams.paramCartDel(sIds)).subscribe(new ProgressSubscriber<JyjCartDelBean>(getActivity()) {
            @Override
            public void onNext(JyjCartDelBean bean) {
                if (bean!=null){
                    if (bean.getTotalPrice() != null && bean.getTotalQuantity() != null) {
                        // Only the exact string "0" for totalPrice counts as an emptied cart; if
                        // either field is null, nothing on screen changes.
                        if(bean.getTotalPrice().equals("0")) {
                            showEmptyView(true);
                        } else {
                            mTvPayMoney.setText("合计：" + getResources().getString(R.string.rmb, bean.getTotalPrice()));
                            // Example: totalPrice "25.00" and totalQuantity "2" set the total and
                            // cache 2. Deleting happens in edit mode, so the button keeps reading
                            // "删除" and shows "去结算(2)" once edit mode is left.
                            setTotleGoodsCount(Integer.valueOf(bean.getTotalQuantity()));
                        }
                    }
                }else {
                    // A null answer is taken to mean nothing is left in the cart.
                    showEmptyView(true);
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Sends a new quantity for one cart entry; paramCartUpdate takes the quantity first and the id
     * second. The answer updates the total and the count without reloading the list.
     */
    public void setGoodsNum(String sId, String goodsNum) {
        JyjHttpRequest.setCartUpdateData(JyjHttpParams.paramCartUpdate(goodsNum, sId)).subscribe(new ProgressSubscriber<JyjCartUpdateBean>(getActivity()) {
            @Override
            public void onNext(JyjCartUpdateBean bean) {
                if (bean!=null){
                    if (bean.getPayMoney() != null) {
                        mTvPayMoney.setText("合计：" + getResources().getString(R.string.rmb, bean.getPayMoney()));
                    }

                    if (bean.getSelectedCount() != null) {
                        setTotleGoodsCount(Integer.valueOf(bean.getSelectedCount()));
                    }
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }




    @Override
    public boolean onChildClick(final ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The cast assumes every adapter child is a ListEntity.
        final JyjCartBean.ShoppingCartsEntity.ListEntity items = (JyjCartBean.ShoppingCartsEntity.ListEntity)mCartAdapter.getChild(groupPosition, childPosition);

        JyjGoodsInfoAcrivity.start(getActivity(), items.getGoodsId());

        // Returning false tells ExpandableListView that the click was not consumed.
        return false;
    }
}
