/*
 * Shows the outcome of a submitted order and, for online payment, drives the pay flow. onCreate
 * parses the order JSON passed in the intent, fills in the header, order id and amount, and picks
 * either an online-payment layout (settle type "2" with a nonzero total) or a plain one. For
 * online payment the user may pick a bank from a bottom popup; the popup's list is fetched once
 * and cached in arrayPayBank, and the chosen bank goes into jsonBank. The commit button then
 * fetches a pay URL and opens it in a web view. When that returns OK, the stored serial number is
 * used to query the result and open the result page.
 */
package com.elnelin.order.orderpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.MainActivity;
import com.obdator.commonwidget.BottomPushPopupWindow;
import com.common.controller.MallController;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.CartNumBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.PayDataBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.Locale;

public class MallOrderSubmitSuccessActivity extends YYNavActivity implements AdapterView.OnItemClickListener {
    //提交订单成功页面
    @InjectView(R.id.textView_order_header)
    TextView textViewHeader;
    @InjectView(R.id.textView_order_sub)
    TextView textViewSub;
    @InjectView(R.id.layout_settle_type)
    LinearLayout layoutType;     //在线支付
    @InjectView(R.id.textView_header_id)
    TextView textViewHeaderId;
    @InjectView(R.id.textView_total_money)
    TextView textViewMoney;
    @InjectView(R.id.textView_bank_name)
    TextView textViewBankName;
    @InjectView(R.id.imageView_pay_icon)
    ImageView imageViewPayIcon;
    @InjectView(R.id.button_commit)
    Button button_Commit;    //确认支付/去购物按钮
    @InjectView(R.id.button_commit1)
    Button button_Commit1;
    private ListView listviewPop;
    private Button btnPopNavLeft, btnPopNavRight;
    private TextView viewEmpty, tvPopNavTitle;

    private PayBankAdapter payBankAdapter;

    private MallController mall; //mall对象

    /**
     * Order JSON parsed in onCreate; loadGetPayUrl reads it again for the order id, the amount and
     * the default pay fields.
     */
    private JSONObject json;
    /**
     * Bank chosen by the user; while it stays empty, loadGetPayUrl falls back to the order's own
     * "pay" object.
     */
    private JSONObject jsonBank = new JSONObject();
    /**
     * Cached bank list for the popup and its adapter; while it is empty, a tap on the bank row
     * fetches it from the server again.
     */
    private JSONArray arrayPayBank = new JSONArray();
    private MallpayBankPopupWindow pwMallpayBank;  //选择支付银行

    /**
     * Set when the pay URL arrives and read in onActivityResult to query the pay result, so the
     * query depends on the URL request having succeeded first.
     */
    private String strPaySerNo;  //支付流水编号

    //请求code

    public static final int kHttp_list = 1;

    //输出参数
    private static final String kOut_BankList = "BankList";

    //返回码
    private static final int kOut_CommmonWebView = 3;
    public static final int kOut_PayResult = 4;
    private static final int kOut_PayBank = 6;

    //responseJson参数

    private static final String kResponse_settleType = "settleType";
    private static final String kResponse_tips = "tips";
    private static final String kResponse_orderHeaderId = "orderHeaderId";
    private static final String kResponse_totalMoney = "totalMoney";
    private static final String kResponse_pay = "pay";
    private static final String kResponse_bankName = "bankName";
    private static final String kResponse_iconUrl = "iconUrl";
    private static final String kResponse_payType = "payType";
    private static final String kResponse_gateId = "gateId";


    private String strType;

    /**
     * Total amount with thousands separators removed; a value of zero also sends the page down the
     * non-payment branch.
     */
    private double intTotalMoney = 0;




    public static class Extra {

        /**
         * Same key that onCreate reads with a literal string.
         */
        public static final String kIn_submitOrder = "submitOrder";


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_order_submit_success_page);
        navBar.setTitle("提交成功");
        String strOrder = getIntent().getStringExtra("submitOrder");
        json = new JSONObject(strOrder);
        strType = json.stringForKey(kResponse_settleType);  //订单支付类型
        // Commas are stripped before parsing, e.g. "1,234.5" becomes 1234.5 and later shows as
        // "1234.50". Text that Double.parseDouble cannot read throws NumberFormatException, and
        // onCreate stops here.
        intTotalMoney = Double.parseDouble(json.stringForKey(kResponse_totalMoney).replace(",", ""));
        //2 在线支付
        if ("2".equals(strType) && intTotalMoney != 0) {
            layoutType.setVisibility(View.VISIBLE);
            button_Commit1.setVisibility(View.GONE);
            button_Commit.setText("确认支付");
            // The default bank name and icon come from the order's "pay" object until the user
            // picks another bank.
            textViewBankName.setText(json.jsonForKey(kResponse_pay).stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(json.jsonForKey(kResponse_pay).stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
        } else {
            textViewSub.setText("订单提交成功，请您尽快付款！");
            layoutType.setVisibility(View.GONE);
            button_Commit.setText("去购物");
        }
        // Runs for both settle types and sets the subtitle from the response tips.
        textViewSub.setText(json.stringForKey(kResponse_tips));
        textViewHeaderId.setText(getResources().getString(R.string.order_id, json.stringForKey(kResponse_orderHeaderId)));
        // The amount is formatted with two decimals under the China locale and then placed into
        // the rmb string.
        textViewMoney.setText(getResources().getString(R.string.rmb, String.format(Locale.CHINA, "%.2f", intTotalMoney)));

        // Clicks on these three views arrive in onClick below.
        setOnclickListener(button_Commit, layoutType, button_Commit1);
        mall = MallController.getInstances(this);
        // Fetched right on entry, so the cart count is refreshed and the local cart cleared once
        // the order is placed.
        loadCartNum();

    }


    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_settle_type:  //银行类型选择
                // With no cached banks, the first tap only starts the fetch; loadPayBank opens the
                // popup itself when the data arrives.
                if (arrayPayBank == null || arrayPayBank.length() == 0) {
                    loadPayBank();
                    break;
                }
                showBankPopupWindow();
                break;

            case R.id.button_commit1:
                // CLEAR_TOP brings an existing order list to the front and drops the activities
                // above it; finish also closes this page.
                Intent intent = new Intent(getContext(), UserOrderListMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();


                break;
            case R.id.button_commit:


                YYLog.i(" strType " + strType);
                // Same test as in onCreate, so the button's label and its action stay in step: a
                // non-online order, or a zero amount, goes to the first tab of the main screen.
                if (!"2".equals(strType) || intTotalMoney == 0) {

                    //跳到主页面
                    MainActivity.setTabIndex(0);
                    startActivity(MainActivity.class);
                    break;
                }
                loadGetPayUrl();
                break;

            // The popup's left button sends its clicks here through the listener set in
            // generateCustomView. The right button has no case here and is hidden anyway.
            case R.id.pop_navigation_bar_left_button:
                pwMallpayBank.dismiss();
                break;

            default:
                break;
        }
    }


    private void loadGetPayUrl() {
        //获取支付地址
        String orderHeaderId = json.stringForKey(kResponse_orderHeaderId);
        // These three id lists are sent empty; only orderHeaderId identifies the order.
        String orderHeaderIds = "";
        String preRentOrderIds = "";
        String zlOrderIds = "";
        // The amount is sent as the raw response string, commas included, not as the parsed
        // double.
        String amount = json.stringForKey(kResponse_totalMoney);
        String payType;
        String bankId;

        // An empty jsonBank means no bank was picked in the popup, so the pay type and gate id of
        // the default "pay" object are used.
        if (jsonBank.length() == 0) {
            payType = json.jsonForKey(kResponse_pay).stringForKey(kResponse_payType);
            bankId = json.jsonForKey(kResponse_pay).stringForKey(kResponse_gateId);
        } else {
            payType = jsonBank.stringForKey(kResponse_payType);
            bankId = jsonBank.stringForKey(kResponse_gateId);
        }

        java.util.Map<String, String> params = HttpParams.paramMObdatorPayGetPayUrl(orderHeaderId, orderHeaderIds, preRentOrderIds, zlOrderIds, payType, bankId, amount);
        HttpRequest.MObdatorPayGetPayUrl(params).subscribe(new ProgressSubscriber<PayDataBean>(this.getContext()) {

            @Override
            public void onNext(PayDataBean payDataBean) {
                String strUrl = payDataBean.payUrl;
                // Kept for the result query once the web view returns.
                strPaySerNo = payDataBean.paySerNo;

                Intent intent = new Intent(MallOrderSubmitSuccessActivity.this.getContext(), PayWebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "订单支付");
                // Request code 3 tells onActivityResult to query the pay result on return.
                startActivityForResult(intent, kOut_CommmonWebView);
            }
        });

    }


    private void loadCartNum() {  //初始商品购物车数量获取
        HttpRequest.MObdatorShoppingcartGetShoppingCartNum().subscribe(new ProgressSubscriber<CartNumBean>(this.getContext()) {
            @Override
            public void onNext(CartNumBean cartNumBean) {
                String strAllCount = cartNumBean.goodsAllCount;
                // Only a non-empty, all-digit count is stored, e.g. "12" gives 12 while "" or "-1"
                // is skipped; a digit string too long for an int makes parseInt throw. The local
                // cart is cleared after this check on every successful response, whether or not
                // the count was usable.
                if (!TextUtils.isEmpty(strAllCount) && TextUtils.isDigitsOnly(strAllCount)) {
                    MallController instances = MallController.getInstances(MallOrderSubmitSuccessActivity.this);

                    instances.setGoodsAllCount(Integer.parseInt(strAllCount));
                }
                //清空前端页面的购物车内容
                mall.clearLocalCart();

            }
        });
    }


    //查询支付银行数据
    private void loadPayBank() {
        HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(this.getContext()) {
            @Override
            public void onNext(BankBean bankBean) {
                // Replaces the cache with the personal e-bank list. If that list is empty, the
                // popup shows its empty message and the next tap fetches again.
                arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());

                showBankPopupWindow();
            }
        });
    }


    /**
     * 选择支付银行popupWindow
     */
    private void showBankPopupWindow() {

        // A new popup is built on each call, and its content view recreates the adapter stored in
        // payBankAdapter.
        pwMallpayBank = new MallpayBankPopupWindow(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The height is taken from the screen width in pixels, e.g. 1080 on a screen 1080 pixels
        // wide.
        pwMallpayBank.setHeight(metric.widthPixels);
        pwMallpayBank.show(this);
    }

    /**
     * 选择支付银行popupWindow Content
     */
    public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {

        public MallpayBankPopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void aVoid) {
            View viewContent = View.inflate(context, R.layout.common_popupwindow_page, null);


            // The popup's views are kept in activity fields so that loadList and showEmpty can
            // reach them.
            tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
            viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);
            btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
            btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);
            listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);

            tvPopNavTitle.setText("选择支付方式");
            btnPopNavRight.setText("不使用　");
            btnPopNavRight.setVisibility(View.INVISIBLE);

            // Button clicks are routed to the activity's onClick, where the left button dismisses
            // the popup.
            btnPopNavLeft.setOnClickListener(MallOrderSubmitSuccessActivity.this.getContext());
            btnPopNavRight.setOnClickListener(MallOrderSubmitSuccessActivity.this.getContext());

            payBankAdapter = new PayBankAdapter();
            listviewPop.setAdapter(payBankAdapter);
            // The cast only succeeds if the context object implements OnItemClickListener, as this
            // activity does; item clicks then reach onItemClick.
            listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) MallOrderSubmitSuccessActivity.this.getContext());
            // Chooses between the list and the empty message based on the bank cache at this
            // moment.
            loadList();
            return viewContent;
        }
    }


    /**
     * Reads arrayPayBank directly, so it reflects whatever array is cached when the list is drawn.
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

            // Recycled rows are reused; every row still rebinds its icon, title and tag below.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_pay_bank_item, null);
            }

            ImageView imageViewPromotion = (ImageView) convertView.findViewById(R.id.imageView_icon_bank);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_list_bank);

            JSONObject json = (JSONObject) getItem(position);
            YYLog.i("json---------------------------" + json);
            // The row's JSON is stored as its tag, and onItemClick reads it back as the chosen
            // bank.
            convertView.setTag(json);

            String stringActivityName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);
            textViewTitle.setText(stringActivityName);

            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, including a web view closed without OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case kOut_CommmonWebView:
                    //在线支付页面退出,查询支付结果,打开支付结果页面
                    java.util.Map<String, String> params = HttpParams.paramMObdatorPayGetPayResult(strPaySerNo);
                    HttpRequest.MObdatorPayGetPayResult(params).subscribe(new ProgressSubscriber<LoanResultBean>(this.getContext()) {
                        @Override
                        public void onNext(LoanResultBean jsonObject) {
                            Intent intent = new Intent(MallOrderSubmitSuccessActivity.this.getContext(), MallOrderSubmitPayResultActivity.class);
                            intent.putExtra("PayResult", jsonObject.toString());
                            // The result page is opened with request code 4, which this method
                            // does not handle.
                            startActivityForResult(intent, kOut_PayResult);
                            YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + jsonObject.toString());
                        }
                    });




                    break;

                case kOut_PayBank:  //选择支付银行
                    YYLog.i("---data--- == " + data.toString());
                    // A result for code 6 carries the bank as a JSON string under "BankList". It
                    // replaces jsonBank and updates the shown bank the same way onItemClick does.
                    jsonBank = new JSONObject(data.getStringExtra(kOut_BankList));
                    textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
                    YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);

                    break;

            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Compared by identity with the adapter of the latest popup, so clicks from any other list
        // are ignored.
        if (parent.getAdapter() == payBankAdapter) {
            // The tag set in getView is the bank's JSON object, which becomes the bank that
            // loadGetPayUrl pays with.
            jsonBank = (JSONObject) view.getTag();
            textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
            pwMallpayBank.dismiss();
        }
    }


    private void loadList() {
        // A null or empty cache shows the empty text instead of the list.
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
     * INVISIBLE rather than GONE keeps the hidden view's space in the layout.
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
