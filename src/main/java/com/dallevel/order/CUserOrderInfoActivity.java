/*
 * Shows one order's details, fetched by its order number. initView sets the layout, takes the
 * number from the intent extra Extra.SN, registers the five action buttons with onClick, attaches
 * the goods adapter to the RecyclerView and then calls loadOrder. A response with ret 1 goes to
 * setViewData, which fills the contact, status, number, time, goods list and price breakdown. Any
 * other ret shows the server's error text.
 */
package com.dallevel.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.dallevel.order.adapter.COrderDetailGoodsListAdapter;
import com.dallevel.order.bean.COrderDetailBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class CUserOrderInfoActivity extends YYNavActivity {

   @InjectView(R.id.textview_order_header_status)
    TextView mTextviewOrderHeaderStatus;//审核状态
@InjectView(R.id.tv_order_sn)
    TextView mTvOrderSn;//订单号
@InjectView(R.id.tv_order_time)
    TextView mTvOderTime;//下单时间
    @InjectView(R.id.textview_connector)
    TextView mTextviewConnector;//联系人
    @InjectView(R.id.textview_order_address)
    TextView mTextviewOrderAddress;//地址
    @InjectView(R.id.textview_yingfu_price)
    TextView mTextviewOrderPayPrice;//应付款
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    @InjectView(R.id.cell_all_price)
    CellView mCellViewAllPrice;//商品总价
    @InjectView(R.id.cell_yajin)
    CellView cellYaJin;//押金
    @InjectView(R.id.cell_mianjian)
    CellView cellMianjian;
    @InjectView(R.id.cell_yun_price)
    CellView cellYunPrice;//运费
    @InjectView(R.id.cell_yun_price_dis)
    CellView cellYunPriceDis;
    @InjectView(R.id.textview_cancel_order)
    TextView mTextViewOrdercancel;//取消订单
    @InjectView(R.id.textview_line_order)
    TextView mTextViewOrderLine;//线上支付
    @InjectView(R.id.textview_order_add_cart)
    TextView mTextViewOrderAddCart;//添加购物车
    @InjectView(R.id.textview_confirm_order)
    TextView mTextViewOrderConfirm;//确认收货
    @InjectView(R.id.textview_order_pay)
    TextView mTextViewOrderPay;//确认支付


    /**
     * Constructed with mGoodsList, which setViewData later refills and passes again through
     * setList.
     */
    private COrderDetailGoodsListAdapter adapter;
    private List<COrderDetailBean.DataBean.DetailsBean> mGoodsList = new ArrayList<>();
    /**
     * Order number sent by loadOrder. initView overwrites the empty default with the intent extra,
     * and getStringExtra yields null when the caller did not set Extra.SN.
     */
    private String mSn = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        navAddContentView(R.layout.c_order_info_page);
        navBar.setTitle("订单详情");
        // Must be read before loadOrder at the end of this method, because loadOrder sends mSn
        // with the request.
        mSn = getIntent().getStringExtra(Extra.SN);
        setOnclickListener(mTextViewOrdercancel, mTextViewOrderLine, mTextViewOrderConfirm, mTextViewOrderPay, mTextViewOrderAddCart);
        adapter = new COrderDetailGoodsListAdapter(this, mGoodsList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells RecyclerView that content changes don't alter its own size, so it
        // can skip relayout of its parent.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new COrderDetailGoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        loadOrder();

    }

    private void setViewData(COrderDetailBean.DataBean orderBean) {
        mTextviewConnector.setText(orderBean.contact_name + "     " + orderBean.contact_phone);
        mTextviewOrderAddress.setText(orderBean.contact_address);
        mTextviewOrderHeaderStatus.setText(orderBean.status_name);
        mTvOrderSn.setText("订单号："+orderBean.sn);
        mTvOderTime.setText("下单时间："+orderBean.c_t);

        // The list is cleared and then refilled in place, so repeated loads replace the goods
        // instead of appending. details must not be null, because addAll throws
        // NullPointerException on it.
        mGoodsList.clear();
        mGoodsList.addAll(orderBean.details);
        adapter.setList(mGoodsList);

        // The price cells prefix +￥ or -￥ as text only, so freightAmount 8 shows +￥8. The payable
        // line shows realAmount as the server sent it, with no sum worked out here.
        mCellViewAllPrice.setInfoText("￥" + orderBean.priceInfo.totalAmount);
        cellYaJin.setInfoText("+￥" + orderBean.priceInfo.depositAmount);
        cellMianjian.setInfoText("-￥" + orderBean.priceInfo.favorableAmount);
        cellYunPrice.setInfoText("+￥" + orderBean.priceInfo.freightAmount);
        cellYunPriceDis.setInfoText("-￥" + orderBean.priceInfo.freightFavorableAmount);
        mTextviewOrderPayPrice.setText("￥"+ orderBean.priceInfo.realAmount);
    }

    private void loadOrder() {
        HttpRequest.getorderdetailUrl(HttpParams.getorderdetailUrl(mSn))
                .subscribe(new ProgressSubscriber<COrderDetailBean>(this){
                    @Override
                    public void onNext(COrderDetailBean cUserOrderInfoBean) {
                        if (cUserOrderInfoBean.ret==1){
                          COrderDetailBean.DataBean bean = cUserOrderInfoBean.data;
                            setViewData(bean);
                        }else {
                            showToast(cUserOrderInfoBean.error);
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Unlike the confirm screen, this override does not call super.onClick first.
        switch (v.getId()) {
            case R.id.textview_cancel_order://取消订单

                break;
            case R.id.textview_line_order://线上支付
                break;
            case R.id.textview_order_add_cart://添加购物车
                break;
            case R.id.textview_confirm_order://确认收货
                break;
            case R.id.textview_order_pay://确认支付
                break;


        }
    }
    /**
     * Holds the intent extra key under which callers pass the order number that initView reads.
     */
    public static class Extra{
        public static String SN="sn";
    }

}
