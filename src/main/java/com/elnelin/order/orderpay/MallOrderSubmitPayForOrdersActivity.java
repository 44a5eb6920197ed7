/*
 * Shows the payment page for one or more submitted orders and carries the user through paying
 * them. onCreate reads the order ids and an order JSON string from the intent, shows the amount
 * and any preset payment method, and sends clicks on the payment-method row and commit button to
 * onClick. Tapping the row fetches the bank list once into arrayPayBank and shows it in a bottom
 * popup whose adapter reads that array; picking an item stores it in jsonBank. Commit requests a
 * pay URL using jsonBank or the preset pay entry and opens it in a web view. When the web view
 * returns OK, the page queries the pay result with the saved serial number and opens the result
 * page.
 */
package com.elnelin.order.orderpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.BottomPushPopupWindow;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.PayDataBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * com.elnelin.order.orderpay.MallOrderSubmitPayForOrdersActivity
 * 订单支付
 */
public class MallOrderSubmitPayForOrdersActivity extends YYNavActivity implements AdapterView.OnItemClickListener {

    @InjectView(R.id.layout_settle_type) LinearLayout layoutSettleType; //结算类型选择
    @InjectView(R.id.textView_total_all_money) TextView textViewAllMoney; //订单合计
    @InjectView(R.id.textView_total_money) TextView textViewMoney; //实际支付
    @InjectView(R.id.textView_bank_name) TextView textViewBankName; //支付方式名称
    @InjectView(R.id.imageView_pay_icon)
    ImageView imageViewPayIcon; // 银行图标
    @InjectView(R.id.button_commit)
    Button button_Commit; //提交
    /**
     * Pay serial number from the pay-URL response, which onActivityResult sends to query the
     * result; it stays null until a pay-URL request succeeds.
     */
    private String strPaySerNo;

    private static final String kResponse_pay = "pay";
    private static final String kResponse_bankName = "bankName";
    private static final String kResponse_iconUrl = "iconUrl";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_orderId = "orderId";
    private static final String kResponse_amount = "amount";
    private static final String kResponse_payType = "payType";
    private static final String kResponse_gateId = "gateId";
    /**
     * Parsed from the kIn_orderList extra; supplies the amount and the optional preset pay entry.
     */
    private JSONObject jsonData;
    /**
     * Order ids from the intent, sent as the header id when requesting the pay URL.
     */
    private String stringOrderIds;
    /**
     * Bank chosen by the user; it starts empty, and while it is empty loadGetPayUrl falls back to
     * the preset pay entry.
     */
    private JSONObject jsonBank = new JSONObject();
    /**
     * Cached bank list; while it is null or empty, tapping the payment row fetches it again
     * instead of reusing it.
     */
    private JSONArray arrayPayBank = new JSONArray();
    private static final String kOut_BankList = "BankList";
    /**
     * Request code whose result carries the chosen bank as a JSON string under kOut_BankList.
     */
    private static final int kOut_PayBank = 6;
    /**
     * Replaced on every showBankPopupWindow call; onClick and onItemClick dismiss only the latest
     * one.
     */
    private MallpayBankPopupWindow pwMallpayBank;

    private ListView listviewPop;
    private TextView viewEmpty;

    public static class Extra {
        public static final String kIn_orderIds = "orderIds";
        public static final String kIn_orderList = "orderList";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_order_submit_pay_orders_page);
        //导航条
        navBar.setTitle("订单支付");
        //初始化
        layoutSettleType.setVisibility(View.GONE);
        // Clicks on the payment row are handled in onClick's layout_settle_type case.
        layoutSettleType.setOnClickListener(this);
        //初始化界面
        Intent intent = getIntent();
        stringOrderIds = intent.getStringExtra(Extra.kIn_orderIds);
        String strOrderList = intent.getStringExtra(Extra.kIn_orderList);
        // Callers must pass kIn_orderList, because the amount and the preset payment method both
        // come from this object.
        jsonData = new JSONObject(strOrderList);
        JSONObject jsonPay = jsonData.jsonForKey(kResponse_pay);
        // Without a pay entry the payment row stays hidden, so the user cannot open the bank list
        // and commit sends empty payType and gateId.
        if (jsonPay != null) {
            layoutSettleType.setVisibility(View.VISIBLE);
            textViewBankName.setText(jsonPay.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonPay.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.back_none);
        }

        // Both labels show the same amount field, formatted through the rmb string resource.
        textViewMoney.setText(getResources().getString(R.string.rmb, jsonData.stringForKey(kResponse_amount)));
        textViewAllMoney.setText(getResources().getString(R.string.rmb, jsonData.stringForKey(kResponse_amount)));

        setOnclickListener(button_Commit);
    }

    /**
     * 获取支付链接
     */
    private static final int kForResult_PayResult = 4;
    /**
     * Request code for the pay web view; a RESULT_OK return triggers the pay-result query.
     */
    private static final int kForResult_CommmonWebView = 3;

    /**
     * Takes payType and gateId from the chosen bank, or from the preset pay entry when none was
     * chosen, and requests a pay URL for the order ids and amount. The header number, order number
     * and order id are sent as empty strings. On success it keeps paySerNo and opens the URL in
     * PayWebViewActivity.
     */
    private void loadGetPayUrl() {
        String orderHeaderNo = "";
        String orderNo = "";
        String orderHeaderId = "";
        String orderId = "";
        String amount = jsonData.stringForKey(kResponse_amount);
        String payType = "";
        String gateId = "";
        if (jsonBank.length() == 0) {
            JSONObject jsonPay = jsonData.jsonForKey(kResponse_pay);
            if (jsonPay != null) {
                payType = jsonPay.stringForKey(kResponse_payType);
                gateId = jsonPay.stringForKey(kResponse_gateId);
            }
        } else {
            payType = jsonBank.stringForKey(kResponse_payType);
            gateId = jsonBank.stringForKey(kResponse_gateId);
        }

        orderHeaderId = stringOrderIds;
        HttpRequest.MObdatorPayGetPayUrl(HttpParams.paramMObdatorPayGetPayUrl(orderHeaderNo, orderHeaderId, orderNo, orderId, payType, gateId, amount))
                .subscribe(new ProgressSubscriber<PayDataBean>(getContext()) {
                    @Override
                    public void onNext(PayDataBean payDataBean) {
                        String strUrl = payDataBean.payUrl;
                        // Saved before the web view starts so the later result query can name this
                        // payment.
                        strPaySerNo = payDataBean.paySerNo;
                        Intent intent = new Intent(MallOrderSubmitPayForOrdersActivity.this.getContext(), PayWebViewActivity.class);
                        intent.putExtra("url", strUrl);
                        intent.putExtra("title", "订单支付");
                        startActivityForResult(intent, kForResult_CommmonWebView);
                    }
                });
    }

    /**
     * Fetches the personal e-bank list, stores it where the adapter reads it, then opens the
     * popup.
     */
    private void loadPayBank() {
        HttpRequest.MObdatorPayGetPayTools()
                .subscribe(new ProgressSubscriber<BankBean>(getContext()) {
                    @Override
                    public void onNext(BankBean bankBean) {
                        arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
                        showBankPopupWindow();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The popup's left button reaches this switch because generateCustomView makes the
        // activity its click listener.
        switch (v.getId()) {
            case R.id.layout_settle_type:
                if (arrayPayBank == null || arrayPayBank.length() == 0) {
                    loadPayBank();
                } else {
                    showBankPopupWindow();
                }
                break;
            case R.id.button_commit:
                loadGetPayUrl();
                break;
            case R.id.pop_navigation_bar_left_button:
                pwMallpayBank.dismiss();
                break;
        }
    }

    /**
     * Builds a fresh popup on each call, so the adapter and list views are created again each
     * time.
     */
    private void showBankPopupWindow() {
        pwMallpayBank = new MallpayBankPopupWindow(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        pwMallpayBank.setHeight(metric.widthPixels);
        pwMallpayBank.show(this);
    }

    /**
     * Only RESULT_OK results are handled. The web view result queries the pay outcome and passes
     * the bean's toString to the result page as PayResult. A kOut_PayBank result replaces
     * jsonBank, so the next commit uses that bank.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case kForResult_CommmonWebView: {
                    HttpRequest.MObdatorPayGetPayResult(HttpParams.paramMObdatorPayGetPayResult(strPaySerNo))
                            .subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
                                @Override
                                public void onNext(LoanResultBean loanResultBean) {
                                    YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + loanResultBean.toString());
                                    Intent intent = new Intent(MallOrderSubmitPayForOrdersActivity.this.getContext(), MallOrderSubmitPayOrdersResultActivity.class);
                                    intent.putExtra("PayResult", loanResultBean.toString());
                                    startActivityForResult(intent, kForResult_PayResult);
                                }
                            });
                }
                break;
                case kOut_PayBank: {
                    YYLog.i("---data--- == " + data.toString());
                    jsonBank = new JSONObject(data.getStringExtra(kOut_BankList));
                    textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
                    YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.back_none);

                }
            }
        }
    }

    /**
     * Only clicks from the current popup's adapter count; the row tag set in getView is the bank's
     * JSON, which becomes jsonBank before the popup closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getAdapter() == payBankAdapter) {
            jsonBank = (JSONObject) view.getTag();
            textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
            pwMallpayBank.dismiss();
        }
    }

    /**
     * Reads arrayPayBank directly, so after the array is replaced, notifyDataSetChanged is enough
     * to show the new entries.
     */
    private class PayBankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return arrayPayBank.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayPayBank.getJSONObject(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so their child views are looked up again and the tag is overwritten
            // with the current item on every call.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_pay_bank_item, null);
            }
            ImageView imageViewPromotion;
            TextView textViewTitle;
            imageViewPromotion = (ImageView) convertView.findViewById(R.id.imageView_icon_bank);
            textViewTitle = (TextView) convertView.findViewById(R.id.textview_list_bank);

            JSONObject json = (JSONObject) getItem(position);
            YYLog.i("json---------------------------" + json);
            // The tag carries this item's JSON to onItemClick.
            convertView.setTag(json);

            String stringActivityName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);
            textViewTitle.setText(stringActivityName);
            return convertView;
        }
    }

    /**
     * Builds the popup content: sets the title, hides the right button, sends both buttons and
     * item clicks to the activity, creates payBankAdapter, and fills the list.
     */
    public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {

        public MallpayBankPopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void aVoid) {
            View viewContent = View.inflate(context, R.layout.common_popupwindow_page, null);
            TextView tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
            viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);
            TextView btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
            TextView btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);
            listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);

            tvPopNavTitle.setText("选择支付方式");
            btnPopNavRight.setText("不使用　");
            btnPopNavRight.setVisibility(View.INVISIBLE);
            // The casts depend on getContext() returning this activity, which implements both
            // listener interfaces.
            btnPopNavLeft.setOnClickListener((View.OnClickListener) MallOrderSubmitPayForOrdersActivity.this.getContext());
            btnPopNavRight.setOnClickListener((View.OnClickListener) MallOrderSubmitPayForOrdersActivity.this.getContext());
            // A new adapter per popup; because onItemClick compares against this field, clicks
            // from an older popup's list are ignored.
            payBankAdapter = new PayBankAdapter();
            listviewPop.setAdapter(payBankAdapter);
            listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) MallOrderSubmitPayForOrdersActivity.this.getContext());
            loadList();
            return viewContent;
        }
    }

    private PayBankAdapter payBankAdapter;

    /**
     * Shows the empty label with its text when the bank list has no entries; otherwise shows the
     * list and refreshes it.
     */
    private void loadList() {
        if (arrayPayBank == null || arrayPayBank.length() == 0) {
            viewEmpty.setEnabled(true);
            viewEmpty.setText("还没有数据!");
            showEmpty(true);
        } else {
            showEmpty(false);
            payBankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both views' space in the layout while one of them is
     * hidden.
     */
    private void showEmpty(boolean empty) {
        if (empty) {
            listviewPop.setVisibility(View.INVISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            listviewPop.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.INVISIBLE);
        }

    }

}
