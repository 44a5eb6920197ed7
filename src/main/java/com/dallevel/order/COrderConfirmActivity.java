/*
 * Shows an order confirmation screen built from the cart and submits the order. onCreate sets the
 * layout, wires the submit view and the thumbnail adapter, then calls loadList. The response to
 * loadList fills the goods count, contact line, address, price breakdown and the carList that
 * FilterAdapter reads. Tapping submit calls loadSubmit, which on success opens
 * COrderSubmitSuccessActivity with the order number and amount and closes this screen. Both
 * requests report through ProgressSubscriber, act only when ret equals 1 and otherwise show the
 * server's error text.
 */
package com.dallevel.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.HorizontalListView;
import com.dallevel.main.bean.CCartListBean;
import com.dallevel.order.bean.CConfirmSubmitBean;
import com.dallevel.order.pay.COrderSubmitSuccessActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

public class COrderConfirmActivity extends YYNavActivity {

    @InjectView(R.id.textView_total_money)
    TextView textPayMoney;//支付金额
    @InjectView(R.id.textview_name)
    TextView textName;//名字
    @InjectView(R.id.textview_empty)
    TextView textEmpty;
    @InjectView(R.id.textview_xiaoji)
    TextView textXiaoJi;//小计
    @InjectView(R.id.textview_order_address)
    TextView textAddress;//地址
    @InjectView(R.id.textview_goods_class_num)
    TextView textGoodsClassNum;//商品个数


    @InjectView(R.id.cell_pay_type)
    CellView viewPayType;//支付方式
    @InjectView(R.id.cell_shipping_type)
    CellView cellDeliveryType;//配送方式
    @InjectView(R.id.cell_discount)
    CellView viewDiscount;//活动折扣


    @InjectView(R.id.cell_all_price)
    CellView cellTotalMoney;//商品总额
    @InjectView(R.id.cell_yajin)
    CellView cellYaJin;//活动押金
    @InjectView(R.id.cell_mianjian)
    CellView cellMianjian;//商品免减
    @InjectView(R.id.cell_yun_price)
    CellView cellYunPrice;//运费
    @InjectView(R.id.cell_yun_price_dis)
    CellView cellYunPriceDis;//运费折扣


    @InjectView(R.id.layout_user_select)
    LinearLayout layoutUserAddress;


    @InjectView(R.id.listview_goods_logo)
    HorizontalListView hlistView;


    @InjectView(R.id.textview_order_submit)
    View viewOrderSubmit;

    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;

    /**
     * Created once in onCreate and kept so that loadList can tell the horizontal list to redraw.
     */
    private FilterAdapter mAdapter;

    /**
     * Starts empty so the adapter reports zero items before the first response. loadList replaces
     * the reference rather than filling it, which works because FilterAdapter reads this field on
     * each call.
     */
    private List<CCartListBean.DataBean.CarListBean> carList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before any view field is used, because the following lines
        // read viewOrderSubmit and hlistView.
        navAddContentView(R.layout.c_order_confirm_page);
        navBar.setTitle("订单确认");

        setOnclickListener(viewOrderSubmit);

        mAdapter = new FilterAdapter();
        hlistView.setAdapter(mAdapter);

        // Runs last so the adapter is already attached when the response calls
        // notifyDataSetChanged.
        loadList();
    }

    private void loadList() {
        HttpRequest.loadCartList(HttpParams.loadCartList("1"))
                .subscribe(new ProgressSubscriber<CCartListBean>(this) {
                    @Override
                    public void onNext(CCartListBean cCartListBean) {
                        if (cCartListBean.ret == 1) {
                            // A null list from the server is swapped for an empty one, so getCount
                            // and the count text below never read null.
                            carList = cCartListBean.data.carList != null ? cCartListBean.data.carList : new ArrayList<CCartListBean.DataBean.CarListBean>();
                            // The count is the number of cart entries, not of units: three entries
                            // give the text 共3类.
                            textGoodsClassNum.setText("共" + carList.size() + "类");

                            CCartListBean.DataBean.UserInfoBean userInfo = cCartListBean.data.userInfo;
                            textName.setText(userInfo.name + "　" + userInfo.phone);
                            textAddress.setText(userInfo.address);

                            CCartListBean.DataBean.PriceInfoBean priceInfo = cCartListBean.data.priceInfo;

                            viewPayType.setInfoText(cCartListBean.data.deliverydate);

                            // The subtotal repeats totalAmount, while the amount to pay shows
                            // realAmount as sent. No price is computed on this side.
                            textXiaoJi.setText("￥" + priceInfo.totalAmount);
                            textPayMoney.setText("￥" + priceInfo.realAmount);

                            cellTotalMoney.setInfoText("￥" + priceInfo.totalAmount);
                            // The sign is text only. With depositAmount 10 and favorableAmount 5
                            // the cells read +￥10 and -￥5, and the values are not added up here.
                            cellYaJin.setInfoText("+￥" + priceInfo.depositAmount);
                            cellMianjian.setInfoText("-￥" + priceInfo.favorableAmount);
                            cellYunPrice.setInfoText("+￥" + priceInfo.freightAmount);
                            cellYunPriceDis.setInfoText("-￥" + priceInfo.freightFavorableAmount);

                            // Redraws the thumbnails so that getView reads the new carList.
                            if (cCartListBean.data != null && cCartListBean.data.carList != null) {
                                if (mAdapter != null)
                                    mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any ret other than 1 leaves the screen as it was and shows the error
                            // string from the response.
                            showToast(cCartListBean.error);
                        }
                    }
                });

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Only the submit view is handled; other ids fall through after the base class has
            // seen the click.
            case R.id.textview_order_submit://提交订单
                loadSubmit();
                break;
        }
    }

    private void loadSubmit() {
        HttpRequest.submitOrder(HttpParams.submitOrder())
                .subscribe(new ProgressSubscriber<CConfirmSubmitBean>(this) {
                    @Override
                    public void onNext(CConfirmSubmitBean cConfirmSubmitBean) {
                        if (cConfirmSubmitBean.ret == 1) {
                            // On success the order number data.sn and data.totalAmount are passed
                            // on as extras. finish then takes this screen off the back stack, so
                            // Back skips it.
                            Intent intent = new Intent(getContext(), COrderSubmitSuccessActivity.class);
                            intent.putExtra("submitOrderId", cConfirmSubmitBean.data.sn);
                            intent.putExtra("submitOrderAmount", cConfirmSubmitBean.data.totalAmount);
                            startActivity(intent);
                            finish();
                        } else {
                            showToast(cConfirmSubmitBean.error);
                        }
                    }
                });
    }

    /**
     * Feeds carList to the horizontal thumbnail row; every item id is 0.
     */
    class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return carList.size();
        }

        @Override
        public Object getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled view is reused as is, so the item layout's root must be an ImageView or
            // the cast fails.
            ImageView textFilter = view == null ? (ImageView) View.inflate(getContext(), R.layout.c_order_confirm_list_item, null) : (ImageView) view;

            CCartListBean.DataBean.CarListBean jsonItem = (CCartListBean.DataBean.CarListBean) getItem(position);
            YYLog.i("jsonItem:" + jsonItem);
            YYImageDownloader.downloadImage(jsonItem.img_url, textFilter);
            // Stores the cart entry on the view, replacing any tag left from the position the view
            // showed before.
            textFilter.setTag(jsonItem);
            return textFilter;
        }
    }

}
