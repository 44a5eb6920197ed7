/*
 * Shows one order header as a list with one section per entry of its orderList, starting from a
 * JSON string passed in the intent. From it the user can pay, apply for a loan, or cancel either
 * the whole header or one order. onCreate parses the extra into jsonData, sets up the list, fills
 * the header bar, then reloads the header from the server. Each reload replaces jsonData, redraws
 * the bar and refreshes the adapter, whose data source reads jsonData through getOrderList.
 * Header, footer and dialog buttons all arrive in onClick, which uses cancelOrderId to pick the
 * cancel request.
 */
package com.elnelin.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.controller.MallController;
import com.common.util.TextNumWatcher;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.CancelResultBean;
import com.elnelin.order.model.OrderHeaderBean;
import com.elnelin.order.orderpay.LoanSubmitSuccessActivity;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class UserOrderHeaderInfoActivity extends YYNavActivity {

    public static final String kSources_sources      = "sources";
    public static final String kSources_section      = "section";
    public static final String kSources_cell	     = "cell";

    public static final String kSources_cell_title   = "title";
    public static final String kSources_cell_tag     = "tag";

    public static final String kResponse_goodsName   = "goodsName";
    private static final String kResponse_goodsInfo  = "goodsInfo";
    private static final String kResponse_goodsImagePath   = "goodsImagePath";
    public static final String kResponse_serialNumber= "serialNumber";
    public static final String kResponse_goodsId= "goodsId";
    public static final String kResponse_goodsStyle    = "goodsStyle";
    public static final String kResponse_brandName    = "brandName";

    /**
     * Tags sent with baseHttpJson requests and switched on in responseJsonSuccess to tell the
     * replies apart.
     */
    private static final int kHttp_list = 1;
    private static final int kHttp_Cancel = 2;

    private static final String kResponse_orderingQuantity = "orderingQuantity";
    private static final String kResponse_orderTime =  "orderTime";
    private static final String kResponse_orderId =  "orderId";
    private static final String kResponse_cancelFlag= "cancelFlag";
    private static final String kResponse_payFlag= "payFlag";
    private static final String kResponse_orderHeaderId = "orderHeaderId";
    /**
     * Current header data. It is null only when the intent carried no order string, and onCreate
     * then finishes. Each server reply replaces it as a whole.
     */
    private JSONObject jsonData;
    private static final String kResponse_orderList = "orderList";
    private static final String kResponse_promotionType = "promotionType";
    private static final String kResponse_promotions = "promotions";

    /**
     * Header id read from the intent. It is used for the reload and for the header-level cancel,
     * pay and loan actions.
     */
    private String orderHeaderId;
    private static final String kResponse_totalMoney = "totalMoney";
    private static final String kResponse_discountAmount = "discountAmount";//优惠
    private static final String kResponse_unitPrice = "unitPrice";



    @InjectView(R.id.layout_order_operate) View viewOredrOpterat;
    @InjectView(R.id.textview_order_header_id)
    TextView textOrderHeaderId;
    @InjectView(R.id.textview_order_header_status)
    TextView textOrderTime;

    @InjectView(R.id.textview_cancel_header) TextView textOrderCancel;
    @InjectView(R.id.textview_pay_header)
    TextView textOrderPay;
    @InjectView(R.id.textview_pay_loan_header)
    TextView  textOrderPayLoan;

    @InjectView(R.id.listview)
    ListView listView;


    private AlertDialog ad;
    private EditText etRefuseReason;

    private RadioButton rBGoodsStock;
    private RadioButton rBGoodsError;
    private RadioButton rBGoodsRepeat;
    private RadioButton rBInformationError;
    private RadioButton rBGoodsLongTime;
    private RadioButton rBGoodNopay;
    private RadioButton rBGoodsCostly;
    private RadioButton rBGoodsOther;
    private boolean cancelHeader;
    /**
     * Order type from the header data; the value "102" shows the group-buy flag on every goods
     * row.
     */
    private String proOrderType;
    private String orderTime;
    /**
     * Header-level flags set in setViewData. Single-section footers also read them, and they are
     * forwarded to the order detail screen.
     */
    private boolean hasCancelOperate;
    private boolean hasPayOperate;

    /**
     * Empty means the next committed cancel applies to the whole header. A non-empty value is the
     * id of the one order to cancel instead.
     */
    private String cancelOrderId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come before setViewData and the reload, because they use the views and the
        // adapter it sets up. An empty extra leaves jsonData null, so the screen closes instead.
        initOrderData();
        if(jsonData == null){
            finish();
        }else{
            initView();
            setViewData();
            loadOrderHeadr(orderHeaderId);
            setOnclickListener(textOrderCancel, textOrderPay, textOrderPayLoan);
        }
    }


    /**
     * Reads the order JSON from the kIn_orderData extra. If that string is null or empty, nothing
     * is set and jsonData stays null.
     */
    private void initOrderData(){
            String orderDataStr = getIntent().getStringExtra(Extra.kIn_orderData);
            YYLog.i("orderDataStr: " + orderDataStr);
            if(!TextUtils.isEmpty(orderDataStr)){
                jsonData = new JSONObject(orderDataStr);
                orderHeaderId = jsonData.stringForKey(kResponse_orderHeaderId);
                orderTime = jsonData.stringForKey(kResponse_orderTime);
            }

    }
    /**
     * Intent extra key under which callers pass the order header as a JSON string.
     */
    public static final class Extra {
        public static final String kIn_orderData = "orderData";
    }
    /**
     * Sets the page layout and wires the section adapter. The adapter reads its rows from
     * sectionAdapterDataSource and sends taps to sectionAdapterDelegate; both are field
     * initialisers, so they exist before onCreate runs.
     */
    private void initView(){
        navAddContentView(R.layout.user_order_header_page);
        navBar.setTitle("我的订单");
        addFooterGap(listView);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

    }

    /**
     * Rerun after each reload to refresh the header bar from jsonData. For example, payFlag "2"
     * with cancelFlag "0" leaves only the loan button visible and both header flags false. The
     * footers and the detail screen then see those false flags as well.
     */
    private void setViewData(){
        String orderHeaderId = jsonData.stringForKey(kResponse_orderHeaderId);//订单编号

       // Kept in a field because getCellView reads it for every goods row.
       proOrderType= jsonData.stringForKey("proOrderType");
        //付款标志: 1=显示付款按钮； 2=显示申请贷款按钮
        hasPayOperate = ("1").equals(jsonData.stringForKey(kResponse_payFlag)) ;
        boolean hasPayLoanOperate = ("2").equals(jsonData.stringForKey(kResponse_payFlag)) ;
        hasCancelOperate = ("1").equals(jsonData.stringForKey(kResponse_cancelFlag));

        boolean hasOprerat = false;
        if(hasPayOperate || hasCancelOperate){
            hasOprerat = true;
        }
        textOrderCancel.setVisibility(hasCancelOperate ? View.VISIBLE : View.GONE);
        textOrderPay.setVisibility(hasPayOperate ? View.VISIBLE : View.GONE);
        textOrderPayLoan.setVisibility(hasPayLoanOperate? View.VISIBLE : View.GONE);
        viewOredrOpterat.setVisibility(hasOprerat ? View.VISIBLE: View.GONE);
        viewOredrOpterat.setVisibility(getOrderList() != null && getOrderList().length() >= 2 ? View.VISIBLE : View.GONE);

        textOrderHeaderId.setText(orderHeaderId);
        textOrderTime.setText(orderTime);

    }

    /**
     * Requests the header twice by id. One is a GET through baseHttpJson tagged kHttp_list,
     * answered in responseJsonSuccess; the other is an HttpRequest call whose bean is converted to
     * a JSONObject. Each successful reply replaces jsonData, reruns setViewData and refreshes the
     * list, so the reply that arrives last decides what is shown.
     */
    private void loadOrderHeadr(String orderHeaderId){
        YYURL url = URLApi.urlB2cMobileOrderOrderHeaderView(orderHeaderId);
        baseHttpJson.sendGET(url, kHttp_list);

        HttpRequest.MObdatorOrderOrderHeaderView(HttpParams.paramMObdatorOrderOrderHeaderView(orderHeaderId))
                .subscribe(new ProgressSubscriber<OrderHeaderBean>(getContext()){
                    @Override
                    public void onNext(OrderHeaderBean orderHeaderBean) {
                        jsonData = Utils.convertToJSONObject(orderHeaderBean);
                        setViewData();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the shown data stays as it was; only cancelOrderId is reset
                        // to empty.
                        cancelOrderId = "";
                    }
                });
    }


    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        if (!response.isSuccess()) {
            baseShowDialog(response.statusMsg);
        }else{
            switch (tag){
                case kHttp_list:
                    // response.data becomes the new jsonData, so the next getOrderList and the
                    // header bar both reflect this reply.
                    jsonData = response.data;
                    setViewData();
                    adapter.notifyDataSetChanged();
                    break;
                case kHttp_Cancel:
                    // Returns RESULT_OK to the starting activity and closes this screen.
                    setResult(RESULT_OK);
                    finish();
                    break ;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.textview_cancel:
                // cancelHeader is set by the footer of a single section that has no own
                // cancelFlag. In that case the id is cleared, so the cancel goes to the whole
                // header. No shown code sets cancelHeader back to false.
                if(!cancelHeader){
                    JSONObject jsonData = (JSONObject) v.getTag();
                    cancelOrderId = jsonData.stringForKey(kResponse_orderId);
                } else {
                    cancelOrderId = "";
                }

                showRefuseDialog();
                break;
            case R.id.textview_pay:
                // The footer tag is the section's order object, so the pay screen gets that single
                // order's id.
                JSONObject jsonPay = (JSONObject) v.getTag();
                String stringOrderId = jsonPay.stringForKey(kResponse_orderId);
                payOrder(stringOrderId);
                break;
            case R.id.textview_apply_loan:
                JSONObject jsonData = (JSONObject) v.getTag();
                // Both loan paths pass the header id, not the section's order id.
                Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
                intent.putExtra("orderId",orderHeaderId);
                startActivity(intent);

                break;
            case R.id.textview_pay_header:
                startPayOrderHeader();
                break;
            case R.id.textview_pay_loan_header:
                startPayOrderLoanHeader();
                break;
            case R.id.textview_cancel_header:
                // Header cancel button: clearing the id makes commit cancel the whole header.
                cancelOrderId = "";
                showRefuseDialog();
                break;
            case R.id.iv_close:
                // Closing the dialog drops the chosen target, so a later header cancel is not sent
                // for an earlier order.
                cancelOrderId = "";
                ad.dismiss();
                break;
            case R.id.button_dialog_cancel:
                cancelOrderId = "";
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // Trimmed free text, used only when the Other option is checked.
                String etReson = etRefuseReason.getText().toString().trim();
                CharSequence strReason = "";
                // The checks run in order and the first checked option supplies the reason text;
                // the radio group lets only one option be checked.
                if (rBGoodsStock.isChecked()) {
                    strReason = "商品缺货";
                } else if (rBGoodsError.isChecked()) {
                    strReason = "定错型号";
                } else if (rBGoodsRepeat.isChecked()) {
                    strReason = "重复下单";
                } else if (rBInformationError.isChecked()) {
                    strReason = "收货人信息有误";
                } else if (rBGoodsLongTime.isChecked()) {
                    strReason = "配送时间过长";
                } else if (rBGoodNopay.isChecked()) {
                    strReason = "无法支付订单";
                } else if (rBGoodsCostly.isChecked()) {
                    strReason = "价格较贵";
                } else if (rBGoodsOther.isChecked()) {
                    // Each early break leaves the dialog open for correction, because ad.dismiss
                    // is not reached. Example: "ab" has length 2 and shows the too-short toast,
                    // while 201 characters show the too-long toast.
                    strReason = etReson;
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    }else if(strReason.length()<3){
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    }else if(strReason.length()>200){
                        showToast("取消订单理由不得多余于200个字符");
                        break;
                    }
                }else{
                    showToast("请选择或输入取消订单原因");
                    break;
                }
                // strReason only ever holds a String at this point. A non-empty cancelOrderId
                // cancels that one order; an empty one cancels the header with the same reason.
                if(!TextUtils.isEmpty(cancelOrderId)){
                    loadCancelOrder(cancelOrderId, (String) strReason);
                }else{
                    loadCancelOrderHeader(orderHeaderId, (String) strReason);
                }
                ad.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the loan screen for the whole header, the same target the footer loan button uses.
     */
    private void startPayOrderLoanHeader() {
        Intent intent = new Intent(getContext(), LoanSubmitSuccessActivity.class);
        intent.putExtra("orderId",orderHeaderId);
        startActivity(intent);}

    /**
     * Builds a new cancel dialog on each call and reassigns the dialog, radio and text fields that
     * onClick reads. The commit therefore checks the choices in the latest dialog. Its buttons
     * report to this activity's onClick.
     */
    private void showRefuseDialog(){
        View contentView = View.inflate(getContext(), R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit = (TextView) contentView.findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        rBGoodsStock = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_stock);
        rBGoodsError = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_error);
        rBGoodsRepeat = (RadioButton)contentView.findViewById(R.id.radio_mall_goods_repeat);
        rBInformationError = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_information_error);
        rBGoodsLongTime = (RadioButton)contentView.findViewById(R.id.radio_mall_goods_longTime);
        rBGoodNopay = (RadioButton)contentView.findViewById(R.id.radio_mall_goods_nopay);
        rBGoodsCostly = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_costly);
        rBGoodsOther = (RadioButton) contentView.findViewById(R.id.radio_mall_goods_other);
        RadioGroup rgRefuse = (RadioGroup) contentView.findViewById(R.id.rg_refuse);
        final RelativeLayout rlReason = (RelativeLayout) contentView.findViewById(R.id.rl_reason);
        // The free-text box is visible only while Other is checked.
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_mall_goods_other) {
                    rlReason.setVisibility(View.VISIBLE);
                } else {
                    rlReason.setVisibility(View.GONE);
                }
            }
        });
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        // When the text grows past maxNum, it is cut to its first maxNum characters. The setText
        // call runs this listener again, but the shortened text no longer exceeds the limit, so
        // the cycle stops there.
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(s.length() > maxNum){
                    s = s.subSequence(0, maxNum);
                    etRefuseReason.setText(s);
                }
            }
        });

       AlertDialog.Builder builder =  new AlertDialog.Builder(this);
        builder.setView(contentView);
        builder.setInverseBackgroundForced(true);

         ad = builder.create();
        // Touching outside does not dismiss the dialog; the close and cancel buttons dismiss it
        // and clear cancelOrderId.
        ad.setCanceledOnTouchOutside(false);
        ad.show();

    }

    /**
     * Pays one order. orderType is 2 here and 1 in startPayOrderHeader; apart from which id is
     * passed, that is the only difference between the two.
     */
    private void payOrder(String orderId) {
        Intent intent = new Intent(getContext(), MallOrderSubmitPayOrderActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("orderType",2);
        startActivity(intent);
    }

    private void startPayOrderHeader() {
       Intent intent = new Intent(getContext(), MallOrderSubmitPayOrderActivity.class);
        intent.putExtra("orderId",orderHeaderId);
        intent.putExtra("orderType",1);
        startActivity(intent);
    }

    private YYSectionAdapter adapter;

    /**
     * A tap on a section's goods row opens the detail screen for that one order. It passes the
     * header's time and the header-level cancel and pay flags, not the order's own flags.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject jsonSection = getOrderList().getJSONObject(section);
            Intent intent = new Intent(getContext(), UserOrderInfoActivity.class);
            intent.putExtra("orderData",jsonSection.toString());
            intent.putExtra("createTime",orderTime);
            intent.putExtra("cancelFlag",hasCancelOperate);
            intent.putExtra("payFlag", hasPayOperate);
            startActivity(intent);
        }
    };

    /**
     * Feeds the list from jsonData's orderList: one section per order, each with a header, a
     * single goods row and a footer, all drawn from the same order object. Because every method
     * reads jsonData on each call, replacing jsonData and calling notifyDataSetChanged is enough
     * to redraw the list.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        final String cellTag_goods = "goods";
        final String cellTag_bottom = "bottme";
        final String cellTag_title = "title";

        @Override
        public int getSectionCount() {
            // A missing orderList gives zero sections, so the list stays empty.
            return  getOrderList() == null ? 0 :getOrderList().length();
        }
        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            // The row index is ignored, because the order object itself is the cell item.
            return getOrderList().getJSONObject(section);
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            return true;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            // Layout and styling run only when needCreateCellSection returns true. The binding
            // below runs on every call, so a reused view is filled with the current section.
            if (YYAdditions.cell.needCreateCellSection(view,  cellTag_title)) {
                view = YYAdditions.cell.sectionCellIdentifier(UserOrderHeaderInfoActivity.this, R.layout.user_order_title_item, view, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(view, 0,  2,false);
                View viewCantaniner = view.findViewById(R.id.yy_cell_cantainter_bg);
                viewCantaniner.setBackgroundResource(R.color.white);
            }

            JSONObject jsonSection = (JSONObject) getCellItem(section, 0);

            View viewSelect= view.findViewById(R.id.imageview_select);
            View viewOK = view.findViewById(R.id.image_order_ok);
            TextView textOrderHeaderId = (TextView) view.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime = (TextView) view.findViewById(R.id.textview_order_time);
            TextView textOrderState = (TextView) view.findViewById(R.id.tv_order_state);
            String orderStatusName = jsonSection.stringForKey("orderStatusName");
            String orderHeaderId = jsonSection.stringForKey(kResponse_orderId);
            textOrderState.setText(orderStatusName);
            String orderHeaderStatus = jsonSection.stringForKey("orderHeaderStatus");
            boolean hasOrderHeaderStatus = ("300").equals(orderHeaderStatus);

            viewOK.setVisibility(hasOrderHeaderStatus ? View.VISIBLE : View.GONE);
            viewOK.setVisibility(View.GONE);
            viewSelect.setVisibility(View.GONE);

            // Every section shows the header-level orderTime, not a time of its own.
            textOrderHeaderId.setText(getResources().getString(R.string.order_id, orderHeaderId));
            textOrderTime.setText(getResources().getString(R.string.order_time, orderTime));
            return view;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
            if (YYAdditions.cell.needCreateCellSection(view,  cellTag_bottom)) {
                view = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_order_bottom_item, view, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(view, 1, 2,false);
                View viewCantaniner = view.findViewById(R.id.yy_cell_cantainter_bg);
                viewCantaniner.setBackgroundResource(R.color.white);

            }
            // Listeners and tags are set on each bind, so a reused footer acts on the section it
            // now shows.
            view.findViewById(R.id.textview_cancel).setOnClickListener(getContext());
            view.findViewById(R.id.textview_pay).setOnClickListener(getContext());
            view.findViewById(R.id.textview_apply_loan).setOnClickListener(getContext());
            JSONObject jsonSection = (JSONObject) getCellItem(section,0);
            View viewCancel = view.findViewById(R.id.textview_cancel);
            View viewPay = view.findViewById(R.id.textview_pay);
            View viewLoanPay = view.findViewById(R.id.textview_apply_loan);
            TextView textPrice = (TextView) view.findViewById(R.id.tv_bottom_price);
            View viewPayMoeny = view.findViewById(R.id.layout_pay);
            viewPayMoeny.setVisibility(View.GONE);
            // The footer price shows the order's totalMoney field.
            String unitPrice = jsonSection.stringForKey(kResponse_totalMoney);
            String payFlag = jsonSection.stringForKey(kResponse_payFlag);
            String cancelFalg = jsonSection.stringForKey(kResponse_cancelFlag);
            // With exactly one order, the pay and loan buttons follow the header's payFlag instead
            // of the order's.
            if(getOrderList() != null && getOrderList().length() == 1){
              payFlag=  jsonData.stringForKey(kResponse_payFlag);
            }
            viewCancel.setVisibility(("1").equals(cancelFalg) ? View.VISIBLE : View.GONE);
            viewPay.setVisibility(("1").equals(payFlag) ? View.VISIBLE : View.GONE);
            viewLoanPay.setVisibility(("2").equals(payFlag) ? View.VISIBLE : View.GONE);

            // Example: a single order with cancelFlag "0" under a header with cancelFlag "1" still
            // shows cancel, and the footer switches to header mode.
            if(getSectionCount() == 1 && !"1".equals(cancelFalg)){
                viewCancel.setVisibility(hasCancelOperate? View.VISIBLE : View.GONE);
                viewPay.setVisibility(hasPayOperate? View.VISIBLE : View.GONE);
                cancelHeader = true;
            }
            viewLoanPay.setTag(jsonSection);
            viewCancel.setTag(jsonSection);
            viewPay.setTag(jsonSection);

            textPrice.setText(getResources().getString(R.string.order_money, unitPrice));


            return view;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            if (YYAdditions.cell.needCreateCellSection(view, cellTag_goods)) {
                view = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_order_goods_item, view, cellTag_goods);
                // Passes row + 1 out of getCellCount + 1, which is position 1 of 2. This matches
                // the footer's 1 of 2 and the header's 0 of 2.
                YYAdditions.cell.psectionCellStyleFormat(view, row + 1, getCellCount(section) + 1,false);
                View viewCantaniner = view.findViewById(R.id.yy_cell_cantainter_bg);
                viewCantaniner.setBackgroundResource(R.color.white);
                view.findViewById(R.id.view_line_top).setVisibility(View.VISIBLE);
            }
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textUnitPrice = (TextView) view.findViewById(R.id.textview_unit_price);
            TextView textQuantity = (TextView) view.findViewById(R.id.textview_quantity);
            LinearLayout textPromotionFlag = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);
            TextView textDiscountPrice = (TextView) view.findViewById(R.id.tv_good_item_discount);
            TextView textGroupBuyFlag = (TextView) view.findViewById(R.id.tv_groupbuying_flag);

            String  goodsImage = jsonCell.stringForKey(kResponse_goodsImagePath);
            String orderDesc = jsonCell.stringForKey(kResponse_goodsInfo);
            String unitPrice = jsonCell.stringForKey(kResponse_unitPrice);
            String orderingQuantity = jsonCell.stringForKey(kResponse_orderingQuantity);
            String orderingAmount = jsonCell.stringForKey(kResponse_discountAmount);

            // Uses the header-level proOrderType, so every goods row shows or hides this flag
            // together.
            textGroupBuyFlag.setVisibility("102".equals(proOrderType) ? View.VISIBLE : View.GONE);

            textDesc.setText(orderDesc);
            textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            textQuantity.setText(getResources().getString(R.string.sign_x,orderingQuantity));

            textDiscountPrice.setText("(优惠：¥" + orderingAmount + ")");
            String promotions = jsonCell.stringForKey(kResponse_promotionType);
            String promotion = jsonCell.stringForKey(kResponse_promotions);
            // Cleared on each bind, because a reused row would otherwise keep flags from the
            // section it showed before.
            textPromotionFlag.removeAllViews();
            // With promotions empty or "0", at most the first two entries of promotionType are
            // checked, and only entries equal to "2" get a flag. Example: "3,2,2" checks "3" and
            // "2" and so gives one flag. A promotions value of "2" gives one flag directly; any
            // other value gives none.
            if (TextUtils.isEmpty(promotion) || ("0").equals(promotion)) {
                String[] arrayPromition = promotions.split(",");
                int length = arrayPromition.length;
                if (length > 2) {
                    length = 2;
                }
                String promotionType;
                for (int i = 0; i < length; i++) {
                    promotionType = arrayPromition[i];
                    if(!TextUtils.isEmpty(promotionType)){
                        if (("2").equals(promotionType)) {
                            addFlagView(textPromotionFlag, promotionType);
                        }
                    }
                }
            }else if (("2").equals(promotion)) {
                addFlagView(textPromotionFlag, promotion);
            }

            YYImageDownloader.downloadImage(goodsImage, imageLogo);
            return view;
        }
    };



    /**
     * Read afresh from jsonData on each call. It may return null, which getSectionCount,
     * setViewData and getSectionFooterView check.
     */
    private JSONArray getOrderList(){
        return jsonData.arrayForKey(kResponse_orderList);
    }

    /**
     * Adds one small badge with white text, whose wording and background come from MallController
     * for the given promotion type. The 10-pixel right margin spaces adjacent badges apart.
     */
    private void addFlagView(ViewGroup container,String promotion){
        TextView textPromotion = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 10, 0);
        textPromotion.setLayoutParams(lp);
        textPromotion.setTextSize(10.0f);
        textPromotion.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textPromotion.setGravity(Gravity.CENTER);
        textPromotion.setText(MallController.getPromotionTypeName(promotion));
        textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotion));

        container.addView(textPromotion);

    }


    /**
     * Cancels the whole header with the given reason. On success it returns RESULT_OK and closes
     * the screen.
     */
    private void loadCancelOrderHeader(String orderHeaderId,String cancelRemark){
        HttpRequest.MObdatorOrderCancelOrderHeader(HttpParams.paramMObdatorOrderCancelOrderHeader(orderHeaderId,cancelRemark))
                .subscribe(new ProgressSubscriber<CancelResultBean>(getContext()){
                    @Override
                    public void onNext(CancelResultBean cancelResultBean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
    /**
     * Cancels one order by id with the given reason. Success ends the screen the same way as the
     * header cancel.
     */
    private void loadCancelOrder(String orderId,String cancelRemark){
        HttpRequest.MAiOrderCancelOrder(HttpParams.paramMObdatorOrderCancelOrder(orderId,cancelRemark))
                .subscribe(new ProgressSubscriber<CancelOrderResultBean>(getContext()){
                    @Override
                    public void onNext(CancelOrderResultBean cancelOrderResultBean) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
