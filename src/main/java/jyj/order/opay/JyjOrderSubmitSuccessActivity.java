/*
 * Shows the result of a submitted order and drives its online payment. onCreate parses the order
 * JSON passed in the intent extra and picks the amount and settle type. From these it shows either
 * the payment section or a plain back-to-shopping button. Pressing the main button requests a pay
 * URL, keeps the returned pay code and opens a web page; when that page returns OK, the pay code
 * is queried and the result is passed to a result screen. A bottom popup lists bank choices from a
 * pay-tools request, sharing the bank array, adapter and list views with the activity through its
 * fields.
 */
package jyj.order.opay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import com.obdator.commonwidget.BottomPushPopupWindow;
import com.common.controller.MallController;
import com.ln.mall.R;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.CartNumBean;
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.Locale;

import jyj.home.JyjMainActivity;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.JyjOrderListMainActivity;
import jyj.order.bean.JyjPayDataBean;
import jyj.order.bean.JyjPayQueryResultBean;

public class JyjOrderSubmitSuccessActivity extends YYNavActivity implements AdapterView.OnItemClickListener{

    /**
     * Extra key read from an OK result of the kOut_PayBank request. Its value is a bank JSON
     * object as a string.
     */
    private static final String kOut_BankList = "BankList";

    /**
     * Keys read from the submitted-order JSON and from each bank JSON object.
     */
    private static final String kResponse_lastPayDate       = "lastPayDate";
    private static final String kResponse_settleType        = "settleType";
    private static final String kResponse_orderNum          = "ordernum";
    private static final String kResponse_orderHeaderCode   = "orderHeaderCode";
    private static final String kResponse_totalMoney        = "totalMoney";
    private static final String kResponse_finalPrice        = "finalPrice";
    private static final String kResponse_tips              = "tips";
    private static final String kResponse_orderHeaderId     = "orderHeaderId";
    private static final String kResponse_bankName          = "bankName";
    private static final String kResponse_iconUrl           = "iconUrl";
    private static final String kResponse_payType           = "payType";
    private static final String kResponse_pay               = "pay";
    private static final String kResponse_gateId            = "gateId";
    public static final int kHttp_list = 1;

    public static class Extra{
        public static final String kIn_submitOrder = "submitOrder";
    }

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult.
     */
    private static final int kOut_CommmonWebView = 3;
    public static final int kOut_PayResult = 4;
    private static final int kOut_PayBank = 6;

    private Button btnPopNavLeft;
    private Button btnPopNavRight;
    private TextView tvPopNavTitle;

    private ListView  listviewPop;
    private TextView viewEmpty;

    @InjectView(R.id.textView_order_header)
    TextView textViewHeader;
    @InjectView(R.id.layout_submit_success)
    View mLyoutSubmitSuccess;
    @InjectView(R.id.textView_order_sub)
    TextView textViewSub;
    @InjectView(R.id.layout_settle_type)
    LinearLayout layoutType;
    @InjectView(R.id.textView_header_id)
    TextView textViewHeaderId;

    @InjectView(R.id.textView_total_money)
    TextView textViewMoney;
    @InjectView(R.id.textView_bank_name)
    TextView textViewBankName;
    @InjectView(R.id.imageView_pay_icon)
    ImageView imageViewPayIcon;
    @InjectView(R.id.button_commit)
    Button button_Commit;
    @InjectView(R.id.button_commit1)
    Button button_Commit1;

    /**
     * Pay code from the pay URL response. It is kept so that the status query in onActivityResult
     * names the same payment.
     */
    private String   strPayCode;
    /**
     * Settle type from the order JSON. A value of "0" or "2", together with a non-zero amount,
     * selects the online payment path in both onCreate and onClick.
     */
    private String   strType;
    // 支付方式列表
    private PayBankAdapter payBankAdapter;
    // 选择银行
    private JyjOrderSubmitSuccessActivity.MallpayBankPopupWindow pwMallpayBank;
    /**
     * Bank entries shown in the popup. Each pay-tools response replaces them, and PayBankAdapter
     * reads them directly.
     */
    private JSONArray  arrayPayBank = new JSONArray();

    private JSONObject json;
    /**
     * Bank currently chosen, set either from a popup row's tag or from a kOut_PayBank result.
     */
    private JSONObject jsonBank = new JSONObject();
    /**
     * Order amount parsed in onCreate, taken from totalMoney or, when that fails, from finalPrice.
     */
    private double intTotalMoney = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_order_submit_success_page);
        navBar.setTitle("提交成功");

        String strOrder = getIntent().getStringExtra(Extra.kIn_submitOrder);
        json = new JSONObject(strOrder);
        strType = json.stringForKey(kResponse_settleType);

        try{
            // Commas are stripped before parsing, so "1,234.50" becomes 1234.5. A successful parse
            // also switches the title and hides the success layout. That hidden state later
            // decides which JSON key supplies the order id. If finalPrice also fails to parse in
            // the catch, that exception leaves onCreate.
            intTotalMoney = Double.parseDouble(json.stringForKey(kResponse_totalMoney).replace(",", ""));
            navBar.setTitle("订单支付");
            mLyoutSubmitSuccess.setVisibility(View.GONE);
        }catch (Exception e){
            // 没有totalMoney时使用finalPrice
            intTotalMoney = Double.parseDouble(json.stringForKey(kResponse_finalPrice).replace(",", ""));
        }

        // onClick tests the same condition, so the button text chosen here matches the action the
        // button takes. With any other settle type, or a zero amount, the payment section is
        // hidden and the button leads back to shopping.
        if (("0".equals(strType) || "2".equals(strType)) && intTotalMoney != 0){
            // 不为0正常显示
            layoutType.setVisibility(View.VISIBLE);
            button_Commit1.setVisibility(View.GONE);
            button_Commit.setText("确认支付");
            textViewBankName.setText("易宝");
            imageViewPayIcon.setImageResource(R.drawable.jyj_bank_yibao_icon);
        }else {
            // 其他情况直接去购物
            textViewSub.setText("订单提交成功，请您尽快付款！");
            layoutType.setVisibility(View.GONE);
            button_Commit.setText("去购物");
        }
        textViewSub.setText("恭喜您，订单提交成功，请您尽快付款！");
        String strOrderNum = json.stringForKey(kResponse_orderNum);
        // More than one order, meaning "ordernum" is not empty and not "1", shows a count line
        // instead of an order id.
        if(!"1".equals(strOrderNum) && !TextUtils.isEmpty(strOrderNum)){

            StringBuilder stringBuilder= new StringBuilder();
            addLine(stringBuilder, "共有", strOrderNum, "笔订单");
            // Drops the last five characters, which are the trailing "<br/>" added by addLine. For
            // ordernum "3", the result renders 共有, then 3 in the highlight colour, then 笔订单.
            stringBuilder.replace(stringBuilder.length()-5, stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            textViewHeaderId.setText(Html.fromHtml(stringBuilder.toString()));
        }else {
            // GONE here means totalMoney parsed above. In that case the id comes from the "code"
            // key rather than from orderHeaderCode.
            if (mLyoutSubmitSuccess.getVisibility() == View.GONE){
                textViewHeaderId.setText(getResources().getString(R.string.order_id, json.stringForKey("code")));
            }else {
                textViewHeaderId.setText(getResources().getString(R.string.order_id, json.stringForKey(kResponse_orderHeaderCode)));
            }
        }
        // Locale.CHINA fixes the decimal separator as a point. 1234.5 is shown with two decimals
        // as "1234.50" inside the rmb string resource.
        textViewMoney.setText(getResources().getString(R.string.rmb, String.format(Locale.CHINA, "%.2f", intTotalMoney)));
        setOnclickListener(button_Commit, button_Commit1);
    }

    /**
     * Appends one HTML line. The first and last parts are grey and the middle part is in the
     * highlight colour, and the line ends in a <br/> that onCreate trims off.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc, String strOrder) {
        stringBuilder.append("<font  color=\"#494949\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font><font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font><font color=\"#494949\">");
        stringBuilder.append(strOrder);
        stringBuilder.append("</font><br/>");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()){
           // 查订单
            case R.id.button_commit1:
                intent = new Intent(getContext(), JyjOrderListMainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing order list instance in the task,
                // if there is one, and closes the activities above it. finish closes this page as
                // well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.button_commit:
                YYLog.i(" strType "+ strType);
                // Settle type "0" or "2" with a non-zero amount starts the online payment, matching
                // the payment section shown in onCreate. Every other case returns to the main page.
                if(("0".equals(strType) || "2".equals(strType)) && intTotalMoney != 0){
                    loadGetPayUrl();
                }else {
                    startActivityClearTop(JyjMainActivity.class);
                }
                break;

            // popwindow取消返回
            case R.id.pop_navigation_bar_left_button:
                // The popup's left button routes here because generateCustomView sets this
                // activity as its click listener. pwMallpayBank must already have been created by
                // showBankPopupWindow.
                pwMallpayBank.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Requests the pay URL for this order and opens it in a web page, waiting for a result.
     */
    private void loadGetPayUrl() {
        String orderHeaderId = json.stringForKey(kResponse_orderHeaderCode);
        // Falls back to the "code" key when orderHeaderCode is absent or empty, which mirrors the
        // id choice in onCreate.
        if(TextUtils.isEmpty(orderHeaderId)){
            orderHeaderId = json.stringForKey("code");
        }
        JyjHttpRequest.ApiJyjOrderYeePay(JyjHttpParams.paramApiJyjOrderYeePay(orderHeaderId)).subscribe(new ProgressSubscriber<JyjPayDataBean>(getContext()){
            @Override
            public void onNext(JyjPayDataBean payDataBean) {
                String strUrl = payDataBean.payurl;
                // Stored before the web page opens, because onActivityResult reads it to query the
                // payment once the page returns.
                strPayCode = payDataBean.payCode;

                Intent intent = new Intent(JyjOrderSubmitSuccessActivity.this.getContext(), PayWebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "订单支付");
                startActivityForResult(intent, kOut_CommmonWebView);
            }
        });
    }

    /**
     * Fetches the cart item count and stores it in MallController only when the value is a
     * non-empty digit string. A missing or malformed count leaves the stored value unchanged.
     */
    private void loadCartNum() {
        HttpRequest.MObdatorShoppingcartGetShoppingCartNum().subscribe(new ProgressSubscriber<CartNumBean>(getContext()) {
            @Override
            public void onNext(CartNumBean cartNumBean) {
                String strAllCount = cartNumBean.goodsAllCount;
                if (!TextUtils.isEmpty(strAllCount) && TextUtils.isDigitsOnly(strAllCount)) {
                    MallController instances = MallController.getInstances(JyjOrderSubmitSuccessActivity.this);
                    instances.setGoodsAllCount(Integer.parseInt(strAllCount));
                }
            }
        });
    }
    // getPayTools
    private void loadPayBank() {
        // The bank list is replaced before the popup is built, because the popup's adapter and
        // loadList both read arrayPayBank.
        HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(getContext()) {
            @Override
            public void onNext(BankBean bankBean) {
                arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
                showBankPopupWindow();
            }
        });
    }

    private void showBankPopupWindow() {
        // A new popup is built on every call, and pwMallpayBank then points to that latest one,
        // which onClick and onItemClick dismiss.
        pwMallpayBank = new MallpayBankPopupWindow(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        pwMallpayBank.setHeight(metric.widthPixels);
        pwMallpayBank.show(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns that are not RESULT_OK are ignored for every request code.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                // A successful return from the pay page triggers a status query with the pay code
                // saved in loadGetPayUrl. The query result is passed as a string to the result
                // screen, again for a result.
                case kOut_CommmonWebView:
                    //网络请求
                    JyjHttpRequest.ApiJyjOrderYeePayQuery(JyjHttpParams.paramApiJyjOrderYeePayQuery(strPayCode)).subscribe(new ProgressSubscriber<JyjPayQueryResultBean>(getContext()){
                        @Override
                        public void onNext(JyjPayQueryResultBean jyjPayQueryResultBean) {
                            YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + jyjPayQueryResultBean.toString());

                            Intent intent = new Intent(JyjOrderSubmitSuccessActivity.this.getContext(), JyjOrderSubmitPayResultActivity.class);
                            intent.putExtra("PayResult", jyjPayQueryResultBean.toString());
                            startActivityForResult(intent, kOut_PayResult);
                        }
                    });
                    break;

                // Reads the chosen bank JSON from the BankList extra and shows its name and icon,
                // the same way onItemClick does for a popup row.
                case kOut_PayBank:
                    // 返回
                    YYLog.i("---data--- == " + data.toString());
                    jsonBank = new JSONObject(data.getStringExtra(kOut_BankList));
                    textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
                    YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
                    break;

                default:
                    break;
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter identity check limits this handler to the bank popup list. The row's JSON
        // comes from the tag set in PayBankAdapter.getView, not from the position.
        if (parent.getAdapter() == payBankAdapter){
            jsonBank = (JSONObject)view.getTag();
            textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
            pwMallpayBank.dismiss();
        }
    }

    // 弹出支付方式
    public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {

        public MallpayBankPopupWindow(Context context) {
            super(context, null);
        }

        @Override
        protected View generateCustomView(Void aVoid) {
            // Builds the popup content and stores its views in the activity's fields, which
            // loadList and showEmpty then use.
            View viewContent = View.inflate(context, R.layout.common_popupwindow_page, null);
            tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
            viewEmpty     = (TextView) viewContent.findViewById(R.id.view_empty);
            btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
            btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);

            listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);

            tvPopNavTitle.setText("选择支付方式");
            btnPopNavRight.setText("不使用　");
            // 这里隐藏掉
            btnPopNavRight.setVisibility(View.INVISIBLE);
            // The activity's context is cast to the listener interfaces. Both nav buttons
            // therefore report to onClick, and list taps report to onItemClick.
            btnPopNavLeft.setOnClickListener((View.OnClickListener) JyjOrderSubmitSuccessActivity.this.getContext());
            btnPopNavRight.setOnClickListener((View.OnClickListener) JyjOrderSubmitSuccessActivity.this.getContext());

            // A fresh adapter is assigned to the activity field, so the identity check in
            // onItemClick compares against this list's adapter.
            payBankAdapter = new PayBankAdapter();
            listviewPop.setAdapter(payBankAdapter);
            listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) JyjOrderSubmitSuccessActivity.this.getContext());

            // list显示数据
            loadList();
            return viewContent;
        }
    }


    /**
     * Must run after generateCustomView has set viewEmpty, listviewPop and payBankAdapter. A null
     * or empty bank array shows the empty message in place of the list.
     */
    private void loadList() {
        if(arrayPayBank == null || arrayPayBank.length() == 0){
            viewEmpty.setEnabled(true);
            viewEmpty.setText("还没有数据!");
            showEmpty(true);
        }else {
            showEmpty(false);
            payBankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space in the layout, so switching between
     * list and empty message does not resize the popup.
     */
    private void showEmpty(boolean empty){
        if(empty){
            listviewPop.setVisibility(View.INVISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
        }else {
            listviewPop.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads arrayPayBank directly on every call. A replaced bank list shows up only after
     * notifyDataSetChanged or with a new adapter.
     */
    private class PayBankAdapter extends BaseAdapter{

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
            // Reuses a recycled row when one is given and inflates a new one only when none is.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_pay_bank_item, null);
            }
            ImageView imageViewPromotion = (ImageView) convertView.findViewById(R.id.imageView_icon_bank);
            TextView textViewTitle = (TextView) convertView.findViewById(R.id.textview_list_bank);

            JSONObject json = (JSONObject) getItem(position);

            YYLog.i("json---------------------------" + json);

            // The row's JSON is stored as its tag so that onItemClick can recover the selected
            // bank.
            convertView.setTag(json);
            String stringActivityName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);
            textViewTitle.setText(stringActivityName);
            return convertView;
        }
    }

}
