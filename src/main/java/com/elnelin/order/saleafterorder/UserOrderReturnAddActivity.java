/*
 * Lets the user file a return for one or more order lines passed in as a JSON string extra.
 * onCreate parses the extra, and initView fills two maps keyed by orderId: every line, and the
 * selected lines mapped to a quantity string. initView also wires the reason radio group, the
 * reason length limit and an RxBus subscription. GoodsAdapter draws each line with a select icon
 * and an HPicker, and posts picker changes as OrderPackage events that update quantities already
 * in the selection. Submit joins the selection into "orderId:qty" pairs, picks a reason and sends
 * the request; success closes the screen with RESULT_OK, and onDestroy unregisters the bus
 * subscription.
 */
package com.elnelin.order.saleafterorder;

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
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 新增退货申请
 */
public class UserOrderReturnAddActivity extends YYNavActivity {

    @InjectView(R.id.layout_adapter)
    AdapterLayout mLayoutAdapter;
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
    /**
     * Order lines taken from "orderList". GoodsAdapter reads it directly and reports zero rows
     * while it is null.
     */
    private JSONArray jsonArray;

    private GoodsAdapter mAdapter;
    String orderTime;
    String stringOrderId;
    String strReason;

    /**
     * True when exactly one line exists. That line is then preselected, and both the select-all
     * button and the per-row select icons are hidden.
     */
    private boolean mButtonStatus;
    /**
     * Maps orderId to the quantity, as a string, for each line picked for return. Submit reads
     * only this map, and bus events change only keys already present.
     */
    private final HashMap<String, String> mSelectGoods = new HashMap<>();
    /**
     * Maps every orderId to "1". Lines sharing an orderId collapse into one entry.
     */
    private final HashMap<String, String> mAllGoods = new HashMap<>();

    /**
     * kResponse_orderReturnId also serves as the intent extra key under which onCreate reads the
     * whole order JSON.
     */
    public static final String kResponse_serialNumber = "serialNumber"; //order no
    public static final String kResponse_orderReturnId = "orderReturnId"; //order return id
    public static final String kResponse_goodsId = "goodsId"; //goods id
    public static final String kResponse_orderId = "orderId"; //order id
    public static final String kResponse_goodsName = "goodsName"; //goods name
    public static final String kResponse_brandName = "brandName"; //brand name
    public static final String kResponse_goodsStyle = "goodsStyle"; //goods style
    public static final String kResponse_unitPrice = "unitPrice"; //goods price
    public static final String kResponse_orderingQuantity = "orderingQuantity"; //ordering quantity
    public static final String kResponse_availableReturnQuantity = "availableReturnQuantity"; //return quantity
    public static final String kResponse_discountAmount = "discountAmount"; //discount amount
    public static final String kResponse_totalMoney = "totalMoney"; //totalMoney
    public static final String kResponse_goodsImagePath = "goodsImagePath"; //goods image path
    public static final String kResponse_goodsInfo = "goodsInfo"; //goods info

    /**
     * initView runs before the adapter is attached, so mButtonStatus and both maps are set before
     * any row is drawn. setOnclickListener routes taps on select-all and submit to onClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_return_goods_page);
        navBar.setTitle("退货申请");
        navBar.showRightButton(false);

        String returnGoodsInfo = getIntent().getStringExtra(kResponse_orderReturnId);
        JSONObject jsonOrder = new JSONObject(returnGoodsInfo);
        initView(jsonOrder);
        mAdapter = new GoodsAdapter();
        mLayoutAdapter.setUseRecycler(false);
        mLayoutAdapter.setAdapter(mAdapter);
        setOnclickListener(mTvSelectAll, mTvSubmit);
    }

    /**
     * Both maps are cleared first, so a repeat call starts with no selection. On a null object it
     * returns before registering any listener or the bus subscription.
     */
    public void initView(JSONObject jsonObject) {
        mSelectGoods.clear();
        mAllGoods.clear();
        if (jsonObject == null) {
            return;
        }

        jsonArray = jsonObject.arrayForKey("orderList");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            mAllGoods.put(jsonObject1.stringForKey(kResponse_orderId), "1");
        }
        // Example: one line with orderId "A" sets mButtonStatus and copies {A:"1"} into the
        // selection, so submit works without a tap.
        if (jsonArray.length() == 1) {
            mButtonStatus = true;
            mSelectGoods.putAll(mAllGoods);
        }

        // Only the "other" choice shows the free-text reason box. Any other id hides it.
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

        // Text longer than the watcher's maxNum is cut back to its first maxNum characters, with
        // the cursor moved to the end. The resulting setText fires this listener again, but at
        // exactly maxNum characters nothing more is trimmed.
        mReturnGoodsReason.addTextChangedListener(new TextNumWatcher(mReturnGoodsReasonNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    CharSequence subSequence = s.subSequence(0, maxNum);
                    mReturnGoodsReason.setText(subSequence);
                    mReturnGoodsReason.setSelection(subSequence.length());
                }
            }
        });

        // The returned observable is kept in a field so onDestroy can unregister it. Events are
        // handled on the main thread, the same thread as onClick and getView, which also change
        // mSelectGoods.
        observable = RxBus.getInstance().register(this);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OrderPackage>() {
            @Override
            public void call(OrderPackage prg) {
                YYLog.d("received :" + prg.toString());
                final String orderId = prg.inOrderId;
                final int value = prg.inNewValue;
                // A picker change on an unselected line is dropped. That line's quantity is read
                // from the picker instead when its icon is tapped.
                if (mSelectGoods.containsKey(orderId)) {
                    mSelectGoods.put(orderId, value + "");
                }
            }
        });
        mTvSelectAll.setVisibility(mButtonStatus ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_all:
                // Turning select-all on copies every line with quantity "1", overwriting any
                // stored quantities. notifyDataSetChanged then redraws the rows, and each redrawn
                // selected row writes its picker value back.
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
                // Example: {A:"2", B:"1"} builds "A:2,B:1,", and the trailing comma is cut to give
                // "A:2,B:1". HashMap iteration order is unspecified, so the pair order can vary.
                String orderPackage = "";
                for (Map.Entry<String, String> en : mSelectGoods.entrySet()) {
                    orderPackage += en.getKey() + ":" + en.getValue() + ",";
                }
                // An empty string means nothing is selected, so no request is made.
                if (orderPackage.length() == 0) {
                    showToast("您还没有选择要退货的单子");
                } else {
                    orderPackage = orderPackage.substring(0, orderPackage.length() - 1);
                    YYLog.d("UserOrderReturnAddActivity ------>" + orderPackage);
                    // The trimmed free text is passed on but only used when "other" is checked.
                    String strReturnReason = mReturnGoodsReason.getText().toString().trim();
                    loadAddReturnOrder(orderPackage, strReturnReason);
                }

                break;
        }
    }

    /**
     * A checked preset radio replaces strReason with its fixed text. "Other" requires the trimmed
     * text to be between 3 and 200 characters. With nothing checked, or when a check fails, a
     * toast is shown and no request is sent.
     */
    private void loadAddReturnOrder(String orderPackage, String strReason) {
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
        // Only onNext is handled here: a response sets RESULT_OK and closes the screen.
        HttpRequest.MObdatorOrderAddReturnOrderSelect(HttpParams.paramMObdatorOrderAddReturnOrderSelect(orderPackage, strReason))
                .subscribe(new ProgressSubscriber(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Draws one row per element of jsonArray and keeps each row's select icon in step with
     * mSelectGoods.
     */
    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jsonArray == null ? 0 : jsonArray.length();
        }

        @Override
        public JSONObject getItem(int position) {
            // Assumes jsonArray is non-null. This holds for positions below getCount.
            return jsonArray.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = View.inflate(UserOrderReturnAddActivity.this, R.layout.layout_return_goods_apply, null);
            JSONObject object = getItem(position);
            final ImageView ivGoodsSelect = ViewHolder.get(convertView, R.id.iv_goods_select);
            final ImageView ivGoodPhoto = ViewHolder.get(convertView, R.id.goods_photo);
            final TextView tvGoodsDescend = ViewHolder.get(convertView, R.id.textview_goods_descend);
            final TextView tvOrderId = ViewHolder.get(convertView, R.id.textview_order_id);
            final TextView tvMemberPrice = ViewHolder.get(convertView, R.id.textview_member_price);
            final TextView tvMember = ViewHolder.get(convertView, R.id.textview_member);
            final TextView tvDiscountMoney = ViewHolder.get(convertView, R.id.textview_discount_money);
            final TextView tvQuantity = ViewHolder.get(convertView, R.id.textview_quantity);
            final HPicker hpGoods = ViewHolder.get(convertView, R.id.hpicker_goods);

            final String orderId = object.stringForKey(kResponse_orderId);
            String goodsImage = object.stringForKey(kResponse_goodsImagePath);
            String discountMoney = object.stringForKey(kResponse_discountAmount);
            String orderDesc = object.stringForKey(kResponse_goodsInfo);
            String unitPrice = object.stringForKey(kResponse_unitPrice);
            String orderingQuantity = object.stringForKey(kResponse_orderingQuantity);
            // The returnable quantity is read as an int because it also sets the picker's upper
            // limit.
            int orderQuantity = object.getInt(kResponse_availableReturnQuantity);

            tvDiscountMoney.setText("(优惠：¥" + discountMoney + ")");
            tvOrderId.setText(getResources().getString(R.string.order_id, orderId));
            tvGoodsDescend.setText(orderDesc);
            tvMemberPrice.setText(getResources().getString(R.string.rmb, unitPrice));
            tvQuantity.setText("可退货量:" + orderQuantity + "件");
            tvMember.setText(getResources().getString(R.string.sign_x, orderingQuantity));
            hpGoods.setMaxValue(orderQuantity);
            YYImageDownloader.downloadImage(goodsImage, ivGoodPhoto);

            // Read after setMaxValue, this captured value is what a redraw stores for a selected
            // row.
            final int currentNum = hpGoods.getValue();

            // The listener is replaced on every bind, so a reused row posts events only for the
            // orderId it currently shows.
            hpGoods.setOnValueChangedListener(new HPicker.OnValueChangedListener() {
                @Override
                public void onValueChanged(View view, int oldValue, int newValue) {
                    RxBus.getInstance().post(new OrderPackage(orderId, newValue));
                }
            });

            ivGoodsSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        // Selecting stores the picker's current text as the quantity.
                        // notifyDataSetChanged then updates the select-all state.
                        mSelectGoods.put(orderId, hpGoods.getCurrentText());
                    } else {
                        mSelectGoods.remove(orderId);
                    }
                    notifyDataSetChanged();
                }
            });

            // Redrawing a selected row overwrites its stored quantity with the picker value read
            // at bind time. This is how "1" entries from select-all pick up real picker values.
            if (mSelectGoods.containsKey(orderId)) {
                mSelectGoods.put(orderId, currentNum + "");
                ivGoodsSelect.setSelected(true);
            } else {
                ivGoodsSelect.setSelected(false);
            }
            ivGoodsSelect.setVisibility(mButtonStatus ? View.GONE : View.VISIBLE);
            return convertView;
        }

        /**
         * Select-all shows as selected only when the selection size equals the row count. Example:
         * with 3 rows and 2 selected it is cleared. With 0 rows and an empty selection it is set.
         */
        @Override
        public void notifyDataSetChanged() {
            if (getCount() == mSelectGoods.size()) {
                mTvSelectAll.setSelected(true);
            } else {
                mTvSelectAll.setSelected(false);
            }
            super.notifyDataSetChanged();
        }
    }

    /**
     * Set in initView and stays null if initView returned early.
     */
    private Observable<OrderPackage> observable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription made in initView, so events stop reaching this activity
        // once it is destroyed.
        RxBus.getInstance().unregister(observable);
    }

    /**
     * Immutable event pairing an orderId with a picker's new value, posted by rows and consumed by
     * the subscription in initView. toString supplies the text logged on receipt.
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
}
