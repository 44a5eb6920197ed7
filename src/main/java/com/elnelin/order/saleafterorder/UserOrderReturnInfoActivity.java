/*
 * Shows the details of one return order. The screen is first filled from a JSON string passed in
 * the launching intent, then a network request for the same order replaces that data and fills the
 * screen again. All display goes through setViewData, which reads only from the shared jsonData
 * object, so whichever source set it last decides what is shown. Taps open the order trace screen
 * or the goods page, or send a cancel request that closes the screen on success. onCreate fixes
 * the call order: parse the intent, set the layout, draw, then load.
 */
package com.elnelin.order.saleafterorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.logistics.UserOrderTraceActivity;
import com.elnelin.order.model.CancelOrderResultBean;
import com.elnelin.order.model.ReturnDetailBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

public class UserOrderReturnInfoActivity extends YYNavActivity {
    // input
    public final static class Extra {
        /**
         * Intent extra keys; orderData must carry the return order as a JSON string, and the
         * screen closes if it is absent or empty.
         */
        public final static String kIn_orderType = "orderType";
        public final static String kIn_orderData = "orderData";
    }

    // http
    private final static int kHttp_detail = 1;

    // response
    private final static String kResponse_returnOrderId = "returnOrderId";
    /**
     * Keys read from jsonData, whether it holds the intent data or the reloaded detail.
     */
    private final static String kResponse_orderStatusName = "orderStatusName";
    private final static String kResponse_orderSum = "orderSum";
    private final static String kResponse_discountAmount = "discountAmount";
    private final static String kResponse_sellerStockChangeQuantity = "sellerStockChangeQuantity";
    private final static String kResponse_giftNum = "giftNum";
    private final static String kResponse_originalOrderId = "originalOrderId";
    private final static String kResponse_goodsImagePath = "goodsImagePath";
    private final static String kResponse_goodsInfo = "goodsInfo";
    private final static String kResponse_unitPrice = "unitPrice";
    private final static String kResponse_orderingQuantity = "orderingQuantity";
    private static final String kResponse_cancelFlag = "cancelFlag";
    private static final String kResponse_orderTime = "orderTime";
    private static final String kResponse_orderId = "orderId";
    private static final String kResponse_ticketAmt = "ticketAmt";
    private static final String kResponse_carriage = "carriage";
    private static final String kResponse_giftName = "giftName";
    public static final String kResponse_brandName = "brandName";
    private static final String kResponse_goodsId = "goodsId";
    private static final String kResponse_giftList = "giftList";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_totalMoney = "totalMoney";

    // view
    @InjectView(R.id.textview_order_id)
    TextView textOrderId;
    @InjectView(R.id.textview_order_status)
    TextView textOrderStatus;
    @InjectView(R.id.textView_return_money)
    TextView textReturnMoney;
    @InjectView(R.id.textview_discount_money)
    TextView textDiscountMoney;
    @InjectView(R.id.textview_sellerStockChangeQuantity)
    TextView textSellerStockChangeQuantity;

    @InjectView(R.id.layout_goods)
    View layoutGoods;
    @InjectView(R.id.imageview_logo)
    ImageView imageLogo;
    @InjectView(R.id.textview_desc)
    TextView textDesc;
    @InjectView(R.id.textview_unit_price)
    TextView textUnitPrice;
    @InjectView(R.id.textview_quantity)
    TextView textQuantity;
    @InjectView(R.id.textview_goods_gift)
    TextView textGiftInfo;
    @InjectView(R.id.textview_order_trace)
    TextView textTrace;
    @InjectView(R.id.textview_order_time)
    TextView textViewOrderTime;
    @InjectView(R.id.textview_delete)
    TextView textViewDelete;

    @InjectView(R.id.cell_return_money)
    CellView viewReturnMoney;
    @InjectView(R.id.cell_Coupons)
    CellView viewGoodsCoupons;
    @InjectView(R.id.cell_Coupons_price)
    CellView viewCouponsPrice;
    @InjectView(R.id.cell_dispatch_money)
    CellView viewDispatchMoney;
    @InjectView(R.id.fl_order_bottom)
    FrameLayout frameLayoutBottom;
    @InjectView(R.id.textview_order_origin)
    TextView textViewOrderOrigin;


    // value
    private String orderId;
    /**
     * The apply time is read from the intent data only once and is not updated by later reloads,
     * unlike the values setViewData reads from jsonData.
     */
    private String orderTime;
    /**
     * Null until the intent data parses; each successful detail result replaces the whole object
     * rather than merging into it.
     */
    private JSONObject jsonData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initOrderData leaves jsonData null when the extra is missing or empty, which ends the
        // screen before any view is touched.
        initOrderData();
        if (jsonData == null) {
            finish();
        } else {
            // The layout must be set before setViewData writes into the injected views. The first
            // draw uses the intent data, so the screen is filled while loadOrder is still in
            // flight.
            initView();
            setViewData();
            loadOrder(orderId);
        }
    }

    private void initOrderData() {
        String orderDataStr = getIntent().getStringExtra(Extra.kIn_orderData);
        YYLog.i("orderDataStr: " + orderDataStr);
        if (TextUtils.isEmpty(orderDataStr)) return;
        jsonData = new JSONObject(orderDataStr);
        // The intent data holds the id under orderId, while setViewData reads returnOrderId, so
        // the value is copied across and overwrites any returnOrderId already present.
        jsonData.put(kResponse_returnOrderId, jsonData.stringForKey(kResponse_orderId));
        orderId = jsonData.stringForKey(kResponse_returnOrderId);
        orderTime = jsonData.stringForKey(kResponse_orderTime);
    }

    private void initView() {
        navAddContentView(R.layout.user_order_return_info_page);
        navBar.setTitle("退单详情");
        // Registers clicks for the three views that onClick handles.
        setOnclickListener(textTrace, layoutGoods, textViewDelete);
    }

    private void setViewData() {
        //属性
        String orderId = jsonData.stringForKey(kResponse_returnOrderId);
        String orderStatus = jsonData.stringForKey(kResponse_orderStatusName);
        String discountAmount = jsonData.stringForKey(kResponse_discountAmount);
        String sellerStockChangeQuantity = jsonData.stringForKey(kResponse_sellerStockChangeQuantity);
        String orderOrigin = jsonData.stringForKey(kResponse_originalOrderId);


        String goodsImage = jsonData.stringForKey(kResponse_goodsImagePath);
        String orderDesc = jsonData.stringForKey(kResponse_goodsInfo);
        String unitPrice = jsonData.stringForKey(kResponse_unitPrice);
        // Defaults to 0 when the key is absent, so the quantity line then shows 0.
        int orderingQuantity = jsonData.getInt(kResponse_orderingQuantity, 0);
        String orderSum = jsonData.stringForKey(kResponse_orderSum);
        String cancelFlag = jsonData.stringForKey(kResponse_cancelFlag);


        JSONArray arrayGift = jsonData.arrayForKey(kResponse_giftList);



        // The bottom frame shows only when cancelFlag is exactly the string "1"; a missing flag or
        // any other value hides it.
        frameLayoutBottom.setVisibility("1".equals(cancelFlag) ? View.VISIBLE : View.GONE);

        textViewOrderTime.setText(getResources().getString(R.string.apply_time, orderTime));
        textOrderId.setText(getResources().getString(R.string.return_order_id1, orderId));
        textViewOrderOrigin.setText(getResources().getString(R.string.orgin_order_id, orderOrigin));
        textOrderStatus.setText(orderStatus);
        textReturnMoney.setText(getResources().getString(R.string.rmb, orderSum));
        textDiscountMoney.setText("(优惠：¥" + discountAmount + ")");
        // Visibility follows whether the value is empty, but the text is set either way, so a
        // hidden line still holds the formatted string.
        textSellerStockChangeQuantity.setVisibility(TextUtils.isEmpty(sellerStockChangeQuantity) ? View.GONE : View.VISIBLE);
        textSellerStockChangeQuantity.setText(getResources().getString(R.string.deliver_num, sellerStockChangeQuantity));
        textDesc.setText(orderDesc);
        textUnitPrice.setText(getResources().getString(R.string.rmb, unitPrice));
        textQuantity.setText(getResources().getString(R.string.sign_x, "" + orderingQuantity));

        viewReturnMoney.setInfoText("￥" + orderSum);
        // A missing or empty coupon amount shows as a zero deduction; the carriage and discount
        // rows below have no such fallback and append the raw value.
        viewGoodsCoupons.setInfoText(TextUtils.isEmpty(jsonData.stringForKey(kResponse_ticketAmt)) ? "-￥0.00" : "-￥" + jsonData.stringForKey(kResponse_ticketAmt));
        viewDispatchMoney.setInfoText("+￥" + jsonData.stringForKey(kResponse_carriage));
        viewCouponsPrice.setInfoText("-￥" + discountAmount);

        YYImageDownloader.downloadImage(goodsImage, imageLogo);

        // Gifts become one HTML string with one line per item. For two gifts, A x1 and B x2, the
        // builder holds two addLine blocks, each ending in a line break.
        if (arrayGift == null || arrayGift.length() == 0) {
            textGiftInfo.setVisibility(View.GONE);
        } else {
            YYLog.i("arrayGift " + arrayGift);
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0, length = arrayGift.length(); i < length; i++) {
                JSONObject jsonGiftItem = arrayGift.getJSONObject(i);
                String giftName = jsonGiftItem.stringForKey("giftName");
                String giftNum = jsonGiftItem.stringForKey("giftNum");
                addLine(stringBuilder, "[赠品]", giftName + " x" + giftNum);
            }
            // drop the trailing "<br/>"
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            // Html.fromHtml turns the font tags into coloured spans.
            textGiftInfo.setText(Html.fromHtml(stringBuilder.toString()));
            textGiftInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends one display line: the label and the description, each in its own fixed font colour,
     * then a break tag that setViewData trims from the last line.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName,
                         String promotionTypeDesc) {
        stringBuilder.append("<font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font>");
        stringBuilder.append("<font color=\"#494949\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font>");
        stringBuilder.append("<br/>");
    }

    /**
     * Fetches the detail for orderId. Each emitted result is converted to a JSONObject that
     * replaces jsonData, and the screen is redrawn from it.
     */
    private void loadOrder(String orderId) {
        HttpRequest.MoziOrderReturnOrderDetails(HttpParams.paramMObdatorOrderReturnOrderDetails(orderId))
                .subscribe(new ProgressSubscriber<ReturnDetailBean>(getContext()) {
                    @Override
                    public void onNext(ReturnDetailBean returnDetailBean) {
                        jsonData = Utils.convertToJSONObject(returnDetailBean);
                        setViewData();
                    }
                });
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int action) {
        super.responseJsonSuccess(response, action);
        if (!response.isSuccess()) {
            baseShowDialog(response.statusMsg);
        } else {
            switch (action) {
                case kHttp_detail:
                    // A detail response replaces jsonData with its data and redraws, in the same
                    // way as loadOrder's result.
                    jsonData = response.data;
                    setViewData();
                    break;
                case 6:
                    showToast("退货成功！");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textview_order_trace:
                // The trace screen receives the plain order id string under the orderData key, not
                // JSON, plus an id extra of 1.
                Intent intent = new Intent(this, UserOrderTraceActivity.class);
                intent.putExtra(Extra.kIn_orderData, orderId);
                intent.putExtra("id", 1);
                startActivity(intent);
                break;
            case R.id.layout_goods:
                // Reads goodsId from whichever data is current, so after a reload it comes from
                // the fetched detail.
                String strGoodsId = jsonData.stringForKey("goodsId");
                Intent intent2 = new Intent(this, MallGoodsInfoAcrivity.class);
                intent2.putExtra("goodsId", strGoodsId);
                startActivity(intent2);
                break;
            case R.id.textview_delete:
                // Sends the cancel request with an empty remark.
                loadCancelOrder(orderId, "");
                break;
        }
    }

    /**
     * Closes the screen only when the request emits a result; the order is not reloaded first.
     */
    private void loadCancelOrder(String orderId, String cancelRemark) {
        HttpRequest.MAiOrderCancelOrder(HttpParams.paramMObdatorOrderCancelOrder(orderId, cancelRemark))
                .subscribe(new ProgressSubscriber<CancelOrderResultBean>(getContext()) {
                    @Override
                    public void onNext(CancelOrderResultBean cancelOrderResultBean) {
                        showToast("退货成功！");
                        finish();
                    }
                });
    }

}
