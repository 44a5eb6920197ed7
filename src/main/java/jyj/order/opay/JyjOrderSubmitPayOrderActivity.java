/*
 * Shows one order's amount and default payment method, sends the user to a web payment page, then
 * opens a result screen. onCreate reads the order id and kind from the intent and fetches pay info
 * from one of two endpoints. doPayOrderResult stores that reply as jsonData and fills the header
 * views. Tapping the settle row fetches a bank list into arrayPayBank and shows a bottom popup;
 * picking a row stores it in jsonBank. The commit button requests a pay URL built from jsonData
 * and jsonBank and keeps the returned serial number, which onActivityResult later uses to query
 * the payment outcome.
 */
package jyj.order.opay;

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
import com.elnelin.order.UserOrderListMainActivity;
import com.elnelin.order.model.BankBean;
import com.elnelin.order.model.LoanResultBean;
import com.elnelin.order.model.PayDataBean;
import com.elnelin.order.model.PayOrderBean;
import com.elnelin.order.orderpay.PayWebViewActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class JyjOrderSubmitPayOrderActivity extends YYNavActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent keys and the two order kinds. kIn_BankList is also the key under which
     * onActivityResult reads a returned bank JSON string.
     */
    public static class Extra {
        public static final String kIn_orderId = "orderId";
        public static final String kIn_orderType = "orderType";
        public static final String kIn_BankList = "BankList";
        
        public static final int kType_orderHeader = 1;  //订单header
        public static final int kType_orderSingle = 2;  //子订单
    }
    
    
    
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * kOut_PayBank, below, is matched there too.
     */
    public static final int kForResult_CommmonWebView = 3; //外部网页支付
    public static final int kForResult_PayResult = 4; //支付结果页

    public static final int kHttp_getPayUrl = 1; //外部网页支付
    public static final int kHttp_getPayResult = 2; //外部网页支付
    public static final int kHttp_getOrderPayInfo = 5;//获取订单支付信息
    public static final int kOut_PayBank =6; //获取支付银行列表
    public static final int kHttp_payBankList = 8; //获取支付方式列表

    /**
     * Keys read from the JSON forms of the server replies and of the bank entries.
     */
    public static final String kResponse_payType                 = "payType"; //支付方式
    public static final String kResponse_gateId                  = "gateId";
    public static final String kResponse_payUrl                  = "payUrl";
    public static final String kResponse_paySerNo                = "paySerNo";
    
    //订单信息
    public static final String kResponse_amount                  = "amount"; //金额
    public static final String kResponse_orderHeaderId           = "orderHeaderId"; //订单号
    public static final String kResponse_orderId                 = "orderId"; //订单号
    public static final String kResponse_paymentPlatform         = "paymentPlatform"; //第三方网关
    public static final String kResponse_payToolList             = "payToolList";
    public static final String kResponse_pay                     = "pay";
    public static final String kResponse_bankName                = "bankName";
    public static final String kResponse_iconUrl                 = "iconUrl";
    public static final String kResponse_totalMoney              = "totalMoney";
    public static final String kResponse_personalEbank           = "personalEbank";
    public static final String kResponse_enterpriseEbank         = "enterpriseEbank";
    
    
    
    @InjectView(R.id.layout_settle_type)            LinearLayout    layoutSettleType;
    @InjectView(R.id.layout_submit_success)         LinearLayout    layoutSubmitSuccess;
    
    @InjectView(R.id.textView_header_id)            TextView        textViewHeaderId;
    @InjectView(R.id.textView_total_money)          TextView        textViewMoney;
    @InjectView(R.id.textView_bank_name)            TextView        textViewBankName;
    @InjectView(R.id.imageView_pay_icon)            ImageView       imageViewPayIcon;
    @InjectView(R.id.imageview_select_pay_tool)     ImageView       imageVSelectPayTool;

    @InjectView(R.id.button_commit)                 Button          button_Commit;
    @InjectView(R.id.button_commit1)                Button          button_Commit1;

    
    /**
     * Stays null until the first pay-info reply arrives, and onClick checks it before requesting a
     * pay URL.
     */
    private JSONObject jsonData;
    private JSONObject jsonPayUrl;

    private String stringOrderId;
    private int orderType;
    /**
     * Starts empty, so until the user picks a bank, loadGetPayUrl falls back to the server's
     * default "pay" entry. It is replaced by onItemClick or by a kOut_PayBank result.
     */
    protected JSONObject jsonBank = new JSONObject();
    /**
     * Set only when a pay URL reply arrives and read when the web page returns, so the result
     * query depends on loadGetPayUrl having completed first.
     */
    private String strPaySerNo;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        navAddContentView(R.layout.mall_order_submit_success_page);
        navBar.setTitle("订单支付");
        
        // Both sections start hidden, and doPayOrderResult decides whether the settle row appears
        // once the pay info is loaded.
        layoutSubmitSuccess.setVisibility(View.GONE);
        layoutSettleType.setVisibility(View.GONE);
        layoutSettleType.setOnClickListener(this);
        
        Intent intent = getIntent();
        // A missing type defaults to the header kind (1). Every check in this class treats any
        // other value as a child order.
        orderType = intent.getIntExtra(Extra.kIn_orderType, Extra.kType_orderHeader);
        stringOrderId = intent.getStringExtra(Extra.kIn_orderId);
        loadOrderPayInfo(stringOrderId);
        
        setOnclickListener(button_Commit,button_Commit1);
    }
    
    
    /** 获取支付变量*/
    private void loadGetPayUrl(){
        // Only one of orderHeaderId and orderId carries the id, chosen by orderType, and the two
        // plural id fields are sent empty. For example, type 2 with id "A1" sends orderId "A1" and
        // orderHeaderId "".
        String orderHeaderId = "";
        String orderHeaderIds = "";
        String orderId = "";
        String orderIds = "";
        String payType = "";
        String gateId = "";
        // The amount is sent as received in the pay-info reply, not as the reformatted text on
        // screen.
        String amount = jsonData.stringForKey(kResponse_amount);
        if (1 == orderType){
            orderHeaderId = stringOrderId;
        }else {
            orderId = stringOrderId;
        }

        // If the default pay entry is absent, payType and gateId go out as empty strings.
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
        HttpRequest.MObdatorPayGetPayUrl(HttpParams.paramMObdatorPayGetPayUrl(orderHeaderId,orderHeaderIds,orderId,orderIds,payType,gateId,amount))
                .subscribe(new ProgressSubscriber<PayDataBean>(getContext()){
                    @Override
                    public void onNext(PayDataBean payDataBean) {
                        String strUrl = payDataBean.payUrl;
                        // Saved for onActivityResult, which queries the payment outcome by this
                        // number after the web page returns.
                        strPaySerNo = payDataBean.paySerNo;

                        Intent intent = new Intent(getContext(), PayWebViewActivity.class);
                        intent.putExtra("url", strUrl);
                        intent.putExtra("title", "订单支付");
                        startActivityForResult(intent,kForResult_CommmonWebView);

                    }
                });

    }

    /** 根据订单类型获取对应订单支付数据*/
    public void loadOrderPayInfo(String strId) {
        // Header orders and child orders use different endpoints, but both replies go through
        // doPayOrderResult.
        if (orderType == Extra.kType_orderHeader) {
            loadPayOrderHeader(strId);
        } else {
            loadPayOrderChild(strId);
        }
    }

    /** 获取订单Header支付数据*/
    public void loadPayOrderHeader(String strId){
        HttpRequest.MObdatorPayPayForOrderHeader(HttpParams.paramMObdatorPayPayForOrderHeader(strId))
                .subscribe(new ProgressSubscriber<PayOrderBean>(getContext()){
                    @Override
                    public void onNext(PayOrderBean payOrderBean) {
                        doPayOrderResult(payOrderBean);
                    }
                });
    }

    /** 获取子订单支付数据*/
    public void loadPayOrderChild(String strId){
        HttpRequest.MObdatorPayPayOrder(HttpParams.paramMObdatorPayPayOrder(strId))
                .subscribe(new ProgressSubscriber<PayOrderBean>(getContext()){
                    @Override
                    public void onNext(PayOrderBean payOrderBean) {
                        doPayOrderResult(payOrderBean);
                    }
                });
    }

    /** 处理订单支付信息页面显示*/
    private void doPayOrderResult(PayOrderBean payOrderBean){
        boolean isShowPayLayout = false;
        boolean havePayTool = false;
        // The whole bean is converted to JSON so later code can look up fields by key. payToolList
        // is only ever read this way.
        jsonData =  Utils.convertToJSONObject(payOrderBean);
        if (1 == orderType){
            textViewHeaderId.setText("订单号："+payOrderBean.orderHeaderId);
        }else {
            textViewHeaderId.setText("订单号："+payOrderBean.orderId);
        }
        //金额处理
        double doubleShoppingCart = 0.0;
        String amount = payOrderBean.amount;
        try {
            // For example, "1,234.5" becomes 1234.5 and shows as "￥1234.50". An unparsable or null
            // amount throws, the exception is caught, and the display falls back to "￥0.00".
            doubleShoppingCart = Double.parseDouble(amount.replace(",", ""));
        } catch (Exception e) {
        }
        textViewMoney.setText("￥" + String.format("%.2f", doubleShoppingCart));

        PayOrderBean.PayBean  jsonPay = payOrderBean.pay;
        JSONArray arrayPayTool = jsonData.arrayForKey(kResponse_payToolList);
        havePayTool = !(null == arrayPayTool || arrayPayTool.length() <= 0);

        // The row is shown when a default method or a tool list exists, but it is tappable and
        // shows the select arrow only when tools exist. With neither, the row is gone.
        isShowPayLayout = (jsonPay != null || havePayTool);
        // INVISIBLE rather than GONE keeps the arrow's space, so the row keeps the same layout
        // with or without tools.
        imageVSelectPayTool.setVisibility(havePayTool ? View.VISIBLE: View.INVISIBLE);
        layoutSettleType.setEnabled(havePayTool);
        layoutSettleType.setVisibility((isShowPayLayout ? View.VISIBLE : View.GONE));
        if (null != jsonPay){
            textViewBankName.setText((jsonPay.bankName));
            YYImageDownloader.downloadImage(jsonPay.iconUrl, imageViewPayIcon, R.drawable.image_default);
        }

    }

    
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // For every request code, returns that are not RESULT_OK are ignored.
          if (resultCode == RESULT_OK) {
              switch (requestCode) {
                  case kForResult_CommmonWebView:
                  {
                      // Uses the serial number saved by loadGetPayUrl. The result page gets the
                      // bean's string form under "PayResult".
                      HttpRequest.MObdatorPayGetPayResult(HttpParams.paramMObdatorPayGetPayResult(strPaySerNo))
                              .subscribe(new ProgressSubscriber<LoanResultBean>(getContext()) {
                                  @Override
                                  public void onNext(LoanResultBean loanResultBean) {
                                      YYLog.i(" --- kIn_submitPayResult jsonObject.toString() --- " + loanResultBean.toString());
                                      Intent intent = new Intent(getContext(), JyjOrderSubmitPayResultActivity.class);
                                      intent.putExtra("PayResult", loanResultBean.toString());
                                      startActivityForResult(intent, kForResult_PayResult);
                                  }
                              });
                      break;
                  }
                  case kOut_PayBank:{

                      // The returned extra is a bank entry as a JSON string. It replaces jsonBank
                      // and updates the shown bank name and icon, just as a pick in the popup
                      // does.
                      YYLog.i("---data--- == "+data.toString());
                      jsonBank = new JSONObject(data.getStringExtra(Extra.kIn_BankList));
                      textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
                      YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
                      break;
                  }
                 
                  default:
                      break;
              }
          }
          
  }
  
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId())
        {
            case R.id.button_commit:
            {
                // jsonData is still null if the pay-info reply has not arrived, so the user gets a
                // message instead of a request.
                if (jsonData == null){
                    showToast("获取订单信息失败");
                    break;
                }
                loadGetPayUrl();
                break;
            }
            case R.id.button_commit1:
            {

                // CLEAR_TOP brings an existing order list back to the top and closes the
                // activities above it, and finish also removes this page.
                Intent it3 = new Intent(getContext(), UserOrderListMainActivity.class);
                it3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it3);
                finish();
                break;
            }
            case R.id.layout_settle_type:{
                // arrayPayBank starts as an empty array, so the first tap fetches the list. Later
                // taps reuse it, but an empty reply makes the next tap fetch again.
                if(arrayPayBank == null || arrayPayBank.length() == 0){
                    loadPayBank();
                }else {
                    showBankPopupWindow();
                }

                break;
            }
            case R.id.pop_navigation_bar_left_button:{
                // The popup's left navigation button closes it. It reaches this method because the
                // popup registers its buttons with the activity.
                pwMallpayBank.dismiss();

            }
            default:
                break;
        }
    }



 private void showBankPopupWindow(){
     // A new popup is built on each call, so the shared popup view and adapter fields are
     // reassigned each time. The height is set to the screen's width in pixels.
     pwMallpayBank = new  MallpayBankPopupWindow(this);
     DisplayMetrics metric = new DisplayMetrics();
     getWindowManager().getDefaultDisplay().getMetrics(metric);
     pwMallpayBank.setHeight(metric.widthPixels);
     pwMallpayBank.show(this);
 }
    
    
    
    /**
     * An inner class, so the views and adapter it creates are stored on the activity, where
     * onItemClick, loadList and showEmpty reach them.
     */
    public class MallpayBankPopupWindow extends BottomPushPopupWindow<Void> {
        public MallpayBankPopupWindow(Context context) {
            super(context,null);
        }

        @Override
        protected View generateCustomView(Void data) {
            View    viewContent = View.inflate(context,R.layout.common_popupwindow_page,null);

            tvPopNavTitle = (TextView) viewContent.findViewById(R.id.pop_navigation_bar_title);
            viewEmpty = (TextView) viewContent.findViewById(R.id.view_empty);
            btnPopNavLeft = (Button) viewContent.findViewById(R.id.pop_navigation_bar_left_button);
            btnPopNavRight = (Button) viewContent.findViewById(R.id.pop_navigation_bar_right_button);
            listviewPop = (ListView) viewContent.findViewById(R.id.listview_pop);
            
            tvPopNavTitle.setText("选择支付方式");
            btnPopNavRight.setText("不使用　");
            // The right button gets a label and a listener but stays invisible, so only the left
            // button closes the popup.
            btnPopNavRight.setVisibility(View.INVISIBLE);

            btnPopNavLeft.setOnClickListener(getContext());
            btnPopNavRight.setOnClickListener(getContext());

            payBankAdapter = new PayBankAdapter();
            listviewPop.setAdapter(payBankAdapter);
            // Row taps go to the activity's onItemClick, which tells this list apart by its
            // adapter.
            listviewPop.setOnItemClickListener((AdapterView.OnItemClickListener) getContext());

            // Must come after the adapter is assigned, because loadList calls notifyDataSetChanged
            // on it.
            loadList();
            return viewContent;
        }
    }



    //列表
    Button btnPopNavLeft;
    Button btnPopNavRight;
    TextView tvPopNavTitle;
    TextView viewEmpty;
    ListView listviewPop;
    PayBankAdapter payBankAdapter;

    MallpayBankPopupWindow pwMallpayBank;
    /**
     * Holds the bank entries from the last bank list reply. PayBankAdapter reads this field
     * directly rather than keeping a copy of it.
     */
    public JSONArray arrayPayBank = new JSONArray();

    private void loadPayBank(){
        HttpRequest.MObdatorPayGetPayTools()
                .subscribe(new ProgressSubscriber<BankBean>(getContext()){
                    @Override
                    public void onNext(BankBean bankBean) {
                        // Only the reply's personal e-bank list becomes the popup's data. The
                        // popup opens only after this reply arrives.
                        arrayPayBank = Utils.convertToJSONArray(bankBean.getPersonalEbank());
                        showBankPopupWindow();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Acts only on taps in the bank list. The row's tag, set in getView, is the bank entry for
        // that position.
        if (adapterView.getAdapter() == payBankAdapter) {
            // Replacing jsonBank makes the next loadGetPayUrl send this bank's payType and gateId
            // instead of the default ones.
            jsonBank = (JSONObject) view.getTag();
            textViewBankName.setText(jsonBank.stringForKey(kResponse_bankName));
            YYImageDownloader.downloadImage(jsonBank.stringForKey(kResponse_iconUrl), imageViewPayIcon, R.drawable.image_default);
            pwMallpayBank.dismiss();
        }
    }

    private void loadList() {
        // An empty or null list shows the "no data" text in place of the list. Otherwise the
        // adapter is refreshed from arrayPayBank.
        if (arrayPayBank == null || arrayPayBank.length() == 0) {
            viewEmpty.setEnabled(true);
            viewEmpty.setText("还没有数据!");
            showEmpty(true);
        }else {
            showEmpty(false);
            payBankAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The two views swap visibility with INVISIBLE rather than GONE, so the popup keeps the same
     * layout in both states.
     */
    private void showEmpty(boolean empty) {
        if (empty) {
            listviewPop.setVisibility(View.INVISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
        }else {
            listviewPop.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Reads arrayPayBank on each call, so replacing the array and then calling
     * notifyDataSetChanged shows the new entries.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused as is, and only its icon, text and tag are reset below.
            if (view == null) {
                view = View.inflate(getContext(), R.layout.mall_pay_bank_item, null);
            }

            ImageView imageViewPromotion = (ImageView) view.findViewById(R.id.imageView_icon_bank);
            TextView textViewTitle = (TextView) view.findViewById(R.id.textview_list_bank);
            JSONObject json = (JSONObject) getItem(position);
            YYLog.i("json---------------------------" + json);
            // onItemClick depends on this tag, so each row must carry the JSON entry for its
            // current position.
            view.setTag(json);

            String stringActivityName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            // Unlike the main screen's icon, no default image is passed for list rows.
            YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);
            textViewTitle.setText(stringActivityName);

            return view;
        }
    }


}
