/*
 * Shows a return request form for one order: the child orders arrive in the launching Intent, each
 * is drawn as a row with a quantity picker and a select mark, and the user picks a reason and
 * submits. Selection lives in mSelectGoods, a map from child order id to quantity text. The row
 * clicks, the select-all button, the picker events and the submit handler all read or write that
 * map. Quantity changes travel from each row's HPicker through RxBus as OrderPackage events and
 * back into the map. On submit, one refund request is sent for each selected entry, and a
 * successful reply closes the screen.
 */
package jyj.returnorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.HPicker;
import com.common.eventbus.RxBus;
import com.common.util.TextNumWatcher;
import com.common.util.ViewHolder;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.bean.JyjOrderList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class JyjOrderReturnAddActivity extends YYNavActivity {
    /**
     * 选中的商品id，商品数量
     */
    private final HashMap<String, String> mSelectGoods = new HashMap<>();
    /**
     * Maps every child order id to "1". Select-all copies this map into mSelectGoods, and the next
     * row redraw replaces each "1" with that picker's current value.
     */
    private final HashMap<String, String> mAllGoods = new HashMap<>();
    @InjectView(R.id.layout_adapter)
    AdapterLayout mLayoutAdapter;
    String orderTime;
    @InjectView(R.id.radio_mall_return_error)
    RadioButton mRadioMallReturnError;
    @InjectView(R.id.radio_mall_return_damaged)
    RadioButton mRadioMallReturnDamaged;
    @InjectView(R.id.radio_mall_return_longTime)
    RadioButton mRadioMallReturnLongTime;
    @InjectView(R.id.radio_mall_return_other)
    RadioButton mRadioMallReturnOther;
    @InjectView(R.id.radiogroup_mall_return)
    RadioGroup mRadiogroupMallReturn;
    @InjectView(R.id.view_line_bottom)
    View mViewLineBottom;
    @InjectView(R.id.view_h_line)
    View mViewHLine;
    @InjectView(R.id.return_goods_reason)
    EditText mReturnGoodsReason;
    @InjectView(R.id.return_goods_reason_num)
    TextView mReturnGoodsReasonNum;
    @InjectView(R.id.rl_other_reason)
    RelativeLayout mRlOtherReason;
    @InjectView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @InjectView(R.id.tv_submit)
    TextView mTvSubmit;
    String strReason;
    String stringOrderId;
    /**
     * True when the order has exactly one child order. That row is then preselected, and both the
     * select-all button and the per-row select marks are hidden.
     */
    private boolean mButtonStatus;
    private GoodsAdapter mAdapter;
    /**
     * Kept so that onDestroy can unregister the same stream from RxBus.
     */
    private Observable<OrderPackage> observable;
    /**
     * Child orders of the launched order, set in initView. onCreate calls initView before it
     * attaches the adapter; while this list is null the adapter shows no rows.
     */
    private List<JyjOrderList.ChildOrderBean> jsonArray;

    /**
     * Launches the screen; the order is passed as a Serializable extra under Extra.orders and read
     * back in onCreate.
     */
    public static void start(Context context, JyjOrderList.OrderBean orders) {
        Intent intent = new Intent(context, JyjOrderReturnAddActivity.class);
        intent.putExtra(Extra.orders, orders);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_return_goods_page);
        navBar.setTitle("退货申请");
        navBar.showRightButton(false);
        JyjOrderList.OrderBean orders = (JyjOrderList.OrderBean) getIntent().getSerializableExtra(Extra.orders);

        // initView runs before the adapter is created, so jsonArray and any preselection already
        // exist when the first rows are drawn.
        initView(orders);
        mAdapter = new GoodsAdapter();
        mLayoutAdapter.setUseRecycler(false);
        mLayoutAdapter.setAdapter(mAdapter);

        setOnclickListener(mTvSelectAll, mTvSubmit);
    }

    /**
     * bindView
     */

    public void initView(JyjOrderList.OrderBean jsonObject) {
        // Both maps are cleared so that a repeated call starts from an empty selection. With a
        // null order nothing else is set up: no listeners, no RxBus subscription, and the
        // select-all visibility stays as the layout defines it.
        mSelectGoods.clear();
        mAllGoods.clear();

        if (jsonObject != null) {
            jsonArray = jsonObject.orders;

            for (int i = 0; i < jsonArray.size(); i++) {
                JyjOrderList.ChildOrderBean jsonObject1 = jsonArray.get(i);
                mAllGoods.put(jsonObject1.id, "1");
            }
            // A single child order is selected right away, since there is nothing to choose
            // between.
            if (jsonArray.size() == 1) {
                mButtonStatus = true;
                mSelectGoods.putAll(mAllGoods);

            }

            //添加退货原因
            //监听单选框
            mRadiogroupMallReturn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.radio_mall_return_other:
                            mRlOtherReason.setVisibility(View.VISIBLE);
                            break;
                        default:
                            mRlOtherReason.setVisibility(View.GONE);
                            break;
                    }
                }
            });
            //输入框限制

            mReturnGoodsReason.addTextChangedListener(new TextNumWatcher(mReturnGoodsReasonNum, 200) {
                //这里演示最大数字处理
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // maxNum is the 200 passed to TextNumWatcher above. Pasting 205 characters
                    // cuts the text to its first 200 and moves the cursor to the end. The setText
                    // call fires this method again, but the length is then 200, so the branch is
                    // skipped.
                    if (s.length() > maxNum) {
                        s = s.subSequence(0, maxNum);
                        mReturnGoodsReason.setText(s);
                        mReturnGoodsReason.setSelection(maxNum);
                    }
                }
            });

            // Picker changes from the rows arrive here as OrderPackage events posted on RxBus.
            // They are handled on the main thread, the same thread on which the click handlers
            // touch mSelectGoods.
            observable = RxBus.getInstance().register(this);

            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderPackage>() {
                @Override
                public void call(final OrderPackage prg) {
                    YYLog.d("received :" + prg.toString());
                    String orderId = prg.inOrderId;
                    int value = prg.inNewValue;
                    // Only rows that are already selected take the new count. A change on an
                    // unselected row is dropped, and selecting that row later reads the picker's
                    // text instead.
                    if (mSelectGoods.containsKey(orderId)) {
                        mSelectGoods.put(orderId, value + "");
                    }
                }
            });
            mTvSelectAll.setVisibility(mButtonStatus ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // The button's selected state acts as the select-all flag. Selecting copies every
                // id in with count "1", and deselecting empties the selection.
                // notifyDataSetChanged then redraws the rows so their marks and counts follow.
                v.setSelected(!v.isSelected());
                boolean isAll = v.isSelected();
                if (isAll) {
                    mSelectGoods.putAll(mAllGoods);
                } else {
                    mSelectGoods.clear();
                }
                mAdapter.notifyDataSetChanged();

                break;
            case R.id.tv_submit:
                String orderPackage = "";
                // Joins the selection as id:count pairs. For ids a and b with counts 2 and 1 this
                // yields "a:2,b:1," before the trailing comma is cut off. HashMap iteration order
                // is not fixed, so the order of the pairs can vary.
                for (Map.Entry<String, String> en : mSelectGoods.entrySet()) {
                    orderPackage = orderPackage + en.getKey() + ":" + en.getValue() + ",";
                }
                // An empty string means that no row is selected.
                if (orderPackage.length() == 0) {
                    showToast("您还没有选择要退货的单子");
                } else {
                    orderPackage = orderPackage.substring(0, orderPackage.length() - 1);
                    YYLog.d("UserOrderReturnAddActivity ------>" + orderPackage);
                    if (orderPackage.contains(":")) {
                        // Each selected child order is sent as its own id and count.
                        //获取退货原因
                        String strReturnReason = mReturnGoodsReason.getText().toString().trim();
                        // Each request runs the reason checks in loadAddReturnOrder again, so with
                        // an invalid custom reason the warning toast appears once for every
                        // selected entry.
                        for (Map.Entry<String, String> en : mSelectGoods.entrySet()) {
                            loadAddReturnOrder(en.getKey(), en.getValue(), strReturnReason);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the reason text and sends one refund request. A checked preset button replaces
     * whatever the user typed with that button's fixed text. Only the "other" button uses the
     * typed text, which must be 3 to 200 characters long; "ab", for example, is rejected because
     * its length is 2. With no button checked, nothing is sent.
     */
    private void loadAddReturnOrder(final String id, final String count, String strReason) {
        if (mRadioMallReturnError.isChecked()) {
            strReason = "定错型号";
        } else if (mRadioMallReturnDamaged.isChecked()) {
            strReason = "包装破损";
        } else if (mRadioMallReturnLongTime.isChecked()) {
            strReason = "配送时间过长";
        } else if (mRadioMallReturnOther.isChecked()) {

            if (TextUtils.isEmpty(strReason)) {
                showToast("请输入退货原因");
                return;
            }
            if (strReason.length() < 3) {
                showToast("退货原因不能少于3个字");
                return;
            }
            if (strReason.length() > 200) {
                showToast("退货原因不能多于200个字");
                return;
            }
        } else {
            showToast("请选择或输入退货原因");
            return;
        }
        // The request runs under a ProgressSubscriber bound to this context; each successful
        // onNext shows the confirmation and finishes the activity.
        JyjHttpRequest.ApiMallRefundRefund(JyjHttpParams.paramApiMallRefundRefund(id, strReason, count))
                .subscribe(new ProgressSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        showToast("申请成功！");
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the stream taken in initView, so RxBus stops delivering events to this
        // closed screen.
        RxBus.getInstance().unregister(observable);
    }

    /**
     * Event that a row posts when its picker value changes; it carries the child order id and the
     * new count.
     */
    private class OrderPackage {
        public final String inOrderId;
        public final int inNewValue;

        public OrderPackage(String orderId, int newValue) {
            this.inOrderId = orderId;
            this.inNewValue = newValue;
        }

        @Override
        public String toString() {
            return "orderId:" + inOrderId + "--value:" + inNewValue;
        }
    }

    /**
     * Holds the Intent extra key that start and onCreate share.
     */
    public static class Extra {
        public static String orders = "orders";
    }

    /**
     * Draws one row per child order, reusing convertView and looking up each row's child views
     * through ViewHolder.
     */
    private class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jsonArray == null ? 0 : jsonArray.size();
        }

        @Override
        public JyjOrderList.ChildOrderBean getItem(int position) {
            return jsonArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(JyjOrderReturnAddActivity.this, R.layout.layout_return_goods_apply, null);
            }

            final JyjOrderList.ChildOrderBean object = getItem(position);
            ImageView ivGoodsSelect = ViewHolder.get(convertView, R.id.iv_goods_select);
            ImageView ivGoodPhoto = ViewHolder.get(convertView, R.id.goods_photo);
            TextView tvGoodsDescend = ViewHolder.get(convertView, R.id.textview_goods_descend);

            TextView tvOrderId = ViewHolder.get(convertView, R.id.textview_order_id);
            TextView tvMemberPrice = ViewHolder.get(convertView, R.id.textview_member_price);
            TextView tvMember = ViewHolder.get(convertView, R.id.textview_member);
            TextView tvDiscountMoney = ViewHolder.get(convertView, R.id.textview_discount_money);
            TextView tvQuantity = ViewHolder.get(convertView, R.id.textview_quantity);
            final HPicker hpGoods = ViewHolder.get(convertView, R.id.hpicker_goods);

            final String orderId = object.id;
            final String goodsImage = object.goodsImg;
            final String orderDesc = object.goodsName;
            String unitPrice = object.unitPrice;
            final String orderingQuantity = object.orderingQuantity;
            int Quantity_returns = 0;
            try {
                // A missing or non-numeric ordering quantity leaves the returnable count at 0, and
                // that 0 also becomes the picker's maximum.
                Quantity_returns = Integer.parseInt(object.orderingQuantity);
            } catch (Exception e) {
            }
            final int Quantity_returned = Quantity_returns;
            tvDiscountMoney.setVisibility(View.GONE);
            tvOrderId.setText(getResources().getString(R.string.order_id, object.orderCode));
            tvGoodsDescend.setText(orderDesc);
            tvMemberPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            tvQuantity.setText("可退货量:" + Quantity_returned + "件");
            tvMember.setText(getResources().getString(R.string.sign_x, orderingQuantity));

            hpGoods.setMaxValue(Quantity_returned);
            YYImageDownloader.downloadImage(goodsImage, ivGoodPhoto);
            // Read before the listener is attached. If the row is selected, this value overwrites
            // the stored count below, so each redraw stores what the picker shows.
            int currentNum = hpGoods.getValue();
            hpGoods.setOnValueChangedListener(new HPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(View v, int oldValue, int newValue) {
                    // Posting an event instead of writing the map directly leaves the
                    // selected-only check to the RxBus subscriber in initView.
                    RxBus.getInstance().post(new OrderPackage(orderId, newValue));
                }
            });
            ivGoodsSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        // Selecting stores the picker's current text as the count. The whole list
                        // is then redrawn, so the select-all state updates as well.
                        mSelectGoods.put(orderId, hpGoods.getCurrentText());
                    } else {
                        mSelectGoods.remove(orderId);
                    }
                    notifyDataSetChanged();
                }
            });
            if (mSelectGoods.containsKey(orderId)) {
                mSelectGoods.put(orderId, currentNum + "");
                ivGoodsSelect.setSelected(true);
            } else {
                ivGoodsSelect.setSelected(false);
            }
            ivGoodsSelect.setVisibility(mButtonStatus ? View.GONE : View.VISIBLE);
            return convertView;
        }


        @Override
        public void notifyDataSetChanged() {
            // The select-all mark follows the counts: with 3 rows and 3 selected ids it is marked,
            // and with 2 selected it is not. An empty list with no selection also counts as all
            // selected, since 0 equals 0.
            if (getCount() == mSelectGoods.size()) {
                mTvSelectAll.setSelected(true);
            } else {
                mTvSelectAll.setSelected(false);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * 相对应的json信息
     */
    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_orderReturnId = "orderReturnId";
    public static final String kResponse_orderingQuantity = "orderingQuantity";
    public static final String kResponse_availableReturnQuantity = "availableReturnQuantity";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_discountAmount = "discountAmount";
    public static final String kResponse_totalMoney = "totalMoney";
    public static final String kResponse_unitPrice = "unitPrice";

    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_goodsImagePath = "goodsImagePath";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_brandName = "brandName";
}
