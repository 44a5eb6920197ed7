/*
 * Order payment screen: shows the order amount and a default pay channel taken from the JSON
 * passed in. The user can pick a bank from a bottom popup, then ask the server for a pay URL
 * opened in PayWebViewActivity. When that returns RESULT_OK, it queries the pay result and opens
 * the result screen. Shared state ties the steps together: jsonData holds the incoming order,
 * jsonBank the picked bank (empty until chosen), arrayPayBank the cached bank list, and
 * strPaySerNo the serial from the pay-URL reply read back on return. The pay URL must therefore be
 * fetched before the web view result arrives.
 */
package jyj.order.opay;

import android.app.Activity;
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
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 提交订单-待支付页面
 */
public class JyjOrderSubmitPayForOrdersActivity extends
        YYNavActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navAddContentView(R.layout.mall_order_submit_pay_orders_page);
        navBar.setTitle("订单支付");

        // The channel row starts hidden and is shown only when the order JSON has a "pay" object.
        // Its click listener is attached either way.
        layoutSettleType.setVisibility(View.GONE);
        layoutSettleType.setOnClickListener(this);

        Intent intent = getIntent();
        // Kept as a single string and sent unchanged as orderHeaderIds in loadGetPayUrl.
        stringOrderIds = intent.getStringExtra(Extra.kIn_orderIds);

        String strOrderList = intent.getStringExtra(Extra.kIn_orderList);
        // jsonData supplies the amount and the default pay channel both here and in loadGetPayUrl.
        jsonData = new JSONObject(strOrderList);
        JSONObject jsonPay = jsonData.jsonForKey(kResponse_pay);
        if (jsonPay != null) {
            layoutSettleType.setVisibility(View.VISIBLE);
            textViewBankName.setText(jsonPay.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonPay.stringForKey(kResponse_iconUrl),
                    imageViewPayIcon, R.drawable.back_none);
        }

        // Both amount views show the same "amount" value through the rmb format string.
        textViewMoney.setText(getResources().getString(R.string.rmb,jsonData.stringForKey(kResponse_amount)));
        textViewAllMoney.setText(getResources().getString(R.string.rmb,jsonData.stringForKey(kResponse_amount)));

        setOnclickListener(button_Commit);

    }

    /**
     * orderHeaderId, orderId and orderIds are sent empty; only orderHeaderIds carries the ids from
     * the intent. payType and gateId also stay "" when there is neither a picked bank nor a "pay"
     * object.
     */
    private void loadGetPayUrl() {

        String orderHeaderId = "";
        String orderId = "";
        String orderIds = "";
        String payType = "";
        String gateId = "";
        String amount = jsonData.stringForKey(kResponse_amount);

        // An empty jsonBank means no bank was picked, so the default channel from jsonData is
        // used. Otherwise the choice made in onItemClick or onActivityResult wins.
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

        String orderHeaderIds = stringOrderIds;
        // 请求支付url
        HttpRequest.MObdatorPayGetPayUrl(
                HttpParams.paramMObdatorPayGetPayUrl(orderHeaderId, orderHeaderIds, orderId, orderIds, payType, gateId, amount)).subscribe(new ProgressSubscriber<PayDataBean>(getContext()) {
            // Stores paySerNo for the result query in onActivityResult, then opens the pay URL
            // under request code 3 with "url" and "title" extras.
            @Override
            public void onNext(PayDataBean payDataBean) {
                String strUrl = payDataBean.payUrl;
                strPaySerNo = payDataBean.paySerNo;
                Intent intent = new Intent(JyjOrderSubmitPayForOrdersActivity.this.getContext(),
                        PayWebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "订单支付");
                startActivityForResult(intent,
                        kForResult_CommmonWebView);
            }
        });
    }

    /**
     * Fetches the pay tools and caches the personal e-bank list in arrayPayBank, then opens the
     * popup that reads it.
     */
    private void loadPayBank() {
        HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(getContext()) {
            @Override
            public void onNext(BankBean bankBean) {
                arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
                showBankPopupWindow();
            }
        });
    }

    @InjectView(R.id.textView_total_all_money)
    TextView textViewAllMoney;
    @InjectView(R.id.textView_total_money)
    TextView textViewMoney;
    @InjectView(R.id.textView_bank_name)
    TextView textViewBankName;
    @InjectView(R.id.layout_settle_type)
    LinearLayout layoutSettleType;
    @InjectView(R.id.imageView_pay_icon)
    ImageView imageViewPayIcon;
    @InjectView(R.id.button_commit)
    Button button_Commit;
    /**
     * Assigned by the popup's generateCustomView each time a popup is built, and read by
     * showEmpty.
     */
    private ListView listviewPop;

    private String stringOrderIds;

    private JSONObject jsonData;
    /**
     * Starts empty so that length()==0 means no bank chosen yet in loadGetPayUrl.
     */
    private JSONObject jsonBank = new JSONObject();
    /**
     * Empty until loadPayBank fills it. onClick uses an empty list as the signal to fetch.
     */
    private JSONArray arrayPayBank = new JSONArray();

    private MallpayBankPopupWindow pwMallpayBank;
    private PayBankAdapter payBankAdapter;

    private static final String kResponse_iconUrl = "iconUrl"; //图标链接
    private static final String kResponse_bankName = "bankName";//银行
    private static final String kResponse_payType = "payType";  // 支付类型
    private static final String kResponse_gateId = "gateId";  // 银行id
    private static final String kResponse_pay = "pay";
    private static final String kResponse_amount = "amount"; // 总金额

    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_totalMoney = "totalMoney"; // 支付总金额

    private static final String kOut_BankList = "BankList";


    /**
     * Request code for PayWebViewActivity, handled in onActivityResult.
     */
    private static final int kForResult_CommmonWebView = 3;
    private static final int kForResult_PayResult = 4;
    /**
     * Result code handled in onActivityResult; that branch reads the kOut_BankList extra.
     */
    private static final int kOut_PayBank = 6;

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // The bank list is fetched only once. Later taps reuse the cached arrayPayBank and
            // just show the popup.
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
            // The popup's left button is wired to this activity in generateCustomView, so its taps
            // arrive here and close the popup.
            case R.id.pop_navigation_bar_left_button:

                pwMallpayBank.dismiss();

                break;

            default:
                break;
        }

    }

    private String strPaySerNo;
    /**
     * Builds a new popup on every call. The height comes from the display width in pixels: a
     * 1080-pixel-wide screen gives a 1080-pixel-tall popup.
     */
    private void showBankPopupWindow() {

        pwMallpayBank = new MallpayBankPopupWindow(this);

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        pwMallpayBank.setHeight(metric.widthPixels);

        pwMallpayBank.show(this);

    }

    /**
     * Bottom popup listing the banks. generateCustomView assigns the outer fields listviewPop,
     * viewEmpty and payBankAdapter before calling loadList, which needs all three.
     */
    public class MallpayBankPopupWindow extends
            BottomPushPopupWindow<Void> {

        public MallpayBankPopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void t) {

            View viewContent = View.inflate(context,
                    R.layout.common_popupwindow_page, null);

            TextView tvPopNavTitle = (TextView) viewContent
                    .findViewById(R.id.pop_navigation_bar_title);
            viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);

            Button btnPopNavLeft = (Button) viewContent
                    .findViewById(R.id.pop_navigation_bar_left_button);
            Button btnPopNavRight = (Button) viewContent
                    .findViewById(R.id.pop_navigation_bar_right_button);
            listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);

            tvPopNavTitle.setText("选择支付方式");
            // The right button gets a label but stays invisible, so only the left button can be
            // tapped.
            btnPopNavRight.setText("不使用　");
            btnPopNavRight.setVisibility(View.INVISIBLE);

            btnPopNavLeft.setOnClickListener(JyjOrderSubmitPayForOrdersActivity.this.getContext());
            btnPopNavRight.setOnClickListener(JyjOrderSubmitPayForOrdersActivity.this.getContext());

            payBankAdapter = new PayBankAdapter();

            listviewPop.setAdapter(payBankAdapter);
            listviewPop
                    .setOnItemClickListener((AdapterView.OnItemClickListener) JyjOrderSubmitPayForOrdersActivity.this.getContext());

            loadList();

            return viewContent;

        }
    }

    /**
     * Only RESULT_OK results are handled. Code 3 queries the pay result with strPaySerNo. Code 6
     * reads the chosen bank JSON, so data must be non-null there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case kForResult_CommmonWebView:

                    HttpRequest.MObdatorPayGetPayResult(HttpParams.paramMObdatorPayGetPayResult(strPaySerNo)).subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
                        @Override
                        public void onNext(LoanResultBean loanResultBean) {
                            YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + loanResultBean.toString());
                            Intent intent = new Intent(JyjOrderSubmitPayForOrdersActivity.this.getContext(),
                                    JyjOrderSubmitPayOrdersResultActivity.class);
                            // The result string is passed under "PayResult". Request code 4 has no
                            // branch in this switch and falls to default.
                            intent.putExtra("PayResult",
                                    loanResultBean.toString());
                            startActivityForResult(intent, kForResult_PayResult);
                        }
                    });

                    break;
                case kOut_PayBank:

                    YYLog.i("---data--- == " + data.toString());
                    // Replaces the current choice, so the next loadGetPayUrl takes payType and
                    // gateId from this bank.
                    jsonBank = new JSONObject(data.getStringExtra(kOut_BankList));
                    textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
                    YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl),
                            imageViewPayIcon, R.drawable.back_none);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Intent keys that onCreate reads: the order id string and the order JSON.
     */
    public static class Extra {
        public static final String kIn_orderIds = "orderIds";
        public static final String kIn_orderList = "orderList";
    }

    /**
     * Acts only on taps from the bank list. The row's tag is the JSON object set in getView, and
     * storing it in jsonBank switches the pay channel used by loadGetPayUrl.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (parent.getAdapter() == payBankAdapter) {

            jsonBank = (JSONObject) view.getTag();
            textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl),
                    imageViewPayIcon, R.drawable.image_default);

            pwMallpayBank.dismiss();
        }
    }

    /**
     * Empty-state label from the popup layout, assigned in generateCustomView.
     */
    private TextView viewEmpty;

    /**
     * Reads arrayPayBank live, so a refreshed list shows after notifyDataSetChanged. Rows are
     * reused through convertView.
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
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(getContext(),
                        R.layout.mall_pay_bank_item, null);
            }

            ImageView imageViewPromotion = (ImageView) convertView
                    .findViewById(R.id.imageView_icon_bank);
            TextView textViewTitle = (TextView) convertView
                    .findViewById(R.id.textview_list_bank);

            JSONObject json = (JSONObject) getItem(position);
            YYLog.i("json---------------------------" + json);
            // The tag carries the row's bank JSON to onItemClick.
            convertView.setTag(json);

            String stringBankName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            YYImageDownloader.downloadImage(stringHeaderImage,imageViewPromotion);
            textViewTitle.setText(stringBankName);

            return convertView;
        }

    }

    /**
     * Shows "还没有数据!" when the list is empty; otherwise shows the list and refreshes the adapter.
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
     * INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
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
