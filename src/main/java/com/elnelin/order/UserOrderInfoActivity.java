/*
 * Shows one shopping order's details and lets the user open its tracking, open its goods, pay it
 * or cancel it. onCreate reads the order JSON from the launching Intent and finishes at once if
 * there is none. Otherwise it fills the page from that JSON and asks the server for the order
 * detail. When the reply arrives, jsonData is replaced and the same setViewData pass runs again,
 * redrawing every field from the newer data. Page clicks and cancel-dialog clicks share one
 * onClick, whose dialog cases rely on ad, rgRefuse and etRefuseReason set by showRefuseDialog, and
 * a successful cancel returns RESULT_OK to the caller.
 */
package com.elnelin.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.controller.MallController;
import com.common.util.TextNumWatcher;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.logistics.UserOrderTraceActivity;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.OrderDetailBean;
import com.elnelin.order.orderpay.MallOrderSubmitPayOrderActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class UserOrderInfoActivity extends YYNavActivity {

    public static final String Tag_type = "type";
    /**
     * Order data the page draws from: first parsed from the orderData extra, then replaced by each
     * server reply in loadOrder. It stays null when that extra is missing or empty, which onCreate
     * treats as a reason to close.
     */
    private JSONObject jsonData;

    /**
     * Keys read from the order JSON by setViewData and onClick; each is read as a string except
     * giftList, which is read as an array.
     */
    public static final String kResponse_customerPhone = "customerPhone";
    public static final String kResponse_receiveAddress = "receiveAddress";
    public static final String kResponse_customerName = "customerName";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_goodsImagePath = "goodsImagePath";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_unitPrice = "unitPrice";
    public static final String kResponse_orderingQuantity = "orderingQuantity";
    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_settleType = "settleType";
    public static final String kResponse_promotions = "promotions";
    public static final String kResponse_orderingTime = "orderingTime";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_orderStatusName = "orderStatusName";
    public static final String kResponse_payMoney = "payMoney";
    public static final String kResponse_discountAmount = "discountAmount";
    public static final String kResponse_ticketAmt = "ticketAmt";
    public static final String kResponse_deliveryFee = "deliveryFee";
    public static final String kResponse_giftList = "giftList";
    public static final String kResponse_shippingType = "shippingType";

    /**
     * Keys read from each element of the giftList array when the gift line is built.
     */
    public static final String kResponse_giftName = "giftName";
    public static final String kResponse_giftNum = "giftNum";

    /**
     * Each widget field is bound to the same resource ID by the ViewInjector in this package and
     * nulled by its reset, so the IDs and types here must match it.
     */
    @InjectView(R.id.textview_order_header_id) TextView textOrderHeaderId;
    @InjectView(R.id.textview_order_header_status) TextView textOrderHeaderStatus;
    @InjectView(R.id.textview_discount_money) TextView textDiscountMoney;
    @InjectView(R.id.textView_total_money) TextView textTotalMoney;
    @InjectView(R.id.textview_promotion_flag) TextView textPromotionFlag;
    @InjectView(R.id.textview_order_time) TextView textviewOrderTime;
    @InjectView(R.id.layout_goods) View layoutGoods;
    @InjectView(R.id.imageview_logo) ImageView imageLogo;
    @InjectView(R.id.textview_desc ) TextView textDesc;
    @InjectView(R.id.textview_discount) TextView textDiscount;
    @InjectView(R.id.textview_unit_price) TextView textUnitPrice;
    @InjectView(R.id.textview_quantity) TextView textQuantity;
    @InjectView(R.id.textview_goods_gift) TextView textGiftInfo;
    @InjectView(R.id.textview_connector) TextView textConnector;
    @InjectView(R.id.textview_order_address) TextView textAddress;
    @InjectView(R.id.cell_pay_type) CellView cellSettleType;
    @InjectView(R.id.cell_shipping_type) CellView cellShippingType;
    @InjectView(R.id.textview_order_trace) TextView textTrace;
    @InjectView(R.id.textview_cancel) TextView btnCancel;
    @InjectView(R.id.textview_commit) TextView btnCommit;
    @InjectView(R.id.cell_Coupons) CellView viewCoupons;
    @InjectView(R.id.cell_Coupons_price) CellView viewCouponsPrice;
    @InjectView(R.id.cell_dispatch) CellView viewDispatch;
    @InjectView(R.id.cell_total_money) CellView viewTotalMoney;
    @InjectView(R.id.ll_bottom_button) LinearLayout llBottomButton;

    public static final String kSources_sources = "sources";
    public static final String kSources_cell = "cell";
    public static final String kSources_section = "section";

    public static final String kSources_cell_title = "title";
    public static final String kSources_cell_tag = "tag";

    /**
     * Intent extra keys under which the caller passes the order JSON string and the order's
     * creation time.
     */
    public static final class Extra{
        public static final String kIn_orderData = "orderData";
        public static final String kIn_create_time = "createTime";
    }

    /**
     * Taken from the initial JSON only, since loadOrder's reply does not change it; tracking,
     * payment and cancel all keep using the ID the screen was opened with.
     */
    private String orderId;

    private String createTime;

    /**
     * From the cancelFlag extra, false when absent; it alone decides whether the cancel button is
     * shown.
     */
    private boolean cancelFalg;

    /**
     * From the payFlag extra, false when absent; it alone decides whether the pay button is shown.
     */
    private boolean payFlag;

    /**
     * Seeded from the shippingType extra, but overwritten with the JSON value on every setViewData
     * pass.
     */
    private String shippingType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOrderData();

        // setViewData reads jsonData without a null check, so a screen opened without order data
        // closes here before any view is filled or any request is sent.
        if (jsonData == null) {
            finish();
            return;
        }

        // initView adds the page layout and styles the cells, so it must run before setViewData
        // writes into those views; loadOrder comes last so its reply redraws a page that is
        // already filled.
        initView();
        setViewData();
        loadOrder(orderId);
    }

    /**
     * Reads all launch extras; the JSON is parsed, and orderId taken from it, only when the
     * orderData string is non-empty.
     */
    private void initOrderData() {
        String orderDataStr = getIntent().getStringExtra(Extra.kIn_orderData);
        createTime = getIntent().getStringExtra(Extra.kIn_create_time);
        cancelFalg = getIntent().getBooleanExtra("cancelFlag",false);
        payFlag = getIntent().getBooleanExtra("payFlag",false);
        shippingType = getIntent().getStringExtra("shippingType");
        getIntent().getIntExtra(Tag_type,0);
        YYLog.i("orderDataStr: " + orderDataStr);
        if (!TextUtils.isEmpty(orderDataStr)) {
            jsonData = new JSONObject(orderDataStr);
            orderId = jsonData.stringForKey(kResponse_orderId);
        }
    }

    /**
     * Makes this activity the click handler for the trace link, the goods row and both buttons,
     * then recolours the label and info parts of the two cells. The casts require CellView's label
     * and info views to be TextViews.
     */
    private void initView() {
        navAddContentView(R.layout.user_order_info_page);
        navBar.setTitle("订单详情");
        setOnclickListener(textTrace, layoutGoods, btnCancel, btnCommit);
        // 订单结算方式、运输方式标签（字体颜色灰色）
        TextView textSettleLabel = (TextView) cellSettleType.getLabelView();
        TextView textShippingLabel = (TextView) cellShippingType.getLabelView();
        TextView textSettleInfo = (TextView) cellSettleType.getInfoView();
        TextView textShippingInfo = (TextView) cellShippingType.getInfoView();
        textSettleLabel.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_text_light));
        textShippingLabel.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_text_light));
        // 订单结算方式、运输方式内容（字体颜色暗红色）
        textSettleInfo.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_button_red_normal));
        textShippingInfo.setTextColor(ContextCompat.getColor(getContext(),R.color.bg_button_red_normal));
    }

    /**
     * Fills every view from jsonData. It runs once from onCreate and again on each server reply,
     * so each visibility choice below sets both outcomes rather than only showing a view.
     */
    private void setViewData() {
        String orderId = jsonData.stringForKey(kResponse_orderId);
        String orderStatus = jsonData.stringForKey(kResponse_orderStatusName);
        String payMoney = jsonData.stringForKey(kResponse_payMoney);
        String goodsImage = jsonData.stringForKey(kResponse_goodsImagePath);
        String orderDesc = jsonData.stringForKey(kResponse_goodsInfo);
        String discountAmount = jsonData.stringForKey(kResponse_discountAmount);
        String unitPrice = jsonData.stringForKey(kResponse_unitPrice);
        String orderingQuantity = jsonData.stringForKey(kResponse_orderingQuantity);
        jsonData.stringForKey("receiveFlag");
        String customerName = jsonData.stringForKey(kResponse_customerName);
        String customerPhone = jsonData.stringForKey(kResponse_customerPhone);
        String receiveAddress = jsonData.stringForKey(kResponse_receiveAddress);
        String settleType = jsonData.stringForKey(kResponse_settleType);
        // Also refreshes the shippingType and createTime fields, replacing the values taken from
        // the Intent.
        shippingType = jsonData.stringForKey(kResponse_shippingType);
        JSONArray arrayGift = jsonData.arrayForKey(kResponse_giftList);
        createTime = jsonData.stringForKey(kResponse_orderingTime);
        String promotions = jsonData.stringForKey(kResponse_promotions);
        // Only promotion code "2" shows the badge, with its text and background looked up from
        // MallController by that code; any other value, null included, hides the badge.
        if ("2".equals(promotions)){
            textPromotionFlag.setVisibility(View.VISIBLE);
            textPromotionFlag.setText(MallController.getPromotionTypeName(promotions));
            textPromotionFlag.setBackgroundResource(MallController.getPromotionTypeBack(promotions));
        }else{
            textPromotionFlag.setVisibility(View.GONE);
        }

        // Amounts and times go into the string resources as the raw strings from the JSON; nothing
        // here parses or rounds them.
        textviewOrderTime.setText(getResources().getString(R.string.order_time,createTime));
        textOrderHeaderId.setText(getResources().getString(R.string.order_id1,orderId));
        textOrderHeaderStatus.setText(orderStatus);
        textDiscountMoney.setText( getResources().getString(R.string.rmb,discountAmount));
        textTotalMoney.setText( getResources().getString(R.string.rmb,payMoney));
        viewTotalMoney.setInfoText(getResources().getString(R.string.rmb,payMoney));
        textDesc.setText(orderDesc);
        textDiscount.setText(getResources().getString(R.string.discount_money,discountAmount));
        textUnitPrice.setText(getResources().getString(R.string.rmb,unitPrice));
        textQuantity.setText(getResources().getString(R.string.sign_x,orderingQuantity));
        // The three fee cells build their text by concatenation, with a minus for discount and
        // coupon and a plus for delivery; for a deliveryFee of "5" the cell reads "+￥5".
        viewCouponsPrice.setInfoText( "-￥" + jsonData.stringForKey(kResponse_discountAmount));
        viewCoupons.setInfoText("-￥" + jsonData.stringForKey(kResponse_ticketAmt));
        viewDispatch.setInfoText("+￥" + jsonData.stringForKey(kResponse_deliveryFee));

        textConnector.setText(customerName + " " + customerPhone);
        textAddress.setText(receiveAddress);
        cellSettleType.setInfoText(settleType);
        cellShippingType.setInfoText(shippingType);

        llBottomButton.setVisibility(View.GONE);
        // Cancel and pay visibility follows the launch flags, not the order status in the JSON, so
        // a refreshed status does not change these buttons.
        btnCancel.setVisibility(cancelFalg ? View.VISIBLE : View.GONE);
        btnCommit.setVisibility(payFlag ? View.VISIBLE : View.GONE);
        YYImageDownloader.downloadImage(goodsImage, imageLogo);

        // A missing or empty giftList hides the gift line. Otherwise each gift adds one line, and
        // the non-empty check guarantees at least one "<br/>", so the five-character cut below
        // always has text to remove. Two gifts A x1 and B x3 end as two lines with one break
        // between them.
        if (null == arrayGift || arrayGift.length() == 0){
            textGiftInfo.setVisibility(View.GONE);
        }else{
            YYLog.i("arrayGift " + arrayGift);
            StringBuilder stringBuilder = new StringBuilder();
            int length = arrayGift.length();
            for (int i = 0; i < length; i++){

                JSONObject jsonGiftItem = arrayGift.getJSONObject(i);
                String giftName = jsonGiftItem.stringForKey(kResponse_giftName);
                String giftNum = jsonGiftItem.stringForKey(kResponse_giftNum);
                addLine(stringBuilder, "[赠品]",giftName + " x" + giftNum);

            }
            // 去掉末尾的 "<br/>"
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "") ;
            YYLog.e("stringBuilder" + stringBuilder.toString());
            // Html.fromHtml turns the font tags into coloured spans, so the parsed result is what
            // gets set, not the raw string.
            textGiftInfo.setText(Html.fromHtml(stringBuilder.toString()));
            textGiftInfo.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Appends one HTML line: the name in the first font colour, the description in the second,
     * then a break. Called with "[赠品]" and "Cup x2", it adds the two font-wrapped pieces followed
     * by "<br/>", which setViewData later trims from the last line.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName,String promotionTypeDesc) {
        stringBuilder.append("<font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font>");

        stringBuilder.append("<font color=\"#494949\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font>");

        stringBuilder.append("<br/>");
    }

    /**
     * Requests the detail of the given order. Each reply bean is turned back into a JSONObject
     * through Utils, so setViewData can read it with the same keys as the Intent data; until then
     * the page shows the Intent data.
     */
    private void loadOrder(String orderId) {
        HttpRequest.MObdatorOrderOrderDetails(HttpParams.paramMObdatorOrderOrderDetails(orderId))
                .subscribe(new ProgressSubscriber<OrderDetailBean>(getContext()) {
                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        jsonData = Utils.convertToJSONObject(orderDetailBean);
                        setViewData();

                    }
                });
    }
    @Override
    public void onClick(View v) {
        // Serves both the page views wired in initView and the dialog buttons wired in
        // showRefuseDialog; the dialog cases only arrive after that method has set ad, rgRefuse
        // and etRefuseReason.
        switch (v.getId()){
            case R.id.textview_order_trace:
                Intent intent = new Intent(this,UserOrderTraceActivity.class);
                // The trace screen gets the plain order ID under the orderData key, not the JSON
                // this screen received under that same key.
                intent.putExtra("orderData",orderId);
                startActivity(intent);
                break;
            case R.id.layout_goods:

                // Uses goodsId from the latest jsonData, so after loadOrder's reply the value
                // comes from the server.
                String strGoodsId = jsonData.stringForKey(kResponse_goodsId);
                Intent intentGoods = new Intent(this, MallGoodsInfoAcrivity.class);
                intentGoods.putExtra("goodsId", strGoodsId);
                startActivity(intentGoods);

                break;
            case R.id.textview_cancel:
                showRefuseDialog();
                break;
            case R.id.textview_commit:
                // Pays this sub-order, as the header screen's pay button of a section does.
                Intent intentPay = new Intent(this, MallOrderSubmitPayOrderActivity.class);
                intentPay.putExtra("orderId", orderId);
                intentPay.putExtra("orderType", 2);
                startActivity(intentPay);
                break;
            // Close icon and cancel button only dismiss the dialog; no request is made.
            case R.id.iv_close:
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // The checked reason's words, or for "other" the typed text of 3 to 200
                // characters; the dialog stays open until the input is right.
                int checkedId = rgRefuse.getCheckedRadioButtonId();
                String strReason = checkedId == R.id.radio_mall_goods_other ? etRefuseReason.getText().toString().trim()
                        : checkedId == -1 ? "" : ((TextView) ad.findViewById(checkedId)).getText().toString();
                // getCheckedRadioButtonId gives -1 when nothing is checked, so that case is tested
                // first. With "other" and the typed text " ok " (two characters after trim), the
                // second branch shows a toast and the dialog stays open.
                if (checkedId == -1) {
                    showToast("请选择或输入取消订单原因");
                } else if (strReason.length() < 3 && checkedId == R.id.radio_mall_goods_other) {
                    showToast("取消订单理由不得少于3个字符");
                } else if (strReason.length() > 200) {
                    showToast("取消订单理由不得多余于200个字符");
                } else {
                    // The dialog closes as soon as the request is sent, before its reply; the
                    // activity itself closes only on success.
                    loadCancelOrder(orderId, strReason);
                    ad.dismiss();
                }
                break;
        }
    }

    /**
     * Cancels this sub-order; on success the screen reports RESULT_OK and closes.
     */
    private void loadCancelOrder(String orderId, String cancelRemark) {
        HttpRequest.MAiOrderCancelOrder(HttpParams.paramMObdatorOrderCancelOrder(orderId, cancelRemark))
                .subscribe(new ProgressSubscriber<CancelOrderResultBean>(getContext()) {
                    @Override
                    public void onNext(CancelOrderResultBean cancelOrderResultBean) {
                        // Set before finish, so the result is delivered to the caller along with
                        // the close.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Dialog parts kept as fields because onClick reads them; each showRefuseDialog call replaces
     * all three with new instances.
     */
    private AlertDialog ad;
    private RadioGroup rgRefuse;
    private EditText etRefuseReason;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showRefuseDialog(){
        View contentView = View.inflate(getContext(),R.layout.order_cancel_dialog_layout,null);
        TextView btnCommit = (TextView) contentView.findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) contentView.findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        rgRefuse = (RadioGroup) contentView.findViewById(R.id.rg_refuse);
        final RelativeLayout rlReason = (RelativeLayout) contentView.findViewById(R.id.rl_reason);
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_mall_goods_other){
                    rlReason.setVisibility(View.VISIBLE);
                } else {
                    rlReason.setVisibility(View.GONE);
                }
            }
        });

        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Multi-line text box, at least three lines tall, with text starting at the top.
        etRefuseReason = (EditText) contentView.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) contentView.findViewById(R.id.return_goods_reason_num);
        // The watcher is given a limit of 200. When the text grows past its maxNum, it is cut to
        // that length and set back, which fires the watcher once more with the shorter text;
        // pasting over the limit therefore keeps only the first maxNum characters.
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum,200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    s = s.subSequence(0, maxNum);
                    etRefuseReason.setText(s);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        ad = builder.create();
        // A tap outside the dialog does not close it; the close icon and cancel button do.
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        // The content is set on the window only after show, since AlertDialog installs its own
        // layout while being shown and would replace content set earlier.
        Window window = ad.getWindow();
        if (window != null) {
            window.setContentView(contentView);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the reason box bring up the soft keyboard inside
            // this dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }
}
