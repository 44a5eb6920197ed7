/*
 * Shows one sales order or return order, fetched by the code in the launching intent, and offers
 * only the actions its state allows. onResume picks the order or return request by mOrderType and
 * passes the result to setViewData. setViewData fills the views, stores the OrderBean in the tags
 * of the two bottom buttons, and decides which buttons show and what they say. onClick reads that
 * label and tag to send delete, cancel, pay or confirm calls, several of which return RESULT_OK
 * and close the screen. A cancel dialog built in showRefuseDialog collects a reason, and a
 * handler-driven runnable counts the payment deadline down each second.
 */
package jyj.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.util.CalendarUtils;
import com.common.util.TextNumWatcher;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.adapter.OrderGoodsAdapter;
import jyj.order.bean.JyjOrderList;
import jyj.order.opay.JyjLoanSubmitSuccessActivity;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;

public class JyjOrderInfoActivity extends YYNavActivity {
    /**
     * TYPE_ORDER selects the sales-order branch in setViewData and onClick; any other mOrderType
     * value, TYPE_RETURN_ORDER included, takes the return-order branch.
     */
    public static final String TYPE_ORDER = "1";
    public static final String TYPE_RETURN_ORDER = "2";
    @InjectView(R.id.textview_order_header_status)
    TextView mTextviewOrderHeaderStatus;
    @InjectView(R.id.tv_time_line)
    TextView mTvTimeLine;
    @InjectView(R.id.tv_pay)
    TextView mTvPay;
    @InjectView(R.id.textview_connector)
    TextView mTextviewConnector;
    @InjectView(R.id.textview_order_address)
    TextView mTextviewOrderAddress;
    @InjectView(R.id.textview_order_header_id)
    TextView mTextviewOrderHeaderId;
    @InjectView(R.id.textview_order_time)
    TextView mTextviewOrderTime;
    @InjectView(R.id.textview_order_trace)
    TextView mTextviewOrderTrace;
    @InjectView(R.id.cell_pay_type)
    CellView mCellPayType;
    @InjectView(R.id.cell_shipping_type)
    CellView mCellShippingType;
    @InjectView(R.id.cell_dispatch)
    CellView mCellDispatch;
    @InjectView(R.id.cell_total_money)
    CellView mCellTotalMoney;
    @InjectView(R.id.tv_real_pay)
    TextView mTvRealPay;
    @InjectView(R.id.tv_bottom_price)
    TextView mTvBottomPrice;
    @InjectView(R.id.tv_gray_btn)
    TextView mTvGrayBtn;
    @InjectView(R.id.tv_orange_btn)
    TextView mTvOrangeBtn;
    @InjectView(R.id.layout_button)
    LinearLayout mLayoutButton;
    @InjectView(R.id.layout_order_bottom)
    LinearLayout mLayoutOrderBottom;
    @InjectView(R.id.recycle_view)
    RecyclerView mRecycleView;
    /**
     * Runs the countdown runnable on the main thread. onDestroy clears it and sets it to null, and
     * the null is what stops the runnable from posting itself again.
     */
    private Handler handler = new Handler();
    /**
     * Remaining countdown, cut by 1000 on each one-second tick and overwritten with lastPayDate
     * whenever order data arrives.
     */
    private long time = 12345567;
    private String mActvityTitle;
    private OrderGoodsAdapter adapter;
    /**
     * Read from the intent in onCreate: "1" loads a sales order and anything else loads a return
     * order.
     */
    private String mOrderType = "";
    /**
     * These dialog widgets are assigned only in showRefuseDialog and replaced each time it opens,
     * so the dialog cases in onClick read the most recently built dialog.
     */
    private RadioButton rBGoodsStock;
    private RadioButton rBGoodsError;
    private RadioButton rBGoodsRepeat;
    private RadioButton rBInformationError;
    private RadioButton rBGoodsLongTime;
    private RadioButton rBGoodNopay;
    private RadioButton rBGoodsCostly;
    private RadioButton rBGoodsOther;
    private EditText etRefuseReason;
    /**
     * Set by showRefuseDialog; the dialog cases in onClick dismiss it.
     */
    private AlertDialog ad;

    /**
     * Puts the order code, type and title into the intent and starts with request code 2 through
     * the fragment. The fragment then gets the RESULT_OK set after a delete or cancel.
     */
    public static void startForResultOfFragment(Fragment context, String code, String orderType, String actvityTitle) {
        Intent intent = new Intent(context.getContext(), JyjOrderInfoActivity.class);
        intent.putExtra(Extra.PARAM, code);
        intent.putExtra(Extra.ORDER_TYPE, orderType);
        intent.putExtra(Extra.ACTIVITY_TITLE, actvityTitle);
        context.startActivityForResult(intent, 2);
    }

    /**
     * Same extras as the fragment variant, but no result is delivered back.
     */
    public static void start(Context context, String code, String orderType, String actvityTitle) {
        Intent intent = new Intent(context, JyjOrderInfoActivity.class);
        intent.putExtra(Extra.PARAM, code);
        intent.putExtra(Extra.ORDER_TYPE, orderType);
        intent.putExtra(Extra.ACTIVITY_TITLE, actvityTitle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Type and title are read once here; the order code is read again from the intent on every
        // onResume.
        mOrderType = getIntent().getStringExtra(Extra.ORDER_TYPE);
        mActvityTitle = getIntent().getStringExtra(Extra.ACTIVITY_TITLE);
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the type is saved. The title and code come from the intent, which the system keeps
        // when the activity is recreated.
        outState.putString("mOrderType", mOrderType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has read the type from the intent, so the saved value takes
        // over.
        mOrderType = savedInstanceState.getString("mOrderType");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The literal "1" has the same value as TYPE_ORDER; a null type falls through to the
        // return-order load.
        if ("1".equals(mOrderType)) {
            // Loading on every resume redraws the screen after the user returns from payment or
            // other screens; setViewData resets the buttons each time.
            loadOrder(getIntent().getStringExtra(Extra.PARAM));
        } else {
            loadReturnOrder(getIntent().getStringExtra(Extra.PARAM));
        }
    }

    /**
     * Requests the return order through the refund view call, reusing the order-view parameter
     * builder for the code, and renders it with the same setViewData used for sales orders.
     */
    private void loadReturnOrder(String stringExtra) {
        JyjHttpRequest.ApiMallRefundView(JyjHttpParams.paramApiMallOrderView(stringExtra)).subscribe(new ProgressSubscriber<JyjOrderList.OrderBean>(getContext()) {
            @Override
            public void onNext(JyjOrderList.OrderBean orderBean) {
                setViewData(orderBean);
            }
        });
    }

    private void initView() {
        // The layout must be added before mTvTimeLine and mRecycleView are used below.
        navAddContentView(R.layout.jyj_order_info_page);
        navBar.setTitle(mActvityTitle);
        setOnclickListener();
        // Counts the remaining payment time down once per second
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Clamped at zero. With time at 2500, the ticks show 1500, then 500, then 0, and
                // it stays at 0 rather than going negative.
                time = Math.max(0, time - 1000);
                mTvTimeLine.setText(getResources().getString(R.string.rest_time, CalendarUtils.formatTime(time)));
                // Stops reposting once onDestroy has set the handler to null.
                if (handler != null)
                    handler.postDelayed(this, 1000);
            }
        };
        // The first tick comes one second after creation, possibly before any order has loaded, so
        // it counts from the field's initial value until setViewData replaces it.
        handler.postDelayed(runnable, 1000);
        adapter = new OrderGoodsAdapter(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Fills the header, address, money cells and goods list, then chooses the bottom buttons. The
     * if blocks below are independent, not else-if: every matching block runs in order, and a
     * later one overrides visibility or text set by an earlier one.
     */
    private void setViewData(JyjOrderList.OrderBean orderBean) {
        // Restarts the countdown from the server's value; the running runnable picks it up on its
        // next tick.
        time = orderBean.lastPayDate;
        mTextviewConnector.setText(orderBean.customer + "     " + orderBean.customerTel);
        mTextviewOrderAddress.setText(orderBean.orderAddress);
        mTextviewOrderHeaderId.setText(getResources().getString(R.string.order_id, orderBean.code));
        mTextviewOrderTime.setText(getResources().getString(R.string.order_time, orderBean.createTime));
        mCellPayType.setInfoText(orderBean.settleTypeText);
        mCellShippingType.setInfoText(orderBean.shippingTypeText);
        // Shown with a leading plus and yuan sign, as an amount added to the goods total.
        mCellDispatch.setInfoText("+¥" + orderBean.deliveryFee);
        mCellTotalMoney.setInfoText(getResources().getString(R.string.rmb, "" + orderBean.totalMoney));
        mTextviewOrderHeaderStatus.setText(orderBean.orderStatusText);
        adapter.setDatas(orderBean.orders);
        adapter.notifyDataSetChanged();
        // The bean is stored in both buttons' tags so onClick can act on this order without
        // another field.
        mTvGrayBtn.setTag(orderBean);
        mTvOrangeBtn.setTag(orderBean);
        mTvGrayBtn.setOnClickListener(this);
        mTvOrangeBtn.setOnClickListener(this);
        // Hidden first so that a reload, such as after confirming receipt, drops buttons from the
        // previous state. The countdown line comes back only in the unpaid pay block.
        mTvTimeLine.setVisibility(View.GONE);
        mTvGrayBtn.setVisibility(View.GONE);
        mTvOrangeBtn.setVisibility(View.GONE);
        if (TYPE_ORDER.equals(mOrderType)) {
            // Loan case: settle type "8" in TYPE_PAY status and unpaid. The pay block below
            // excludes "8", so the two never both apply.
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_PAY) && orderBean.payStatus.equals(OrderConstant.TYPE_NOT_PAY) && "8".equals(orderBean.settleType)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvOrangeBtn.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setText(getResources().getString(R.string.apply_loan));
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }

            if (("0".equals(orderBean.settleType)) && (OrderConstant.TYPE_SEND.equals(orderBean.orderStatus)) && OrderConstant.TYPE_NOT_PAY.equals(orderBean.payStatus)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setVisibility(View.GONE);
                mTvRealPay.setVisibility(View.GONE);
                mTvPay.setVisibility(View.GONE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            if ((OrderConstant.TYPE_CHECK.equals(orderBean.orderStatus) || OrderConstant.TYPE_PAY.equals(orderBean.orderStatus)) && OrderConstant.TYPE_NOT_PAY.equals(orderBean.payStatus)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvGrayBtn.setText(getResources().getString(R.string.cancel_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setVisibility(View.GONE);
                mTvRealPay.setVisibility(View.GONE);
                mTvPay.setVisibility(View.GONE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            // Cancelled or finished orders get the delete label. A finished, unpaid order with a
            // settle type other than "8" then also matches the pay block, which adds the orange
            // pay button and the countdown while the gray delete button stays.
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_CANCEL1) || orderBean.orderStatus.equals(OrderConstant.TYPE_CANCEL2) || orderBean.orderStatus.equals(OrderConstant.TYPE_FIN)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvGrayBtn.setText(getResources().getString(R.string.delete_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_FIN) && OrderConstant.TYPE_PAY1.equals(orderBean.payStatus) && "1".equals(orderBean.delflag)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvGrayBtn.setText(getResources().getString(R.string.delete_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_CANCEL1) && "1".equals(orderBean.delflag)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvGrayBtn.setText(getResources().getString(R.string.delete_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            // The confirm_recevie label set here is the text onClick later compares to choose the
            // receipt call.
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_RECEIVE)) {
                mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
                mTvOrangeBtn.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setText(getResources().getString(R.string.confirm_recevie));
                mTvGrayBtn.setVisibility(View.GONE);
                mTvRealPay.setVisibility(View.GONE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
            if ((orderBean.orderStatus.equals(OrderConstant.TYPE_PAY) || orderBean.orderStatus.equals(OrderConstant.TYPE_FIN)) && (orderBean.payStatus.equals(OrderConstant.TYPE_NOT_PAY)) && !"8".equals(orderBean.settleType)) {
                mTvPay.setText(getResources().getString(R.string.need_money, "" + orderBean.totalMoney));
                // The inner parentheses make totalMoney + deliveryFee evaluate before the result
                // is joined with the empty string.
                mTvRealPay.setText(getResources().getString(R.string.need_money, "" + (orderBean.totalMoney + orderBean.deliveryFee)));
                mTvOrangeBtn.setVisibility(View.VISIBLE);
                mTvRealPay.setVisibility(View.VISIBLE);
                mTvPay.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setText(getResources().getString(R.string.immediately_pay));
                mTvTimeLine.setVisibility(View.VISIBLE);
                mLayoutOrderBottom.setVisibility(View.VISIBLE);
            }
        } else {
            // Return orders in send or check status can be withdrawn; send status also offers the
            // delivery confirmation on the orange button.
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_SEND) || orderBean.orderStatus.equals(OrderConstant.TYPE_CHECK)) {
                mTvGrayBtn.setText(getResources().getString(R.string.cancel_return_order));
                mTvGrayBtn.setVisibility(View.VISIBLE);
            }
            if (orderBean.orderStatus.equals(OrderConstant.TYPE_SEND)) {
                mTvOrangeBtn.setVisibility(View.VISIBLE);
                mTvOrangeBtn.setText(getResources().getString(R.string.commit_received));
            }
            mTextviewOrderHeaderId.setText(getResources().getString(R.string.return_order_id2, orderBean.code));
            mTextviewOrderTime.setText(getResources().getString(R.string.return_order_time, orderBean.createTime));
            mLayoutOrderBottom.setVisibility(View.GONE);
            mTextviewOrderHeaderStatus.setCompoundDrawables(null, null, null, null);
            // The money texts depend on pay status alone, and both partial-pay states use the same
            // wording as unpaid.
            String payStatus = orderBean.payStatus;
            if (OrderConstant.TYPE_PAY1.equals(payStatus)) {
                mTvPay.setText(getResources().getString(R.string.return_money, "" + orderBean.totalMoney));
                mTvRealPay.setText(getResources().getString(R.string.return_money1, "" + orderBean.totalMoney));
            }
            if (OrderConstant.TYPE_NOT_PAY.equals(payStatus)) {
                mTvPay.setText(getResources().getString(R.string.return_money2, "" + orderBean.totalMoney));
                mTvRealPay.setText(getResources().getString(R.string.return_money1, "" + orderBean.totalMoney));
            }
            if (OrderConstant.TYPE_PART_PAY.equals(payStatus) || OrderConstant.TYPE_PART_PAY1.equals(payStatus)) {
                mTvPay.setText(getResources().getString(R.string.return_money2, "" + orderBean.totalMoney));
                mTvRealPay.setText(getResources().getString(R.string.return_money1, "" + orderBean.totalMoney));
            }
        }

    }

    /**
     * Also called after a confirmed receipt to redraw the screen in the order's new state.
     */
    private void loadOrder(String stringExtra) {
        JyjHttpRequest.ApiMallOrderView(JyjHttpParams.paramApiMallOrderView(stringExtra)).subscribe(new ProgressSubscriber<JyjOrderList.OrderBean>(getContext()) {
            @Override
            public void onNext(JyjOrderList.OrderBean orderBean) {
                setViewData(orderBean);
            }
        });
    }

    /**
     * Intent keys shared by both start methods and by the reads in onCreate and onResume.
     */
    public static class Extra {
        public static String PARAM = "code";
        public static String ORDER_TYPE = "orderType";
        public static String ACTIVITY_TITLE = "title";
    }

    @Override
    public void onClick(View v) {
        // Both bottom buttons and the three cancel-dialog controls arrive here, because each was
        // given this activity as its click listener.
        switch (v.getId()) {
            case R.id.tv_gray_btn:
                TextView tv = (TextView) v;
                JyjOrderList.OrderBean bean = (JyjOrderList.OrderBean) v.getTag();
                if (TYPE_ORDER.equals(mOrderType)) {
                    // The action is chosen by the button's visible text ("delete order" / "cancel
                    // order"), so these literals must equal the delete_order and cancel_order
                    // strings set in setViewData, or neither branch runs.
                    if ("删除订单".equals(tv.getText().toString())) {
                        // The first callback is empty, so that choice does nothing; the second
                        // sends the delete, then returns RESULT_OK and closes the screen.
                        showAppAlertDialogWithTwoButton("确定删除吗？", () -> {

                        }, () -> {
                            JyjHttpRequest.ApiMallOrderOrderRecoveryOrDel(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean.id)).subscribe(new ProgressSubscriber(this) {
                                @Override
                                public void onNext(Object obj) {
                                    showToast("删除成功！");
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                        });
                    } else if ("取消订单".equals(tv.getText().toString())) {
                        // Cancelling needs a reason, so it goes through the dialog, whose commit
                        // button carries the order id.
                        showRefuseDialog(bean.id);
                    }
                } else {
                    // On a return order, any gray-button press cancels the refund request,
                    // whatever the button's label.
                    showAppAlertDialogWithTwoButton("确定取消吗？", () -> {

                    }, () -> {
                        JyjHttpRequest.ApiMallRefundCancelRefund(JyjHttpParams.paramApiMallRefundCancelRefund(bean.id)).subscribe(new ProgressSubscriber(this) {
                            @Override
                            public void onNext(Object obj) {
                                showToast("取消成功！");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    });
                }
                break;
            case R.id.tv_orange_btn:
                TextView tv1 = (TextView) v;
                JyjOrderList.OrderBean bean1 = (JyjOrderList.OrderBean) v.getTag();
                String settleType = bean1.settleType;
                if (getResources().getString(R.string.immediately_pay).equals(tv1.getText())) {
                    // Settle type "8" opens the loan screen with the order id; every other type
                    // passes the bean's toString() as the submitted order.
                    if ("8".equals(settleType)) {
                        String orderHeaderId = bean1.id;
                        Intent intent = new Intent(getContext(), JyjLoanSubmitSuccessActivity.class);
                        intent.putExtra("orderId", orderHeaderId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), JyjOrderSubmitSuccessActivity.class);
                        intent.putExtra("submitOrder", bean1.toString());
                        startActivity(intent);
                    }
                } else if (getResources().getString(R.string.confirm_recevie).equals(tv1.getText()) || getResources().getString(R.string.commit_received).equals(tv1.getText())) {
                    if (TYPE_ORDER.equals(mOrderType)) {
                        showAppAlertDialogWithTwoButton("确定收货吗？", () -> {

                        }, () -> {
                            // Reuses the delete parameter builder with the order id, then reloads
                            // by the order code instead of closing.
                            JyjHttpRequest.ApiMallOrderConfirmReceipt(JyjHttpParams.paramApiMallOrderOrderRecoveryOrDel(bean1.id)).subscribe(new ProgressSubscriber(this) {
                                @Override
                                public void onNext(Object obj) {
                                    showToast("收货成功！");
                                    loadOrder(bean1.code);
                                }
                            });
                        });
                    } else {
                        // Return orders confirm delivery through the refund call, built with the
                        // cancel-refund parameters for the id.
                        showAppAlertDialogWithTwoButton("确定交货吗？", () -> {

                        }, () -> {
                            JyjHttpRequest.ApiMallRefundConfirmDelivery(JyjHttpParams.paramApiMallRefundCancelRefund(bean1.id)).subscribe(new ProgressSubscriber(this) {
                                @Override
                                public void onNext(Object obj) {
                                    showToast("交货成功！");
                                    // Redraws from the server by the return order's id rather than
                                    // closing the screen.
                                    loadReturnOrder(bean1.id);
                                }
                            });
                        });
                    }
                }
                break;
            case R.id.button_dialog_cancel:
                ad.dismiss();
                break;
            case R.id.button_dialog_commit:
                // The typed text is read first but kept only when "other" is checked; a checked
                // preset reason overwrites it.
                String strReason = etRefuseReason.getText().toString().trim();
                // The first checked button in this chain wins, so the order of the checks matters
                // only if more than one were ever checked.
                if (rBGoodsStock.isChecked()) {
                    strReason = "商品缺货";
                }
                else if (rBGoodsError.isChecked()) {
                    strReason = "定错型号";
                }
                else if (rBGoodsRepeat.isChecked()) {
                    strReason = "重复下单";
                }
                else if (rBInformationError.isChecked()) {
                    strReason = "收货人信息有误";
                }
                else if (rBGoodsLongTime.isChecked()) {
                    strReason = "配送时间过长";
                }
                else if (rBGoodNopay.isChecked()) {
                    strReason = "无法支付订单";
                }
                else if (rBGoodsCostly.isChecked()) {
                    strReason = "价格较贵";
                }
                else if (rBGoodsOther.isChecked()) {
                    // For "other", the trimmed text must be 3 to 200 characters long. "ab" fails
                    // with the too-short toast, and each failing check breaks out of the switch
                    // before any request, so the dialog stays open.
                    if (TextUtils.isEmpty(strReason)) {
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    }
                    else if (strReason.length() < 3) {
                        showToast("取消订单理由不得少于3个字符");
                        break;
                    }
                    else if (strReason.length() > 200) {
                        showToast("取消订单理由不得多于200个字符");
                        break;
                    }
                }
                else {
                    // With nothing checked, nothing is sent and the dialog stays open for another
                    // try.
                    showToast("请选择或输入取消订单原因");
                    break;
                }
                // The order id comes from the commit button's tag, set in showRefuseDialog.
                JyjHttpRequest.ApiMallOrderCancelOrderHeader(JyjHttpParams.paramApiMallOrderCancelOrderHeader((String)v.getTag(),strReason)).subscribe(new ProgressSubscriber(this) {
                    @Override
                    public void onNext(Object obj) {
                        showToast("取消成功！");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                // Closes the dialog as soon as the request is subscribed, without waiting for its
                // result; on success the screen finishes with RESULT_OK.
                ad.dismiss();
                break;
            // The close icon, like the cancel button, only dismisses the dialog and sends nothing.
            case R.id.iv_close:
                ad.dismiss();
                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showRefuseDialog(String orderId) {

        View view = View.inflate(this, R.layout.order_cancel_dialog_layout, null);
        TextView btnCommit = (TextView) view.findViewById(R.id.button_dialog_commit);
        TextView btnCancel = (TextView) view.findViewById(R.id.button_dialog_cancel);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        rBGoodsStock = (RadioButton) view.findViewById(R.id.radio_mall_goods_stock);
        rBGoodsError = (RadioButton) view.findViewById(R.id.radio_mall_goods_error);
        rBGoodsRepeat = (RadioButton) view.findViewById(R.id.radio_mall_goods_repeat);
        rBInformationError = (RadioButton) view.findViewById(R.id.radio_mall_goods_information_error);
        rBGoodsLongTime = (RadioButton) view.findViewById(R.id.radio_mall_goods_longTime);
        rBGoodNopay = (RadioButton) view.findViewById(R.id.radio_mall_goods_nopay);
        rBGoodsCostly = (RadioButton) view.findViewById(R.id.radio_mall_goods_costly);
        rBGoodsOther = (RadioButton) view.findViewById(R.id.radio_mall_goods_other);
        final RadioGroup rgRefuse = (RadioGroup) view.findViewById(R.id.rg_refuse);
        final RelativeLayout rlReason = (RelativeLayout) view.findViewById(R.id.rl_reason);
        rgRefuse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The free-text area shows only for "other", the one case in which onClick uses
                // the typed text.
                if (checkedId == R.id.radio_mall_goods_other) {
                    rlReason.setVisibility(View.VISIBLE);
                }
                else {
                    rlReason.setVisibility(View.GONE);
                }
            }
        });
        btnCommit.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // Carries the order id to the commit case in onClick, which reads it back as a String.
        btnCommit.setTag(orderId);
        etRefuseReason = (EditText) view.findViewById(R.id.cancel_goods_reason);
        etRefuseReason.setGravity(Gravity.TOP);
        etRefuseReason.setHorizontallyScrolling(false);
        etRefuseReason.setSingleLine(false);
        etRefuseReason.setMinLines(3);
        // setMaxEms limits the field's width in ems, not its length; the watcher below enforces
        // the 200-character cap.
        etRefuseReason.setMaxEms(200);
        TextView textviewNum = (TextView) view.findViewById(R.id.return_goods_reason_num);
        etRefuseReason.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Truncate input beyond the allowed length
                if (s.length() > maxNum) {
                    // Keeps the first maxNum characters. Setting them fires this listener again,
                    // but the new length is at most maxNum, so it doesn't loop.
                    CharSequence maxDate = s.subSequence(0, maxNum);
                    etRefuseReason.setText(maxDate);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        ad.show();
        // Set after show() because the dialog installs its own layout when first shown, which
        // would replace a view set earlier.
        ad.getWindow().setContentView(view);
        // Let the EditText in the dialog bring up the soft keyboard
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all queued callbacks stops the countdown, and setting the handler to null keeps
        // a tick already running from posting itself again.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
